/*
 * Feeds the manage-songs screen with the songs MusicUtils reports as most played; it needs no
 * arguments, so loadArguments does nothing.
 */
package com.music.player.sound.booster.music.ui.activity;

import android.os.Bundle;

import com.MusicUtils;
import com.Song;
import com.music.player.sound.booster.music.ui.base.BaseManageSongActivity;

import java.util.List;

public class ManageMostPlayedSongActivity extends BaseManageSongActivity {
    @Override
    public void loadArguments(Bundle bundle) {

    }

    @Override
    public List<Song> loadSongs() {
        return MusicUtils.getMostPlayedSongs(this);
    }

}
