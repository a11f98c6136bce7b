/*
 * Lists playlists for the add-to-playlist picker, with a thumbnail, name and song count in each
 * row. The favorite playlist gets its own background and no thumbnail. Other playlists load their
 * first song into the thumbnail through Glide, and the listener shows the thumbnail and its cover
 * only when the load succeeds.
 */
package com.music.player.sound.booster.music.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.Playlist;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.music.player.sound.booster.R;

import java.util.List;

public class RecyclerAddToPlaylistAdapter
        extends BaseQuickAdapter<Playlist, BaseViewHolder> {

    public RecyclerAddToPlaylistAdapter(List<Playlist> data) {
        super(R.layout.recycler_item_playlist_add_to, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Playlist playlist) {

        // Each branch sets both thumbnail views explicitly, so a recycled holder does not keep the
        // previous row's visibility; a load still pending for the previous row is cancelled.
        Glide.with(mContext).clear((ImageView) holder.getView(R.id.iv_thumb));
        // The favorite check runs before the empty check, so the favorite playlist never shows a
        // song thumbnail, even when it has songs.
        if (Playlist.isFavorite(mContext, playlist)) {
            holder.setImageResource(R.id.iv_thumb_bg, R.drawable.ic_playlist_add_to_favorite);
            holder.setVisible(R.id.iv_thumb, false);
            holder.setVisible(R.id.iv_thumb_cover, false);
        } else {
            holder.setImageResource(R.id.iv_thumb_bg, R.drawable.ic_playlist_add_to_default);

            // An empty playlist has no first song to load, so both views stay hidden.
            if (playlist.songs.isEmpty()) {
                holder.setVisible(R.id.iv_thumb, false);
                holder.setVisible(R.id.iv_thumb_cover, false);
            } else {
                // The first song itself is passed to Glide as the model, so the row's image comes
                // from the playlist's first entry.
                Glide.with(mContext)
                        .load(playlist.songs.get(0))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.setVisible(R.id.iv_thumb, true);
                                holder.setVisible(R.id.iv_thumb_cover, true);
                                // Returning false lets Glide still put the drawable into the
                                // target; the listener only toggles visibility.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.setVisible(R.id.iv_thumb, false);
                                holder.setVisible(R.id.iv_thumb_cover, false);
                                // Returning false keeps Glide's normal failure handling, with both
                                // views hidden.
                                return false;
                            }
                        })
                        .into((ImageView) holder.getView(R.id.iv_thumb));
            }
        }

        holder.setText(R.id.tv_playlist, playlist.name);
        int count = playlist.songs.size();
        // The count is passed twice: once to pick the plural form, once as the format argument.
        // For example, 1 picks the singular form and 3 picks the plural.
        holder.setText(R.id.tv_song_count, mContext.getResources().getQuantityString(R.plurals.song_count, count, count));
    }
}
