/*
 * Stores each loaded interstitial in PlaylistStore.interstitialAd, replacing any earlier one.
 */
package com;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps the start-up interstitial in PlaylistStore.interstitialAd, where the splash looks for it.
 */
public class DefaultInterstitialListener extends FragmentAdBase {
    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        PlaylistStore.interstitialAd = interstitialAd;
    }
}
