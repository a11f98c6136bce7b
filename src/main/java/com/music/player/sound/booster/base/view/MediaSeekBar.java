/*
 * Drives the progress with one linear ValueAnimator at a time. animateProgress replaces any
 * running animation, stopAnimation ends it, and detaching from the window stops it too. While the
 * bar is pressed, updates are skipped so the finger keeps the thumb, but the animator keeps
 * running.
 */
package com.music.player.sound.booster.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar that follows playback on its own: it moves the progress to a target at a steady pace
 * until it is stopped, and leaves the thumb to the finger while it is dragged.
 */
public class MediaSeekBar extends AppCompatSeekBar {
    public ValueAnimator progressAnimator;

    public MediaSeekBar(Context context) {
        super(context);
    }

    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateProgress(int from, int to, int durationMs) {
        // Cancelling first keeps two animators from fighting over the progress.
        stopAnimation();
        // A zero or negative duration leaves the bar still, at its current progress.
        if (durationMs <= 0) return;
        progressAnimator = ValueAnimator.ofInt(from, to).setDuration(durationMs);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(animation -> {
            // When the finger lifts mid-animation, the next update jumps the thumb back to the
            // animated value.
            if (!isPressed()) setProgress((int) animation.getAnimatedValue());
        });
        progressAnimator.start();
    }

    public void stopAnimation() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A running animator would keep updating, and keep a hold on, this view after it leaves
        // the window.
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
