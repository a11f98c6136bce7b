/*
 * Shows one playlist's songs on the manage-songs screen. The playlist id is read from saved state
 * or the intent, saved back on state save, and resolved through PlaylistStore; loadSongs returns
 * that playlist's songs. When the event bus reports a change to this same playlist, it is looked
 * up again and the adapter receives fresh songs and the playlist.
 */
package com.music.player.sound.booster.music.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.Playlist;
import com.PlaylistStore;
import com.Song;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.music.player.sound.booster.music.ui.base.BaseManageSongActivity;

import java.util.List;

public class ManagePlaylistSongActivity extends BaseManageSongActivity {
    public String playlistId;
    public Playlist playlist;

    @Override
    public void loadArguments(Bundle bundle) {
        // Restored state wins over the intent. The playlist is looked up by id, and a missing one
        // becomes Playlist.EMPTY, so loadSongs never sees null.
        playlistId = bundle == null ?
                getIntent().getStringExtra("KEY_PLAYLIST_ID") :
                bundle.getString("KEY_PLAYLIST_ID");
        if (TextUtils.isEmpty(playlistId)) {
            playlistId = "";
        }
        playlist = PlaylistStore.getPlaylistById(this, playlistId);
        if (playlist == null) {
            playlist = Playlist.EMPTY;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("KEY_PLAYLIST_ID", playlistId);
    }

    @Override
    public void observePlaylistChanges() {
        // The base observers stay registered; this adds one more for playlist edits.
        super.observePlaylistChanges();

        LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST", Pair.class)
                .observe(this, pair -> {
                    if (songAdapter != null) {
                        Object modifiedPlaylist = pair.first;
                        // pair.first carries the modified playlist; edits to other playlists are
                        // ignored, and equals decides the match.
                        if (playlist.equals(modifiedPlaylist)) {
                            playlist = PlaylistStore.getPlaylistById(this, playlistId);
                            if (playlist == null) {
                                playlist = Playlist.EMPTY;
                            }
                            songAdapter.setNewData(loadSongs());
                            // Matches refreshSelection, which also sets the playlist after new
                            // data.
                            songAdapter.setPlaylist(playlist);
                        }
                    }
                });
    }

    @Override
    public void refreshSelection() {
        super.refreshSelection();
        // Runs after the base refresh, so the adapter ends up with the current playlist object,
        // which is Playlist.EMPTY when the id did not resolve.
        songAdapter.setPlaylist(playlist);
    }

    @Override
    public List<Song> loadSongs() {
        return playlist.songs;
    }

}
