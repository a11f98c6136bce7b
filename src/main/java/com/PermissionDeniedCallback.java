/*
 * Negative button of the permission-settings dialog: MainActivity goes on with its first-start
 * check without the permission.
 */
package com;

import com.music.player.sound.booster.main.ui.activity.MainActivity;

/** The permission-settings dialog's negative button: start-up goes on without the permission. */
public class PermissionDeniedCallback implements BaseDialog.SingleButtonCallback {
    public final MainActivity activity;

    public PermissionDeniedCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(BaseDialog dialog, BaseDialog.DialogAction which) {
        activity.checkFirstStart();
    }
}
