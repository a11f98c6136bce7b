/*
 * Lists folders for a picker, with each row's audio count queried from MediaStore and a select
 * toggle. Selection is read from a list the caller supplies, and select taps go through the
 * adapter's child-click listener.
 */
package com.music.player.sound.booster.music.adapter;

import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.music.player.sound.booster.R;

import java.io.File;
import java.util.List;

public class RecyclerFolderPickerAdapter
        extends BaseQuickAdapter<File, BaseViewHolder> {

    /**
     * setSelectedFolders must be called before rows bind, since convert reads this list without a
     * null check; the caller's list is held, not copied.
     */
    public List<File> selectedFolders;

    public RecyclerFolderPickerAdapter() {
        super(R.layout.recycler_item_folder_picker, null);
    }

    @Override
    public void convert(BaseViewHolder holder, File file) {

        holder.setText(R.id.tv_name, file.getName());

        // Count the audio files below this folder
        int count = 0;
        Cursor cursor = null;
        // The query runs on every bind, for each visible folder.
        try {
            // Matches audio entries below this folder's path, so subfolders count too.
            cursor = mContext.getContentResolver().query(
                    MediaStore.Files.getContentUri("external"),
                    new String[]{},
                    MediaStore.Files.FileColumns.DATA + " LIKE ?  AND " + MediaStore.Files.FileColumns.MEDIA_TYPE + " == ?",
                    new String[]{file.getAbsolutePath() + "/%", String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO)},
                    null
            );
            if (cursor != null) {
                // The song count is the number of matching rows.
                count = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when counting fails.
            if (cursor != null)
                cursor.close();
        }
        // The count is passed twice, to choose the plural form and to fill the text.
        holder.setText(R.id.tv_song_count, mContext.getResources().getQuantityString(R.plurals.song_count, count, count));

        ImageView iv = holder.getView(R.id.iv_select);
        iv.setSelected(selectedFolders.contains(file));
        // Taps on the select image reach the adapter's item-child-click listener, not this class.
        holder.addOnClickListener(R.id.iv_select);
    }

    public void setSelectedFolders(List<File> selectedFolders) {
        this.selectedFolders = selectedFolders;
    }
}
