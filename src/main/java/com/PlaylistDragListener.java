package com;

import android.view.HapticFeedbackConstants;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.music.player.sound.booster.music.ui.activity.ManagePlaylistActivity;

import java.util.ArrayList;
import java.util.List;

public class PlaylistDragListener implements OnItemDragListener {
    public final ManagePlaylistActivity activity;

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        // Haptic feedback fires on every move step, even when the system setting has it turned
        // off.
        source.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        // After a drop, the adapter order is saved under "playlist", with the playlist named by
        // Playlist.getFavorites() placed first when it exists. Listeners on UPDATE_ALL_PLAYLIST are then
        // told to reload.
        // The copy keeps add(0, ...) from changing the adapter's own list.
        final List<Playlist> data = new ArrayList<>(activity.playlistAdapter.getData());
        Playlist favorites = PlaylistStore.getPlaylistById(activity, Playlist.getFavorites(activity).id);
        if (favorites != null) {
            data.add(0, favorites);
        }
        PlaylistStore.saveList(activity,"playlist", data);
        LiveEventBus.get("UPDATE_ALL_PLAYLIST").post(null);
    }

    public PlaylistDragListener(ManagePlaylistActivity activity) {
        this.activity = activity;
    }
}
