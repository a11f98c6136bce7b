/*
 * Subclasses supply the arguments and the songs. onCreate binds views, builds the adapter and
 * wires three callbacks: a selection change updates the title count and the action buttons, a
 * finished drag saves the new order, and a DELETE_SONG_FILE event drops deleted songs from the
 * list. The action methods read the adapter's selection and whether a playlist is attached, and
 * both add actions clear the selection when done. Delete and removal hand refreshSelection to the
 * dialog so that the list can be reloaded from loadSongs.
 */
package com.music.player.sound.booster.music.ui.base;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.MusicStore;
import com.PlaybackQueue;
import com.Playlist;
import com.PlaylistStore;
import com.Song;
import com.ThemeHelper;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.adapter.RecyclerManageSongAdapter;
import com.music.player.sound.booster.music.ui.activity.AddToPlaylistActivity;
import com.music.player.sound.booster.music.ui.dialog.ConfirmDeleteSongDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-select over a list of songs that a subclass loads: select all, a count, and on the
 * selection add to playlist, add to queue and delete. With a playlist set on the adapter, delete
 * removes from that playlist instead, and the songs can be dragged into a new order.
 */
public abstract class BaseManageSongActivity extends BaseMiniPlayerActivity {
    public RecyclerManageSongAdapter songAdapter;

    public TextView mTvTitle;
    public ImageView mIvSelectAll;
    public RecyclerView mRvSong;
    public TextView mTvAddToPlaylist;
    public TextView mTvAddToQueue;
    public TextView mTvRemove;

    public abstract void loadArguments(Bundle bundle);

    public abstract List<Song> loadSongs();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_manage_song;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ThemeHelper.applyTo(this);
        ButterKnife.bind(this, getWindow().getDecorView());
        // Runs before songAdapter is created, so an implementation must not use the adapter here.
        loadArguments(savedInstanceState);

        mRvSong.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        songAdapter = new RecyclerManageSongAdapter(new ArrayList<>());
        songAdapter.bindToRecyclerView(mRvSong);
        // Example: with 2 of 5 songs selected, the title shows the count 2, the select-all icon is
        // not selected and all three actions are enabled; at 0 selected the three actions are
        // disabled.
        songAdapter.setSelectionListener((selectedCount, isAllSelected) -> {
            mTvTitle.setText(getString(R.string.manage_songs_selected, selectedCount));
            mIvSelectAll.setSelected(isAllSelected);
            mTvAddToPlaylist.setEnabled(selectedCount > 0);
            mTvAddToQueue.setEnabled(selectedCount > 0);
            mTvRemove.setEnabled(selectedCount > 0);
        });

        // Only rows of a playlist show the iv_sort_order handle, so only they can be dragged.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemDragAndSwipeCallback(songAdapter));
        itemTouchHelper.attachToRecyclerView(mRvSong);
        // The false argument ties dragging to the handle rather than to a long press.
        songAdapter.enableDragItem(itemTouchHelper, R.id.iv_sort_order, false);
        songAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // The order is saved once per drag, when the row is dropped, not on each
                // intermediate move.
                saveSongOrder();
            }
        });

        // This is the first load; the remove label below is chosen afterwards, so a playlist
        // attached to the adapter during loadSongs already decides it.
        refreshSelection();
        mTvRemove.setText(songAdapter.getPlaylist() == null ? R.string.delete : R.string.remove);
        observePlaylistChanges();
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);
        // Lets the adapter update its rows whenever the playing track's metadata changes.
        songAdapter.refreshGradientState();
    }

    /** Reloads the songs; selected songs that left the list are deselected. */
    public void refreshSelection() {
        songAdapter.setNewData(loadSongs());
    }

    public void observePlaylistChanges() {
        LiveEventBus.get("DELETE_SONG_FILE", List.class)
                .observe(this, songs -> songAdapter.removeItems(songs));
    }

    public void toggleSelectAll() {
        // The icon's selected state, set by the selection listener, decides the direction:
        // selected means everything is chosen, so a tap clears the selection; otherwise a tap
        // selects all.
        if (mIvSelectAll.isSelected()) songAdapter.clearSelection();
        else songAdapter.selectAll();
    }

    public void addToPlaylist() {
        List<String> ids = new ArrayList<>();
        for (Song song : songAdapter.getSelectedItems()) {
            // Only ids are passed on, and the selection is cleared right after the picker starts,
            // whatever the user then picks.
            ids.add(song.id);
        }
        AddToPlaylistActivity.start(this, ids);
        songAdapter.clearSelection();
    }

    /** Appends the selected songs that are not queued yet, as the song sheet does for one. */
    public void addToQueue() {
        // Two lists are updated separately, the live playback queue and the stored one, and each
        // skips songs it already contains according to Song.equals.
        List<Song> queue = PlaybackQueue.getQueueCopy();
        List<Song> musicSavedList = MusicStore.getQueue();
        for (Song song : songAdapter.getSelectedItems()) {
            if (!queue.contains(song)) queue.add(song);
            if (!musicSavedList.contains(song)) musicSavedList.add(song);
        }
        // Keeping the current index works because songs are only appended. Example: queue A,B at
        // index 1 with B and C selected becomes A,B,C, and index 1 still points at B.
        PlaybackQueue.setQueue(queue, PlaybackQueue.getCurrentIndex());
        MusicStore.save(musicSavedList);
        Toast.makeText(this, R.string.toast_add_to_queue_successfully, Toast.LENGTH_SHORT).show();
        songAdapter.clearSelection();
    }

    public void removeSongs() {
        // Copied so that the dialog works on a fixed list, apart from later changes to the
        // adapter's selection.
        List<Song> songs = new ArrayList<>(songAdapter.getSelectedItems());
        Playlist playlist = songAdapter.getPlaylist();
        if (playlist == null) {
            ConfirmDeleteSongDialog.showDeleteSongs(this, songs, this::refreshSelection);
        } else {
            ConfirmDeleteSongDialog.showRemoveSongsFromPlaylist(this, playlist, songs, this::refreshSelection);
        }
    }

    /** Stores the dragged order of the playlist's songs and tells the playlist tab. */
    public void saveSongOrder() {
        Playlist playlist = songAdapter.getPlaylist();
        if (playlist == null) return;
        // The adapter's current rows, already in their dragged order, become the playlist's songs.
        playlist.songs = new ArrayList<>(songAdapter.getData());
        List<Playlist> playlists = PlaylistStore.getPlaylists(this);
        // Found by Playlist.equals in the stored list; if the playlist is no longer stored nothing
        // is saved, but the event below is still posted.
        int index = playlists.indexOf(playlist);
        if (index != -1) {
            playlists.set(index, playlist);
            PlaylistStore.saveList(this, "playlist", playlists);
        }
        // PlaylistDetailActivity listens for this event and reloads if it shows the same playlist.
        LiveEventBus.get("UPDATE_PLAYLIST_SONG_ORDER").post(playlist);
    }
}
