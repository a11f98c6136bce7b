/*
 * Lists what MusicUtils.getLastAddedSongs returns under the last-added title; the inherited list
 * asks getSongs for its rows, and multiPick opens ManageLastAddedSongActivity.
 */
package com.music.player.sound.booster.music.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.MusicUtils;
import com.Song;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.ui.base.BaseSongListActivity;

import java.util.List;

/**
 * Songs newest first by the date they were added.
 */
public class PlaylistLastAddedActivity extends BaseSongListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateTitle(R.string.last_added);
    }

    @Override
    public List<Song> getSongs() {
        return MusicUtils.getLastAddedSongs(this);
    }

    @Override
    public void multiPick() {
        // No extras are passed, unlike the playlist screen, which sends its id.
        startActivity(new Intent(this, ManageLastAddedSongActivity.class));
    }
}
