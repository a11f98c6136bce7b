/*
 * Opens the system details page for this app when the dialog's button is pressed, then tells the
 * waiting permission callback that this step is done.
 */
package com;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.music.player.sound.booster.main.ui.activity.MainActivity;

/** The permission-settings dialog's positive button: opens this app's settings, then start-up goes on. */
public class OpenSettingsCallback implements BaseDialog.SingleButtonCallback {
    public final MainActivity activity;
    public final MainActivity.PermissionCallback callback;

    public OpenSettingsCallback(MainActivity activity, MainActivity.PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(BaseDialog dialog, BaseDialog.DialogAction which) {
        // Starting the settings screen can throw when no activity handles it. The exception is
        // only logged, so the callback still runs.
        try {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onDone();
        }
    }
}
