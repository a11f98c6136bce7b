/*
 * Two paths lead to openNextScreen: directly from goto_Activity_by_days when no ad is shown, or
 * through AdListener.onAdClosed after one is. The leaving flag lets goto_Activity_by_days act only
 * once however often it is called. onDestroy removes the pending AdWaitRunnable so it cannot run
 * after the activity is gone.
 */
package com.music.player.sound.booster.main.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.AdWaitRunnable;
import com.PlaylistStore;
import com.PrefUtils;
import com.SplashAdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.music.player.sound.booster.R;

/**
 * The launcher: shows the logo while AdWaitRunnable waits (at most AD_WAIT_MILLIS) for the start-up
 * interstitial, then goes on to the guide on a first run, else to the main screen.
 */
public class SplashActivity extends AppCompatActivity {
    public static final int AD_WAIT_MILLIS = 3000;
    /**
     * The age an install must reach before the start-up ad may show: 24 × 60 × 60 × 1000 =
     * 86,400,000 ms.
     */
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Bound to the main looper, so the posted runnable runs on the UI thread, where activities are
     * started and the ad is shown.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AdListener adListener = new AdListener();
    public AdWaitRunnable adWaitRunnable;
    public boolean leaving;

    /**
     * The start-up interstitial shows only once the app was installed a day or more ago; the next
     * screen opens when it closes, or at once without it.
     */
    public static void goto_Activity_by_days(SplashActivity activity) {
        // Returns early once leaving is set or the activity is finishing, so a second call can
        // neither open the next screen twice nor show the ad again.
        if (activity.leaving || activity.isFinishing()) {
            return;
        }
        activity.leaving = true;
        // A missing install time reads as 0, which counts as too new, so no ad shows.
        long installTime = PrefUtils.getLong(activity, "first_install_time", 0L);
        InterstitialAd ad = PlaylistStore.interstitialAd;
        // For example, an install 30 hours old gives 108,000,000 ≥ 86,400,000, so a loaded ad
        // shows. At 20 hours, or if the ad has not finished loading, the next screen opens
        // straight away.
        if (installTime > 0 && System.currentTimeMillis() - installTime >= DAY_MILLIS && ad != null && ad.isLoaded()) {
            // The listener is set just before show(), so closing this ad leads to openNextScreen.
            ad.setAdListener(activity.adListener);
            ad.show();
        } else {
            activity.openNextScreen();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adWaitRunnable = new AdWaitRunnable(adListener, System.currentTimeMillis(), AD_WAIT_MILLIS, handler);
        // The first check comes half a second after creation. The runnable gets the start time and
        // the 3-second limit so it can judge how long it has waited.
        handler.postDelayed(adWaitRunnable, 500L);
    }

    @Override
    public void onDestroy() {
        // Removes a check that is still pending so it cannot fire for a destroyed activity.
        handler.removeCallbacks(adWaitRunnable);
        super.onDestroy();
    }

    public void openNextScreen() {
        boolean guideShown = PrefUtils.getBoolean(this, "guide_shown", false);
        // Reads the flag that GuideActivity.openMain sets: false on a first run opens the guide,
        // true opens the main screen. finish() keeps the splash out of the back stack.
        startActivity(new Intent(this, guideShown ? MainActivity.class : GuideActivity.class));
        finish();
    }

    public class AdListener extends SplashAdListener {
        public final SplashActivity outer = SplashActivity.this;

        @Override
        public void onAdClosed() {
            outer.openNextScreen();
        }
    }
}
