/*
 * A single animator lives in rotation. startRotation builds it on the first call and after reset;
 * otherwise it only resumes a paused one, so calling it while already spinning has no effect.
 */
package com.music.player.sound.booster.base.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image that turns like a record while it plays: stopRotation holds the angle it reached,
 * startRotation goes on from there and reset puts it upright.
 */
public class RotateImageView extends AppCompatImageView {
    public ObjectAnimator rotation;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRotation() {
        if (rotation == null) {
            // One full turn every 20 seconds, repeated forever at a steady speed because of the
            // linear interpolator.
            rotation = ObjectAnimator.ofFloat(this, "rotation", 0F, 360F).setDuration(20000);
            rotation.setInterpolator(new LinearInterpolator());
            rotation.setRepeatCount(ValueAnimator.INFINITE);
            rotation.start();
        } else if (rotation.isPaused()) {
            rotation.resume();
        }
    }

    public void stopRotation() {
        if (rotation != null) rotation.pause();
    }

    /**
     * Dropping the animator makes the next startRotation begin a fresh turn from 0°.
     * setRotation(0) is still needed because cancel leaves the view at the angle it had reached.
     */
    public void reset() {
        if (rotation != null) {
            rotation.cancel();
            rotation = null;
        }
        setRotation(0F);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the endless animation when the view leaves the window. A later startRotation then
        // starts over from upright.
        reset();
        super.onDetachedFromWindow();
    }
}
