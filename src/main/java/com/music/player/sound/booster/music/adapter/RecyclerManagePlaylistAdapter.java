/*
 * Binds playlist rows in a multi-select manage list. The base class handles tap-to-toggle and
 * stores the selection, and this class marks the select icon, then fills the thumbnail, name and
 * song count. The thumbnail comes from the first song, shown only when Glide loads it.
 */
package com.music.player.sound.booster.music.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.Playlist;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.music.player.sound.booster.R;

import java.util.List;

public class RecyclerManagePlaylistAdapter
        extends BaseMultiSelectedAdapter<Playlist> {

    public RecyclerManagePlaylistAdapter(List<Playlist> data) {
        super(R.layout.recycler_item_playlist_manage, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Playlist playlist) {
        // The base convert sets the row's tap to toggle selection, so a tap rebinds the row with
        // the new state.
        super.convert(holder, playlist);

        ImageView ivSelect = holder.getView(R.id.iv_select);
        // The icon's selected state decides which drawable state is used, mirroring isSelected for
        // this playlist.
        ivSelect.setSelected(isSelected(playlist));

        // An empty playlist has no first song to take a thumbnail from, so both thumbnail views
        // are hidden, and a load still pending for the previous row is cancelled.
        Glide.with(mContext).clear((ImageView) holder.getView(R.id.iv_thumb));
        if (playlist.songs.isEmpty()) {
            holder.setVisible(R.id.iv_thumb, false);
            holder.setVisible(R.id.iv_thumb_cover, false);
        } else {
            // The first song is the Glide model, so reordering songs changes the thumbnail.
            Glide.with(mContext)
                    .load(playlist.songs.get(0))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.setVisible(R.id.iv_thumb, true);
                            holder.setVisible(R.id.iv_thumb_cover, true);
                            // Returning false lets Glide still set the image; the listener only
                            // reveals the views.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.setVisible(R.id.iv_thumb, false);
                            holder.setVisible(R.id.iv_thumb_cover, false);
                            // A failed load keeps both views hidden, as for an empty playlist.
                            return false;
                        }
                    })
                    .into((ImageView) holder.getView(R.id.iv_thumb));
        }

        holder.setText(R.id.tv_playlist, playlist.name);
        int count = playlist.songs.size();
        // The count picks the plural form and fills it, so 1 and 5 read differently.
        holder.setText(R.id.tv_song_count, mContext.getResources().getQuantityString(R.plurals.song_count, count, count));
    }
}
