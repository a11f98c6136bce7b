/*
 * Lets the user select playlists, reorder them by dragging, and delete the selected ones. onCreate
 * binds the views, fills the adapter with every stored playlist except Favorites, and wires the
 * selection, drag and event-bus listeners, with the delete label tracking the selection count.
 * When playlists change elsewhere the list is reloaded the same way, and a confirmed delete
 * removes the items and posts an update event.
 */
package com.music.player.sound.booster.music.ui.activity;

import android.os.Bundle;
import android.util.Pair;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.Playlist;
import com.PlaylistDragListener;
import com.PlaylistStore;
import com.ThemeHelper;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.adapter.RecyclerManagePlaylistAdapter;
import com.music.player.sound.booster.music.ui.base.BaseMiniPlayerActivity;
import com.music.player.sound.booster.music.ui.dialog.ConfirmDeletePlaylistDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ManagePlaylistActivity extends BaseMiniPlayerActivity {
    public RecyclerManagePlaylistAdapter playlistAdapter;

    public TextView mTvTitle;
    public RecyclerView mRvPlaylist;
    public TextView mTvRemove;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_multi_pick_playlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ThemeHelper.applyTo(this);
        // Views are bound after the theme is applied and before any field is used; mTvTitle,
        // mRvPlaylist and mTvRemove stay null until this call.
        ButterKnife.bind(this, getWindow().getDecorView());

        mTvTitle.setText(R.string.manage_playlist);

        mRvPlaylist.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        playlistAdapter = new RecyclerManagePlaylistAdapter(loadPlaylists());
        playlistAdapter.bindToRecyclerView(mRvPlaylist);
        playlistAdapter.setSelectionListener((selectedCount, isAllSelected) -> {
            String msg = getString(R.string.delete);
            // With 3 selected the label is the delete string followed by "  (3)"; with none it is
            // the plain string and the button is disabled.
            if (selectedCount > 0) {
                msg = new StringBuilder(msg)
                        .append(String.format(Locale.US, "  (%d)", selectedCount))
                        .toString();
            }
            mTvRemove.setText(msg);
            mTvRemove.setEnabled(selectedCount > 0);
        });

        ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(playlistAdapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(mRvPlaylist);
        // Only the sort-order handle starts a drag; the false flag leaves long-press dragging off.
        playlistAdapter.enableDragItem(mItemTouchHelper, R.id.iv_sort_order, false);
        playlistAdapter.setOnItemDragListener(new PlaylistDragListener(this));

        LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST", Pair.class)
                .observe(this, pair -> {
                    if (playlistAdapter != null) {
                        List<Playlist> playlists = PlaylistStore.getPlaylists(this);
                        // Favorites is removed here just as in loadPlaylists, so a refresh never
                        // brings it back into the list.
                        playlists.remove(Playlist.getFavorites(ManagePlaylistActivity.this));
                        playlistAdapter.setNewData(playlists);
                    }
                });
    }

    public void deletePlaylists() {
        // The selection is copied before the dialog opens, so the confirm callback removes exactly
        // what was selected at click time.
        List<Playlist> deletingPlaylists = new ArrayList<>(playlistAdapter.getSelectedItems());
        ConfirmDeletePlaylistDialog.showConfirmDeletePlaylistDialog(this, deletingPlaylists, () -> {
            playlistAdapter.removeItems(deletingPlaylists);
            LiveEventBus.get("UPDATE_ALL_PLAYLIST").post(null);
        });
    }

    /**
     * Returns the stored playlists minus Favorites; remove finds Favorites through Playlist
     * equality.
     */
    public final List<Playlist> loadPlaylists() {
        List<Playlist> playlists = PlaylistStore.getPlaylists(this);
        playlists.remove(Playlist.getFavorites(this));
        return playlists;
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

}
