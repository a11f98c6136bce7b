/*
 * Binds album rows with a cover image, name and artist, plus a playing tag when the album holds
 * the current song, and opens the album detail screen on tap. setAnimatePlaying switches every tag
 * between the animated and static image.
 */
package com.music.player.sound.booster.music.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.Album;
import com.bumptech.glide.Glide;
import com.PlaybackQueue;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.ui.activity.AlbumDetailActivity;

import java.util.List;

public class RecyclerAlbumAdapter
        extends BaseQuickAdapter<Album, BaseViewHolder> {

    public boolean animatePlaying;

    public RecyclerAlbumAdapter(int layoutId, List<Album> data) {
        super(layoutId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Album album) {

        ImageView iv = holder.getView(R.id.iv_thumb);
        // The placeholder shows while the cover loads and stays if the path gives no image.
        Glide.with(mContext)
                .load(album.getCoverPath())
                .placeholder(R.drawable.ic_albums_default)
                .into(iv);

        holder.setText(R.id.tv_album, album.getName());
        holder.setText(R.id.tv_artist, album.getArtistName());

        // contains relies on the song type's equals, and each row checks again on every bind.
        boolean isNowPlaying = album.songs.contains(PlaybackQueue.getCurrentMusic());
        ImageView ivTagPlaying = holder.getView(R.id.iv_tag_playing);
        // Layouts passed in without a tag view skip this block.
        if (ivTagPlaying != null) {
            ivTagPlaying.setVisibility(isNowPlaying ? View.VISIBLE : View.GONE);
            // The tag image is loaded even when hidden, so it is already in place when the row
            // becomes the playing one.
            Glide.with(mContext)
                    .load(animatePlaying ? R.drawable.ic_playing_tag_gif : R.drawable.ic_playing_tag)
                    .into(ivTagPlaying);
        }

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, AlbumDetailActivity.class);
            // Only the album id is passed, under the key the detail screen reads.
            intent.putExtra("KEY_DATA_ID", album.getId());
            mContext.startActivity(intent);
        });
    }

    /**
     * notifyDataSetChanged rebinds all rows, so each visible tag reloads with the new image.
     */
    public void setAnimatePlaying(boolean animatePlaying) {
        this.animatePlaying = animatePlaying;
        notifyDataSetChanged();
    }
}
