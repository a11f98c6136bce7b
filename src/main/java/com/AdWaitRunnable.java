/*
 * Polls on a Handler every 500 ms until the splash interstitial is loaded or a time budget runs
 * out, and in either case moves the splash screen on through goto_Activity_by_days. It re-posts
 * itself, so one instance covers the whole wait.
 */
package com;

import android.os.Handler;

import com.google.android.gms.ads.InterstitialAd;
import com.music.player.sound.booster.main.ui.activity.SplashActivity;

public final class AdWaitRunnable implements Runnable {
    public final SplashAdListener owner;
    public final long startTimeMillis;
    public final int timeoutMillis;
    public final Handler handler;

    public AdWaitRunnable(SplashAdListener listener, long startTimeMillis, int timeoutMillis, Handler handler) {
        this.owner = listener;
        this.startTimeMillis = startTimeMillis;
        this.timeoutMillis = timeoutMillis;
        this.handler = handler;
    }

    @Override
    public void run() {
        InterstitialAd ad = PlaylistStore.interstitialAd;
        boolean isAdLoaded = ad != null && ad.isLoaded();
        if (isAdLoaded) {
            // The owner must be a SplashActivity.AdListener, or this cast throws.
            SplashActivity.goto_Activity_by_days(((SplashActivity.AdListener) owner).outer);
            return;
        }
        long elapsed = System.currentTimeMillis() - this.startTimeMillis;
        // Example: started at 1000, timeout 3000, now 2500 leaves 1500, so it checks again in 500
        // ms; at 4000 or later it stops waiting.
        long remaining = this.timeoutMillis - elapsed;
        if (remaining <= 0) {
            SplashActivity.goto_Activity_by_days(((SplashActivity.AdListener) owner).outer);
        } else {
            handler.postDelayed(this, 500L);
        }
    }
}
