/*
 * Shows the current folder path as breadcrumb items. The last item is drawn white with no arrow,
 * and the external storage root is labelled "sdcard".
 */
package com.music.player.sound.booster.music.adapter;

import android.graphics.Color;
import android.os.Environment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.music.player.sound.booster.R;

import java.io.File;

public class RecyclerFolderPathAdapter
        extends BaseQuickAdapter<File, BaseViewHolder> {

    public RecyclerFolderPathAdapter() {
        super(R.layout.recycler_item_folder_path, null);
    }

    @Override
    public void convert(BaseViewHolder holder, File file) {

        // indexOf finds the first equal entry, so a file that appears twice is judged by its first
        // position. With three items, only index 2 is the last.
        boolean isLastItem = mData.indexOf(file) == (mData.size() - 1);

        // The storage root's own name would be a mount directory, so it gets a fixed label
        // instead.
        holder.setText(R.id.tv_name, Environment.getExternalStorageDirectory().equals(file) ? "sdcard" : file.getName());
        holder.setTextColor(R.id.tv_name, isLastItem ? Color.WHITE : Color.parseColor("#9E9E9F"));
        holder.setVisible(R.id.iv_arrow, !isLastItem);
    }
}
