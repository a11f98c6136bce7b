/*
 * Sets a song's uri as the default ringtone once the app may write system settings, or shares the
 * uri through a chooser.
 */
package com;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.music.player.sound.booster.R;

/**
 * What the song sheet does with a song's uri: make it the phone's ringtone, or hand it to another
 * app.
 */
public class UriActions {

    /**
     * Writing the default ringtone needs the write-settings permission, granted on a system
     * screen; without it the permission dialog is shown and the ringtone stays as it is.
     */
    public static void setRingtone(FragmentActivity activity, Uri uri) {
        // Below M the canWrite check is skipped, since that call exists only from M on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(activity)) {
            RingtonePermissionDialog.showRingtonePermission(activity);
            return;
        }
        RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, uri);
        // The toast shows only after the ringtone has been written.
        Toast.makeText(activity, R.string.toast_set_ringtone_successfully, Toast.LENGTH_SHORT).show();
    }

    public static void share(FragmentActivity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Gives the receiving app read access to a content uri it could not open on its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.action_share)));
    }
}
