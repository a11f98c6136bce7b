/*
 * Shows queue metadata items whose thumbnail spins only on the current song, and only while
 * playing is true. Each row converts its metadata to a Song, both for the Glide load and for the
 * comparison with PlaybackQueue's current song. setPlaying rebinds every row so rotation starts or
 * stops at once.
 */
package com.music.player.sound.booster.music.adapter;

import android.support.v4.media.MediaMetadataCompat;

import com.bumptech.glide.Glide;
import com.PlaybackQueue;
import com.Song;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.base.view.RotateImageView;

public class RecyclerMiniPlayerQueueAdapter extends BaseQuickAdapter<MediaMetadataCompat, BaseViewHolder> {
    public boolean playing;

    public RecyclerMiniPlayerQueueAdapter() {
        super(R.layout.recycler_item_mini_player_queue);
    }

    @Override
    public void convert(BaseViewHolder helper, MediaMetadataCompat item) {
        Song song = Song.fromMetadata(item);
        boolean isPlaying = song.equals(PlaybackQueue.getCurrentMusic());
        RotateImageView ivThumb = helper.getView(R.id.iv_thumb);
        Glide.with(mContext)
                .asBitmap()
                .load(song)
                .placeholder(R.drawable.ic_song_default)
                .dontAnimate()
                .into(ivThumb);
        // A current song whose holder is bound while paused is stopped but not reset.
        if (playing && isPlaying) {
            ivThumb.startRotation();
        } else {
            ivThumb.stopRotation();
        }
        // Non-current rows are also reset, so a holder reused from the current row does not carry
        // its rotation state over.
        if (!isPlaying) {
            ivThumb.reset();
        }
        helper.setText(R.id.tv_song_name, item.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        helper.setText(R.id.tv_artist, item.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        notifyDataSetChanged();
    }
}
