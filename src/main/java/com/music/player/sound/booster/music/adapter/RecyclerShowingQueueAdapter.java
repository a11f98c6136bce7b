/*
 * Shows the visible playback queue as rows with a playing tag and a combined title and artist
 * line, and reports the queue size to an optional listener. The listener is told the count when it
 * is set and after each setNewData; only those two methods call it. setAnimatePlayingTag swaps the
 * tag between a static and an animated drawable by rebinding every row.
 */
package com.music.player.sound.booster.music.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ColoredTextBuilder;
import com.PlaybackQueue;
import com.Song;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.music.player.sound.booster.R;

import java.util.List;

public class RecyclerShowingQueueAdapter extends BaseQuickAdapter<com.Song, BaseViewHolder> {
    public boolean animatePlayingTag;

    public OnQueueChangedListener listener;

    public RecyclerShowingQueueAdapter(List<com.Song> list) {
        super(R.layout.recycler_item_showing_queue, list);
    }

    public void setListener(OnQueueChangedListener listener) {
        this.listener = listener;
        if (this.listener != null) {
            // Calling at once gives a newly attached listener the current count, without waiting
            // for the next setNewData.
            this.listener.onQueueChanged(mData.size(), mData.isEmpty());
        }
    }

    @Override
    public void setNewData(List<com.Song> data) {
        super.setNewData(data);
        if (listener != null) {
            listener.onQueueChanged(mData.size(), mData.isEmpty());
        }
    }

    @Override
    public void convert(BaseViewHolder helper, com.Song item) {
        boolean isPlaying = item.equals(PlaybackQueue.getCurrentMusic());
        helper.setVisible(R.id.iv_tag_playing, isPlaying);
        // The drawable is loaded on every row, so a hidden tag already holds the right image.
        Glide.with(mContext)
                .load(animatePlayingTag ? R.drawable.ic_playing_tag_gif : R.drawable.ic_playing_tag)
                .into(((ImageView) helper.getView(R.id.iv_tag_playing)));

        String title = item.title;
        // Title "Song" with artist "Band" gives "Song   - Band"; a null artist appends the text
        // "null".
        String artist = new StringBuilder("   - ")
                .append(item.artist)
                .toString();
        ColoredTextBuilder builder = ColoredTextBuilder.of(title + artist);
        // The artist suffix, including its leading dash, is passed to span, followed by size 11
        // and the artist colour.
        builder.span(artist);
        builder.size(11);
        builder.color(R.color.artist_color);
        helper.setText(R.id.tv_content, builder);

        // Remove taps go to the adapter's item-child click listener, so whoever removes the song
        // must also call setNewData for the listener to see the new count.
        helper.addOnClickListener(R.id.iv_remove);
    }

    public void setAnimatePlayingTag(boolean animatePlayingTag) {
        this.animatePlayingTag = animatePlayingTag;
        notifyDataSetChanged();
    }

    public interface OnQueueChangedListener {
        void onQueueChanged(int count, boolean isEmpty);
    }
}
