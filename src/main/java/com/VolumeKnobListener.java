/*
 * Reacts to the volume knob. Each degree change sets the music stream volume and gives a short
 * vibration, and when the drag ends the knob position is saved and a preset matching both knobs is
 * selected.
 */
package com;

import android.media.AudioManager;

import com.music.player.sound.booster.base.view.SkinInnnerCircleView;
import com.music.player.sound.booster.main.ui.activity.MainActivity;

public class VolumeKnobListener implements SkinInnnerCircleView.OnDegreeChangeListener {

    public final MainActivity activity;

    @Override
    public void onStart() {
    }

    @Override
    public void onRotate(float degree) {
    }

    @Override
    public void onDegreeChanged(float degree) {
        // The degree is read from the knob view itself, not from the degree argument.
        float volumeDegree = activity.mInVolume.getDegree();
        activity.mOcbFgVolume.setDegree(volumeDegree);
        activity.volumeLevel = AppUtils.volumeLevelForDegree(activity.volumeController.getMaxVolume(), volumeDegree);
        activity.volumeController.setVolume(AudioManager.STREAM_MUSIC, activity.volumeLevel);
        try {
            // This is a 15 ms tick for each change; a missing vibrator is skipped.
            if (activity.vibrator != null) activity.vibrator.vibrate(15L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        PrefUtils.putFloat(MainActivity.getActivityContext(activity), "volume_degree", activity.mInVolume.getDegree());
        // Both degrees are read back from preferences with a default of 55, so the boost value is
        // the last one saved.
        float degree = PrefUtils.getFloat(MainActivity.getActivityContext(activity), "boost_degree", 55.0F);
        activity.boostDegree = AppUtils.roundDegree(degree);
        degree = PrefUtils.getFloat(MainActivity.getActivityContext(activity), "volume_degree", 55.0F);
        activity.volumeDegree = AppUtils.roundDegree(degree);
        activity.selectPresetFor(activity.boostDegree, activity.volumeDegree);
        Analytics.logEvent(MainActivity.getActivityContext(activity), "move_which", "knob_volume");
    }

    public VolumeKnobListener(MainActivity activity) {
        this.activity = activity;
    }
}
