/*
 * Binds artist rows with a round cover from the artist's first album, the name, and a playing tag
 * when any of the artist's songs is current, and opens the artist detail screen on tap.
 * setAnimatePlaying switches every tag between the animated and static image.
 */
package com.music.player.sound.booster.music.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.Artist;
import com.PlaybackQueue;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.ui.activity.ArtistDetailActivity;

import java.util.List;

public class RecyclerArtistAdapter
        extends BaseQuickAdapter<Artist, BaseViewHolder> {

    public boolean animatePlaying;

    public RecyclerArtistAdapter(int layoutId, List<Artist> data) {
        super(layoutId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Artist artist) {

        ImageView iv = holder.getView(R.id.iv_thumb);
        Glide.with(mContext)
                .load(artist.getFirstAlbum().getCoverPath())
                .placeholder(R.drawable.ic_artist_default)
                .circleCrop()
                .into(iv);

        holder.setText(R.id.tv_artist, artist.getName());

        // Matching uses the song type's equals against the current music on each bind.
        boolean isNowPlaying = artist.getSongs().contains(PlaybackQueue.getCurrentMusic());
        ImageView ivTagPlaying = holder.getView(R.id.iv_tag_playing);
        // Layouts passed in without a tag view skip the tag entirely.
        if (ivTagPlaying != null) {
            ivTagPlaying.setVisibility(isNowPlaying ? View.VISIBLE : View.GONE);
            Glide.with(mContext)
                    .load(animatePlaying ? R.drawable.ic_playing_tag_gif : R.drawable.ic_playing_tag)
                    .into(ivTagPlaying);
        }

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ArtistDetailActivity.class);
            // Only the artist id is passed, under the key the detail screen reads.
            intent.putExtra("KEY_ARTIST_ID", artist.getId());
            mContext.startActivity(intent);
        });
    }

    /**
     * Rebinding every row makes each visible tag reload its image with the new flag.
     */
    public void setAnimatePlaying(boolean animatePlaying) {
        this.animatePlaying = animatePlaying;
        notifyDataSetChanged();
    }
}
