/*
 * Empty callbacks that InterstitialLoader invokes when its interstitial loads and when it closes;
 * subclasses override either.
 */
package com;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Hears of an interstitial loaded through InterstitialLoader, and of its closing.
 */
public abstract class FragmentAdBase {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdClosed() {
    }
}
