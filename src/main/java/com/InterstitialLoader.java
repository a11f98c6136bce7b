/*
 * Creates an interstitial for the placement's interstitial unit id, starts loading it at once, and
 * passes the SDK's loaded and closed events to a FragmentAdBase. The same ad object is handed to
 * the listener on every load. After a close with reload set, the listener hears onAdLoaded again
 * for that object once the next ad is ready.
 */
package com;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the interstitial of a placement and tells the listener when it is ready and when it
 * closes. With reload, a closed ad is loaded again for its next showing.
 */
public class InterstitialLoader {
    public static void load(Context context, AdUnitSet adUnitSet, final boolean reload, final FragmentAdBase listener) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitSet.interstitialId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded(interstitialAd);
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed();
                if (reload) {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
