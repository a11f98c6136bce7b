/*
 * Opens one playlist's detail screen as a fragment callback, so the opening can wait behind an
 * interstitial and run once that ad closes.
 */
package com;

import android.content.Intent;

import com.music.player.sound.booster.music.ui.activity.PlaylistDetailActivity;
import com.music.player.sound.booster.music.ui.fragment.PlaylistFragment;

public class PlaylistOpenAction extends PlaylistFragment.BoostCallback {
    public final PlaylistFragment fragment;
    public final Playlist         playlist;


    public PlaylistOpenAction( PlaylistFragment fragment, Playlist playlist ) {
        // The base callback is an inner class of PlaylistFragment, so this qualified super call
        // supplies the enclosing fragment instance.
        fragment.super();
        this.fragment = fragment;
        this.playlist = playlist;
    }


    @Override
    public void onReload() {
        Intent intent = new Intent( fragment.getActivity(), PlaylistDetailActivity.class );
        // The detail screen receives the playlist id under KEY_DATA_ID, as for every other
        // playlist.
        intent.putExtra( "KEY_DATA_ID", playlist.id );
        fragment.startActivity( intent, null );
    }
}
