/*
 * Renders songs in a multi-select list: tapping a row calls the base class's toggleItem, and the
 * select icon mirrors isSelected. Rows equal to PlaybackQueue's current song get a gradient on
 * title and artist. refreshGradientState redraws just that gradient through payload 1, and the
 * sort-order handle shows only while a playlist is set.
 */
package com.music.player.sound.booster.music.adapter;

import android.widget.ImageView;

import com.Playlist;
import com.PlaybackQueue;
import com.Song;
import com.chad.library.adapter.base.BaseViewHolder;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.base.view.VerticalGradientTextView;

import java.util.List;

public class RecyclerManageSongAdapter extends BaseMultiSelectedAdapter<com.Song> {
    /**
     * Read by convert for the sort-order handle, which is why setPlaylist rebinds every row.
     */
    public com.Playlist playlist;

    public RecyclerManageSongAdapter(List<com.Song> list) {
        super(R.layout.recycler_item_song_manage, list);
    }

    @Override
    public void convert(BaseViewHolder helper, com.Song item) {
        helper.itemView.setOnClickListener(v -> toggleItem(item, v));
        ImageView ivSelect = helper.getView(R.id.iv_select);
        ivSelect.setSelected(isSelected(item));
        boolean isPlaying = item.equals(PlaybackQueue.getCurrentMusic());
        VerticalGradientTextView tvSongName = helper.getView(R.id.tv_song_name);
        tvSongName.setText(item.title);
        tvSongName.setGradientEnabled(isPlaying);
        VerticalGradientTextView tvArtist = helper.getView(R.id.tv_artist);
        tvArtist.setText(item.artist);
        tvArtist.setGradientEnabled(isPlaying);
        // The handle is VISIBLE when a playlist is set and GONE when it is null.
        helper.setGone(R.id.iv_sort_order, playlist != null);
    }

    public void setPlaylist(com.Playlist playlist) {
        this.playlist = playlist;
        notifyDataSetChanged();
    }

    @Override
    public void convertPayloads(BaseViewHolder helper, com.Song item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        for (Object payload : payloads) {
            // The boxed Integer 1 matches only the payload sent by refreshGradientState, so other
            // payloads change nothing here.
            if (payload.equals(1)) {
                boolean isPlaying = item.equals(PlaybackQueue.getCurrentMusic());
                VerticalGradientTextView tvSongName = helper.getView(R.id.tv_song_name);
                tvSongName.setGradientEnabled(isPlaying);
                VerticalGradientTextView tvArtist = helper.getView(R.id.tv_artist);
                tvArtist.setGradientEnabled(isPlaying);
            }
        }
    }

    public com.Playlist getPlaylist() {
        return playlist;
    }

    public void refreshGradientState() {
        notifyItemRangeChanged(0, getItemCount(), 1);
    }
}
