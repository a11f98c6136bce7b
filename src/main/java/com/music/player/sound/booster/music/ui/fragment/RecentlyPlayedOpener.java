/*
 * Ad callback for the Recently played shortcut. It inherits the boost and volume handling of
 * BoostCallback, and onReload opens PlaylistRecentlyPlayedActivity.
 */
package com.music.player.sound.booster.music.ui.fragment;

import android.content.Intent;

import com.music.player.sound.booster.music.ui.activity.PlaylistRecentlyPlayedActivity;

public class RecentlyPlayedOpener extends PlaylistFragment.BoostCallback {
    public final PlaylistFragment playlistFragment;

    @Override
    public void onReload() {
        this.playlistFragment.startActivity(new Intent(this.playlistFragment.getActivity(), PlaylistRecentlyPlayedActivity.class), null);
    }

    public RecentlyPlayedOpener(PlaylistFragment playlistFragment) {
        // A qualified super call: it binds the inner BoostCallback to this fragment, so the boost
        // and volume changes act on that fragment's fields.
        playlistFragment.super();
        this.playlistFragment = playlistFragment;
    }

}
