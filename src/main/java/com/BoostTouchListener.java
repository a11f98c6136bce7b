/*
 * Stops the parent of the activity's mInBoost view from intercepting the current touch gesture, so
 * that view keeps the drag instead of an enclosing scroll.
 */
package com;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.music.player.sound.booster.main.ui.activity.MainActivity;

/**
 * 调解boost和volume的听筒时,将响应触摸事件的输出调为自身来解决滑动冲突
 */
public class BoostTouchListener implements View.OnTouchListener {

    public final MainActivity activity;

    public BoostTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewParent parent = activity.mInBoost.getParent();
        parent.requestDisallowInterceptTouchEvent(true);
        // Returning false lets the touched view still handle the event itself.
        return false;
    }
}
