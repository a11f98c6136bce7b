/*
 * Shows songs with an optional thumbnail, serial number and playing tag, since the caller picks
 * the layout. The row equal to PlaybackQueue's current song gets a gradient. Tapping a row hands
 * the whole list and that song to MusicStore.setQueue and refreshes the mini player. The more
 * button opens OptionsSongDialog for the song and the playlist set here. setListener, removeSongs
 * and setNewData report the count through notifyListener.
 */
package com.music.player.sound.booster.music.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Analytics;
import com.bumptech.glide.Glide;
import com.FragmentHost;
import com.MusicStore;
import com.Playlist;
import com.PlaybackQueue;
import com.Song;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.base.view.VerticalGradientTextView;
import com.music.player.sound.booster.music.ui.activity.MusicActivity;
import com.music.player.sound.booster.music.ui.base.BaseMiniPlayerActivity;
import com.music.player.sound.booster.music.ui.dialog.OptionsSongDialog;

import java.util.List;
import java.util.Locale;

public class RecyclerSongAdapter extends BaseQuickAdapter<com.Song, BaseViewHolder> {
    public OnSongCountChangedListener listener;
    public boolean animatePlayingTag;
    /**
     * The more button's click reads this field when clicked, so setPlaylist takes effect without a
     * rebind.
     */
    public com.Playlist playlist;

    public RecyclerSongAdapter(int layoutResId, List<com.Song> data) {
        super(layoutResId, data);
    }

    /**
     * Sends the current size and emptiness, for example 0 and true after the last song is removed.
     */
    public final void notifyListener() {
        if (listener != null)
            listener.onSongCountChanged(mData.size(), mData.isEmpty());
    }

    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
    }

    public void setListener(OnSongCountChangedListener listener) {
        this.listener = listener;
        notifyListener();
    }

    public void removeSongs(List<com.Song> removedItems) {
        // Each song is removed at its first equal position; missing ones are skipped. The listener
        // is told once, after all removals.
        for (com.Song removedItem : removedItems) {
            int index = mData.indexOf(removedItem);
            if (index != -1) remove(index);
        }
        notifyListener();
    }

    public void setAnimatePlayingTag(boolean animate) {
        animatePlayingTag = animate;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, com.Song item) {
        ImageView ivThumb = helper.getView(R.id.iv_thumb);
        // The layout id comes from the caller, so the thumbnail, serial and playing-tag views may
        // be absent and are null-checked.
        if (ivThumb != null)
            Glide.with(mContext)
                    .asBitmap()
                    .load(item)
                    .placeholder(R.drawable.ic_song_default)
                    .dontAnimate()
                    .into(ivThumb);
        boolean isPlaying = item.equals(PlaybackQueue.getCurrentMusic());
        TextView tvSerial = helper.getView(R.id.tv_serial);
        if (tvSerial != null) {
            // The serial is the first equal position plus one, zero-padded to two digits: index 0
            // shows "01", index 99 shows "100", and duplicate songs show the same number.
            tvSerial.setText(String.format(Locale.US, "%02d", mData.indexOf(item) + 1));
            // INVISIBLE keeps the serial's space, so the playing tag takes its place without
            // shifting the row.
            tvSerial.setVisibility(isPlaying ? View.INVISIBLE : View.VISIBLE);
        }

        ImageView ivPlaying = helper.getView(R.id.iv_tag_playing);
        if (ivPlaying != null) {
            ivPlaying.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
            Glide.with(mContext)
                    .load(animatePlayingTag ? R.drawable.ic_playing_tag_gif : R.drawable.ic_playing_tag)
                    .into(ivPlaying);
        }

        VerticalGradientTextView tvSongName = helper.getView(R.id.tv_song_name);
        tvSongName.setText(item.title);
        tvSongName.setGradientEnabled(isPlaying);
        VerticalGradientTextView tvArtist = helper.getView(R.id.tv_artist);
        tvArtist.setText(item.artist);
        tvArtist.setGradientEnabled(isPlaying);
        helper.getView(R.id.iv_more).setOnClickListener((v) -> {
            OptionsSongDialog dialog = new OptionsSongDialog();
            dialog.setSource(playlist, item);
            // The context must implement FragmentHost, or this cast throws when the more button is
            // tapped.
            dialog.show(((FragmentHost) mContext).getHostFragmentManager(), null);
            if (mContext instanceof MusicActivity) {
                Analytics.logEvent(mContext, "songs_tab", "more");
            }
        });
        helper.itemView.setOnClickListener(view -> {
            if (mContext instanceof BaseMiniPlayerActivity) {
                // The whole list becomes the queue with the tapped song as the start; outside a
                // BaseMiniPlayerActivity a tap does nothing.
                MusicStore.setQueue(mData, item);
                ((BaseMiniPlayerActivity) mContext).updateMiniPlayer();
            }
        });
    }

    @Override
    public void setNewData(List<com.Song> data) {
        // The count is reported after the base replaces the data, so the listener sees the new
        // size.
        super.setNewData(data);
        notifyListener();
    }

    public interface OnSongCountChangedListener {
        void onSongCountChanged(int songCount, boolean isEmpty);
    }
}
