/*
 * Chooses the audio permission by platform level: the media-audio permission from Android 13 on,
 * and external storage read before that.
 */
package com;

import android.Manifest;
import android.os.Build;

/**
 * The permissions the music screens need to read the device's audio.
 */
public final class PermissionNames {
    public static final String[] REQUIRED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_AUDIO}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    private PermissionNames() {
    }
}
