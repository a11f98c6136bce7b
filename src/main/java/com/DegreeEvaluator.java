/*
 * Linear float interpolation from FloatEvaluator: from 20 to 80 at fraction 0.5 gives 50; the
 * activity is only kept.
 */
package com;

import android.animation.FloatEvaluator;

import com.music.player.sound.booster.main.ui.activity.MainActivity;

/** Interpolates the knob degrees of the main screen's preset animations. */
public class DegreeEvaluator extends FloatEvaluator {
    public final MainActivity activity;

    public DegreeEvaluator(MainActivity activity) {
        this.activity = activity;
    }
}
