/*
 * Animates a view's scale as touch feedback.
 */
package com;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for a button: it shrinks to the given scale while pressed and springs back on
 * release. The touch is not consumed, so the button still gets its click.
 */
public class ButtonTouchListener implements View.OnTouchListener {
    public final float scale;

    public ButtonTouchListener() {
        // 0.95 shrinks the view by 5% while pressed.
        this(0.95f);
    }

    public ButtonTouchListener(float scale) {
        this.scale = scale;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts a new 80 ms animation from the current scale.
                v.animate().scaleX(scale).scaleY(scale).setDuration(80).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel restores the scale too, so a gesture taken over elsewhere does not leave
                // the view shrunk; moves change nothing.
                v.animate().scaleX(1f).scaleY(1f).setDuration(80).start();
                break;
        }
        return false;
    }
}
