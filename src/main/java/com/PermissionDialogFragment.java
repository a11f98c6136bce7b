/*
 * Wraps a PermissionDialog in a dialog fragment. Each onCreateDialog call builds a new dialog on
 * the host activity, so the dialog is rebuilt whenever the fragment recreates it.
 */
package com;

import android.app.Dialog;
import android.os.Bundle;

import com.music.player.sound.booster.main.ui.dialog.PermissionDialog;

/**
 * 没有申请到权限的提示弹窗
 */
public class PermissionDialogFragment extends BaseDialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PermissionDialog dialog = new PermissionDialog(getHostActivity());
        return dialog;
    }
}
