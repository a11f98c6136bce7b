/*
 * Adapts the SDK's unified native ad callback to onAdLoaded, which does nothing until a subclass
 * overrides it. The failure and click callbacks come from AdListener.
 */
package com;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Hears of native ads requested through AppUtils.loadNativeAd.
 */
public abstract class NativeAdListener extends AdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        onAdLoaded(ad);
    }

    public void onAdLoaded(UnifiedNativeAd ad) {
    }
}
