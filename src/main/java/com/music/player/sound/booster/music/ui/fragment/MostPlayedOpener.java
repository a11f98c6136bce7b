/*
 * Ad callback for the Most played shortcut. It inherits the boost and volume handling of
 * BoostCallback, and onReload opens PlaylistMostPlayedActivity.
 */
package com.music.player.sound.booster.music.ui.fragment;

import android.content.Intent;

import com.music.player.sound.booster.music.ui.activity.PlaylistMostPlayedActivity;

public class MostPlayedOpener extends PlaylistFragment.BoostCallback {
    public final PlaylistFragment playlistFragment;

    @Override
    public void onReload() {
        this.playlistFragment.startActivity(new Intent(this.playlistFragment.getActivity(), PlaylistMostPlayedActivity.class), null);
    }

    public MostPlayedOpener(PlaylistFragment playlistFragment) {
        // A qualified super call: the inner BoostCallback is bound to this fragment, so its
        // onFinish and onPrepare act on this fragment's volume fields.
        playlistFragment.super();
        this.playlistFragment = playlistFragment;
    }

}
