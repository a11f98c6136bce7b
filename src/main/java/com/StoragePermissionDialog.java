/*
 * A permission dialog for storage access that shows the storage icon and message, with the
 * caller's PermissionRequest handed on to it.
 */
package com;

import android.content.Context;

import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.ui.dialog.MusicPermissionDialog;

public class StoragePermissionDialog extends MusicPermissionDialog {
    /**
     * Passes all arguments to MusicPermissionDialog unchanged.
     */
    public StoragePermissionDialog(BaseDialog.Builder builder, int iconResId, int messageResId, PermissionRequest request) {
        super(builder, iconResId, messageResId, request);
    }

    /**
     * The same request goes to both the builder and the dialog.
     */
    public static void showStoragePermission(Context context, PermissionRequest request) {
        BaseDialog.Builder builder = MusicPermissionDialog.createDialogBuilder(context, request);
        new StoragePermissionDialog(builder,
                R.drawable.logo_permission_storage,
                R.string.permission_storage_msg, request).show();
    }
}
