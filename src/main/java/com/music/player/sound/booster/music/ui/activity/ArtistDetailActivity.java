/*
 * Shows one artist's songs by id; the multi-pick button opens ManageArtistSongActivity for the
 * same artist.
 */
package com.music.player.sound.booster.music.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.MusicUtils;
import com.Song;
import com.music.player.sound.booster.music.ui.base.BaseSongListActivity;

import java.util.List;

/**
 * Songs of the artist whose id comes in "KEY_ARTIST_ID".
 */
public class ArtistDetailActivity extends BaseSongListActivity {
    public String artistId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, since getSongs depends on it.
        artistId = getIntent().getStringExtra("KEY_ARTIST_ID");
        super.onCreate(savedInstanceState);
        updateTitle(MusicUtils.getArtist(this, artistId).getName());
    }

    @Override
    public List<Song> getSongs() {
        // The artist is fetched again on each call rather than kept.
        return MusicUtils.getArtist(this, artistId).getSongs();
    }

    @Override
    public void multiPick() {
        Intent intent = new Intent(this, ManageArtistSongActivity.class);
        // Passed on under the same key this screen reads.
        intent.putExtra("KEY_ARTIST_ID", artistId);
        startActivity(intent);
    }
}
