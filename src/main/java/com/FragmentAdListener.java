/*
 * Keeps a loaded interstitial on the playlist fragment; when that ad closes, the fragment's
 * pending callback, if set, gets onPrepare and then onReload, so its held action runs after the
 * ad.
 */
package com;

import com.google.android.gms.ads.InterstitialAd;
import com.music.player.sound.booster.music.ui.fragment.PlaylistFragment;

public class FragmentAdListener extends FragmentAdBase {


    public final PlaylistFragment fragment;

    public FragmentAdListener( PlaylistFragment fragment ) {
        this.fragment = fragment;
    }


    @Override
    public void onAdLoaded( InterstitialAd interstitialAd ) {
        fragment.interstitialAd = interstitialAd;
    }


    @Override
    public void onAdClosed() {
        if( fragment.pendingCallback != null ) {
            fragment.pendingCallback.onPrepare();
            fragment.pendingCallback.onReload();
        }
    }
}
