/*
 * Adds one fixed set of songs to whichever playlists the user picks. start passes the song ids,
 * and onCreate resolves them once and fills the list from PlaylistStore. A row tap and the create
 * dialog both end in addSongs. addSongs reloads the stored playlists, edits the matching one,
 * saves, and then updates the visible row and any listeners.
 */
package com.music.player.sound.booster.music.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.MusicUtils;
import com.Playlist;
import com.PlaylistStore;
import com.Song;
import com.ThemeHelper;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.adapter.RecyclerAddToPlaylistAdapter;
import com.music.player.sound.booster.music.ui.base.BaseMiniPlayerActivity;
import com.music.player.sound.booster.music.ui.dialog.UpdatePlaylistDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every playlist; each tapped one, or one created here, gets the given songs. The screen
 * stays open, so the songs can go to several playlists.
 */
public class AddToPlaylistActivity extends BaseMiniPlayerActivity {
    public RecyclerAddToPlaylistAdapter playlistAdapter;
    /**
     * Resolved once in onCreate; every addSongs call adds this same list.
     */
    public List<Song> songs;

    public static void start(Context context, List<String> songIds) {
        Intent intent = new Intent(context, AddToPlaylistActivity.class);
        // The extra needs an ArrayList, so the given List is copied into one.
        intent.putStringArrayListExtra("KEY_SONG_IDS", new ArrayList<>(songIds));
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_multi_pick_playlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ThemeHelper.applyTo(this);
        ButterKnife.bind(this, getWindow().getDecorView());

        songs = MusicUtils.getSongsByIds(this, getIntent().getStringArrayListExtra("KEY_SONG_IDS"));

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.add_to_playlist);
        // The shared layout's tv_remove view acts as the create button on this screen.
        TextView tvCreate = findViewById(R.id.tv_remove);
        tvCreate.setText(R.string.new_playlist);
        tvCreate.setOnClickListener(v -> UpdatePlaylistDialog.showCreate(this, playlist -> {
            // The adapter is reloaded before addSongs, so the new playlist already has a row for
            // addSongs to refresh.
            playlistAdapter.setNewData(PlaylistStore.getPlaylists(this));
            addSongs(playlist);
        }));
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        RecyclerView rvPlaylist = findViewById(R.id.recycler_view);
        rvPlaylist.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        playlistAdapter = new RecyclerAddToPlaylistAdapter(PlaylistStore.getPlaylists(this));
        playlistAdapter.bindToRecyclerView(rvPlaylist);
        playlistAdapter.setOnItemClickListener((adapter, view, position) -> addSongs(playlistAdapter.getItem(position)));
    }

    /**
     * Adds the songs the playlist lacks, saves, refreshes its row and posts the playlist with the
     * songs on "TOGGLE_SONGS_IN_PLAYLIST".
     */
    public void addSongs(Playlist target) {
        List<Playlist> playlists = PlaylistStore.getPlaylists(this);
        // The target is looked up by equality in a fresh copy from storage. A playlist that isn't
        // stored gets no save, no toast and no event.
        int index = playlists.indexOf(target);
        if (index == -1) return;
        Playlist playlist = playlists.get(index);
        // Songs already present are skipped: adding [A, B] to [B] gives [B, A].
        for (Song song : songs) {
            if (!playlist.songs.contains(song)) playlist.songs.add(song);
        }
        // The whole list is written back, so the other playlists are saved unchanged.
        PlaylistStore.saveList(this, "playlist", playlists);
        int row = playlistAdapter.getData().indexOf(playlist);
        if (row != -1) {
            // The row gets the updated object, so it shows what was just saved.
            playlistAdapter.getData().set(row, playlist);
            playlistAdapter.refreshNotifyItemChanged(row);
        }
        Toast.makeText(this, R.string.toast_add_to_playlist_successfully, Toast.LENGTH_SHORT).show();
        // Listeners receive every chosen song, including any that were already in the playlist.
        LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST").post(new Pair<Playlist, List<Song>>(playlist, songs));
    }
}
