/*
 * Shows one stored playlist's songs. onCreate reads the id, sets the title and hands the playlist
 * to the inherited adapter, then subscribes to two event-bus channels whose events restart the
 * list loader. getSongs feeds that loader, and multiPick opens the manage screen for the same id.
 */
package com.music.player.sound.booster.music.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.loader.app.LoaderManager;

import com.Playlist;
import com.PlaylistStore;
import com.Song;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.music.player.sound.booster.music.ui.base.BaseSongListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Songs of the playlist whose id comes in "KEY_DATA_ID"; the list reloads when that playlist's
 * songs or their order change.
 */
public class PlaylistDetailActivity extends BaseSongListActivity {
    public String playlistId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that playlistId is already set should the base class call
        // getSongs during its own onCreate.
        playlistId = getIntent().getStringExtra("KEY_DATA_ID");
        super.onCreate(savedInstanceState);
        Playlist playlist = PlaylistStore.getPlaylistById(this, playlistId);
        if (playlist != null) {
            updateTitle(playlist.name);
            songAdapter.setPlaylist(playlist);
        }
        // Both subscriptions follow this activity's lifecycle; the toggle event carries the
        // affected playlist as pair.first.
        LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST", Pair.class).observe(this, pair -> reloadIfShown(pair.first));
        LiveEventBus.get("UPDATE_PLAYLIST_SONG_ORDER", Playlist.class).observe(this, this::reloadIfShown);
    }

    public void reloadIfShown(Object playlist) {
        // Matching uses Playlist.equals between a playlist built from only this id and the
        // payload; any payload that is not equal leaves the list as it is.
        if (new Playlist(playlistId).equals(playlist)) {
            LoaderManager.getInstance(this).restartLoader(5, null, this);
        }
    }

    @Override
    public List<Song> getSongs() {
        Playlist playlist = PlaylistStore.getPlaylistById(this, playlistId);
        // A deleted or unknown id gives an empty list instead of null.
        return playlist != null ? playlist.songs : new ArrayList<>();
    }

    @Override
    public void multiPick() {
        Intent intent = new Intent(this, ManagePlaylistSongActivity.class);
        intent.putExtra("KEY_PLAYLIST_ID", playlistId);
        startActivity(intent);
    }
}
