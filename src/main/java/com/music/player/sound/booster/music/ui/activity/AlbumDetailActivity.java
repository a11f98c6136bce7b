/*
 * Shows one album's songs. The id is read before the base class sets up, and findAlbum searches
 * all albums for it whenever it is needed. A missing album leaves the default title and gives an
 * empty list.
 */
package com.music.player.sound.booster.music.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.Album;
import com.MusicUtils;
import com.Song;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.ui.base.BaseSongListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Songs of the album whose id comes in "KEY_DATA_ID". No manage screen takes an album, so the
 * multi-pick button is hidden.
 */
public class AlbumDetailActivity extends BaseSongListActivity {
    public String albumId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // findAlbum and getSongs depend on albumId, so it is read before super.onCreate.
        albumId = getIntent().getStringExtra("KEY_DATA_ID");
        super.onCreate(savedInstanceState);
        findViewById(R.id.iv_multi_pick).setVisibility(View.GONE);
        Album album = findAlbum();
        if (album != null) updateTitle(album.getName());
    }

    public Album findAlbum() {
        // Searches all albums on every call and returns null when no id matches.
        for (Album album : MusicUtils.getAlbums(this)) {
            if (album.getId().equals(albumId)) return album;
        }
        return null;
    }

    @Override
    public List<Song> getSongs() {
        Album album = findAlbum();
        return album != null ? album.songs : new ArrayList<>();
    }

    /**
     * Does nothing; its button is hidden in onCreate.
     */
    @Override
    public void multiPick() {
    }
}
