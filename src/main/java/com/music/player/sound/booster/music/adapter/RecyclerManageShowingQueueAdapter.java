/*
 * Binds songs in a multi-select manage list for the showing queue. The base class handles
 * tap-to-toggle, and each row shows its selection state and one line of title followed by artist.
 */
package com.music.player.sound.booster.music.adapter;

import android.widget.ImageView;

import com.ColoredTextBuilder;
import com.Song;
import com.chad.library.adapter.base.BaseViewHolder;
import com.music.player.sound.booster.R;

import java.util.List;

public class RecyclerManageShowingQueueAdapter
        extends BaseMultiSelectedAdapter<Song> {

    public RecyclerManageShowingQueueAdapter(List<Song> data) {
        super(R.layout.recycler_item_showing_queue_manage, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Song song) {
        // The base convert makes a row tap toggle this song's selection.
        super.convert(holder, song);

        ImageView ivSelect = holder.getView(R.id.iv_select);
        ivSelect.setSelected(isSelected(song));

        String title = song.title;
        // The prefix separates the artist from the title, so "Song" and "Band" show as "Song   -
        // Band".
        String artist = "   - " + song.artist;

        ColoredTextBuilder ctb = ColoredTextBuilder.of(title + artist);
        // The artist text is passed to span before size and color, on the builder that holds the
        // whole line.
        ctb.span(artist);
        ctb.size(11);
        ctb.color(R.color.artist_color);

        holder.setText(R.id.tv_content, ctb);
    }
}
