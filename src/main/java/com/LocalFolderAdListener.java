/*
 * When a native ad finishes loading, it is placed in the scanner activity's template view and that
 * view is made visible; if the activity has no template view, the ad is dropped.
 */
package com;

import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.music.player.sound.booster.base.view.NativeAdTemplateView;
import com.music.player.sound.booster.music.ui.activity.LocalFolderScannerActivity;

public class LocalFolderAdListener extends NativeAdListener {

    public final LocalFolderScannerActivity activity;

    @Override
    public void onAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        NativeAdTemplateView adView = activity.mNativeAdTemplateView;
        if (adView != null) {
            adView.setNativeAd(unifiedNativeAd);
            activity.mNativeAdTemplateView.setVisibility(View.VISIBLE);
        }
    }

    public LocalFolderAdListener(LocalFolderScannerActivity activity) {
        this.activity = activity;
    }
}
