/*
 * Puts a loaded native ad into MainActivity's template view and makes the view visible.
 */
package com;

import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.music.player.sound.booster.main.ui.activity.MainActivity;

/** Shows the main screen's native ad once one loads; until then its view stays hidden. */
public class MainAdListener extends NativeAdListener {
    public final MainActivity activity;

    public MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(UnifiedNativeAd ad) {
        // A finishing activity or a missing view cannot show the ad, so the ad is destroyed
        // instead of being left to hold resources.
        if (activity.isFinishing() || activity.mNativeAdTemplateView == null) {
            ad.destroy();
            return;
        }
        activity.mNativeAdTemplateView.setNativeAd(ad);
        activity.mNativeAdTemplateView.setVisibility(View.VISIBLE);
    }
}
