/*
 * A permission dialog for ringtone use whose allow button opens the system screen where the user
 * lets this app modify system settings, before the base allow handling runs.
 */
package com;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.ui.dialog.MusicPermissionDialog;

public class RingtonePermissionDialog extends MusicPermissionDialog {
    public RingtonePermissionDialog(BaseDialog.Builder builder, int iconResId, int messageResId, PermissionRequest request) {
        super(builder, iconResId, messageResId, request);
    }


    @Override
    public void allowPermission() {
        Context context = getContext();
        // That settings screen exists only from Android M; on older versions only the base
        // handling runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package: URI opens the entry for this app rather than the full list.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        }
        super.allowPermission();
    }

    public static void showRingtonePermission(Context context) {
        // The dialog is shown without a PermissionRequest: null goes to both the builder and the
        // dialog.
        BaseDialog.Builder builder = MusicPermissionDialog.createDialogBuilder(context, null);
        new RingtonePermissionDialog(builder, R.drawable.logo_permission_ringtone,
                R.string.permission_ringtone_msg, null).show();
    }
}
