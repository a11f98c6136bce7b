/*
 * Lists what MusicUtils.getMostPlayedSongs returns under the most-played title; the inherited list
 * asks getSongs for its rows, and multiPick opens ManageMostPlayedSongActivity.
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
 * Songs most played first, from the play statistics the service records.
 */
public class PlaylistMostPlayedActivity extends BaseSongListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateTitle(R.string.most_played);
    }

    @Override
    public List<Song> getSongs() {
        return MusicUtils.getMostPlayedSongs(this);
    }

    @Override
    public void multiPick() {
        // The manage screen starts without extras, so it has to find the same songs by itself.
        startActivity(new Intent(this, ManageMostPlayedSongActivity.class));
    }
}
