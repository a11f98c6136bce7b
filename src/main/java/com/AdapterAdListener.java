/*
 * Stores a loaded native ad on the playlist adapter and refreshes its item at position 1 so the
 * list redraws with the ad.
 */
package com;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.music.player.sound.booster.music.adapter.RecyclerPlaylistAdapter;

public class AdapterAdListener extends NativeAdListener {
    public final RecyclerPlaylistAdapter adapter;

    public AdapterAdListener( RecyclerPlaylistAdapter adapter ) {
        this.adapter = adapter;
    }


    @Override
    public void onAdLoaded( UnifiedNativeAd unifiedNativeAd ) {
        adapter.nativeAd = unifiedNativeAd;
        adapter.refreshNotifyItemChanged( 1 );
    }
}
