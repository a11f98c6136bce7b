/*
 * Ad callback for the Last added shortcut. It inherits the boost and volume handling of
 * BoostCallback, and onReload opens PlaylistLastAddedActivity.
 */
package com.music.player.sound.booster.music.ui.fragment;

import android.content.Intent;

import com.music.player.sound.booster.music.ui.activity.PlaylistLastAddedActivity;

public class LastAddedOpener extends PlaylistFragment.BoostCallback {
    public final PlaylistFragment playlistFragment;

    @Override
    public void onReload() {
        this.playlistFragment.startActivity(new Intent(this.playlistFragment.getActivity(), PlaylistLastAddedActivity.class), null);
    }

    public LastAddedOpener(PlaylistFragment playlistFragment) {
        // A qualified super call: BoostCallback is an inner class, so it needs this enclosing
        // fragment, whose fields its methods then use.
        playlistFragment.super();
        this.playlistFragment = playlistFragment;
    }

}
