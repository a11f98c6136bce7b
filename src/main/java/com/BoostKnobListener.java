/*
 * Handles the boost knob's callbacks for MainActivity. While turning, it copies the knob degree to
 * the outer ring, scales it to a level of 0..8000 for the remote boost service and vibrates
 * briefly. On release it saves the degree, reloads both knob degrees rounded to tenths, selects
 * the matching preset, binds the service if needed and, the first time the boost is above 0, shows
 * the noise warning.
 */
package com;

import android.os.RemoteException;

import com.music.player.sound.booster.R;
import com.music.player.sound.booster.base.view.SkinInnnerCircleView;
import com.music.player.sound.booster.main.ui.activity.MainActivity;

/**
 * The boost knob: turning it sets the boost service's level (0-8000) from the angle, moves the
 * outer ring and vibrates for 15 ms. On release it stores boost_degree, highlights the matching
 * preset, and the first boost ever shows the boost-noise warning once.
 */
public class BoostKnobListener implements SkinInnnerCircleView.OnDegreeChangeListener {

    public final MainActivity activity;

    public BoostKnobListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRotate(float degree) {
    }

    @Override
    public void onDegreeChanged(float degree) {
        // Reads the knob view's own degree, not the argument passed in.
        float boostDegree = activity.mInBoost.getDegree();
        activity.mOcbFgBoost.setDegree(boostDegree);
        // Degree 0..100 maps linearly: 55 gives 55 / 100 * 8000 = 4400, truncated to an int.
        activity.boostLevel = (int) (boostDegree / 100f * 8000);
        try {
            MusicBoostService service = MainActivity.remoteService;
            // With no service the level is kept only in boostLevel.
            if (service != null) service.setVolumeLevel(activity.boostLevel);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Vibration failures are printed and ignored so the knob keeps turning.
        try {
            if (activity.vibrator != null) activity.vibrator.vibrate(15L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Saved first, then read back, so boostDegree holds the rounded stored value; 55 is the
        // default only when nothing is stored.
        PrefUtils.putFloat(MainActivity.getActivityContext(activity), "boost_degree", activity.mInBoost.getDegree());
        activity.boostDegree = AppUtils.roundDegree(PrefUtils.getFloat(MainActivity.getActivityContext(activity), "boost_degree", 55.0F));
        activity.volumeDegree = AppUtils.roundDegree(PrefUtils.getFloat(MainActivity.getActivityContext(activity), "volume_degree", 55.0F));
        activity.selectPresetFor(activity.boostDegree, activity.volumeDegree);
        // Binds only when there is neither a service nor a binding in progress, and the boost is
        // above 0.
        if (MainActivity.remoteService == null && !activity.serviceBound && activity.boostDegree > 0) {
            activity.bindBoostService();
        }
        Analytics.logEvent(MainActivity.getActivityContext(activity), "move_which", "knob_boost");
        // The in-memory flag and the stored warning_boost_noise_ever flag together keep the
        // warning to one showing.
        if (activity.boostDegree > 0 && !activity.noiseWarningShown) {
            activity.noiseWarningShown = true;
            PrefUtils.putBoolean(MainActivity.getActivityContext(activity), "warning_boost_noise_ever", true);
            activity.showWarningDialog(null, R.style.dialog_theme_boost_noise, R.string.boost_noise_warning_content);
        }
    }
}
