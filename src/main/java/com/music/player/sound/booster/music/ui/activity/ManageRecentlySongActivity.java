/*
 * Feeds the manage-songs screen with the songs MusicUtils reports as recently played; no arguments
 * are read, so loadArguments is empty.
 */
package com.music.player.sound.booster.music.ui.activity;

import android.os.Bundle;

import com.MusicUtils;
import com.Song;
import com.music.player.sound.booster.music.ui.base.BaseManageSongActivity;

import java.util.List;

public class ManageRecentlySongActivity extends BaseManageSongActivity {

    @Override
    public void loadArguments(Bundle bundle) {

    }

    @Override
    public List<Song> loadSongs() {
        return MusicUtils.getRecentlyPlayedSongs(this);
    }
}
