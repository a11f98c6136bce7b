/*
 * Binds folder rows with the folder name and song count. Tapping the row's more icon opens an
 * options dialog for that folder and logs the tap.
 */
package com.music.player.sound.booster.music.adapter;

import com.Analytics;
import com.Folder;
import com.FragmentHost;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.ui.dialog.OptionsFolderDialog;

import java.util.List;

public class RecyclerFolderAdapter
        extends BaseQuickAdapter<Folder, BaseViewHolder> {

    public RecyclerFolderAdapter(List<Folder> data) {
        super(R.layout.recycler_item_folder, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Folder folder) {

        holder.setText(R.id.tv_name, folder.name);
        // Counts come from the folder's in-memory song list, not from a new query.
        int count = folder.songs.size();
        holder.setText(R.id.tv_song_count, mContext.getResources()
                .getQuantityString(R.plurals.song_count, count, count));

        holder.getView(R.id.iv_more).setOnClickListener(v -> {
            OptionsFolderDialog dialog = new OptionsFolderDialog();
            dialog.setFolder(folder);
            // The adapter's context must be a FragmentHost to supply the fragment manager, or this
            // cast throws.
            dialog.show(((FragmentHost) mContext).getHostFragmentManager(), null);
            // The event is logged after the dialog is shown, once per tap.
            Analytics.logEvent(mContext, "folder", "more");
        });
    }
}
