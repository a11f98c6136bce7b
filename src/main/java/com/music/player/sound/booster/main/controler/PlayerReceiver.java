/*
 * Each subclass only chooses the two extra keys. onReceive reads them and hands a PlayerTrack
 * built from them to the single TrackListenerRegistry instance. The artist extra may be missing,
 * and it is passed on as null in that case.
 */
package com.music.player.sound.booster.main.controler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.PlayerTrack;
import com.TrackInfo;
import com.TrackListenerRegistry;

/**
 * Base of the receivers for other players' broadcasts: reads the title and artist extras under
 * the keys that player uses into a track for the registry's listeners. A broadcast without a
 * title (a state or completion notice) changes no track.
 */
public abstract class PlayerReceiver extends BroadcastReceiver {
    public final String titleKey;
    public final String artistKey;

    /**
     * Receivers that declare no constructor of their own get the "track" and "artist" keys through
     * this one.
     */
    public PlayerReceiver() {
        this("track", "artist");
    }

    public PlayerReceiver(String titleKey, String artistKey) {
        this.titleKey = titleKey;
        this.artistKey = artistKey;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(titleKey);
        // isEmpty covers both a missing extra (null) and an empty title.
        if (!TextUtils.isEmpty(title)) {
            TrackListenerRegistry.getInstance().dispatchTrack(new PlayerTrack(new TrackInfo(title, intent.getStringExtra(artistKey))));
        }
    }
}
