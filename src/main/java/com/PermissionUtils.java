/*
 * Checks a single permission against the package manager, builds permission sources and factories
 * around a context, and makes content URIs for sharing files.
 */
package com;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static PermissionComponent getSource(Context context) {
        return new PermissionComponent(context);
    }

    public static PermissionRequestFactory options(Context context) {
        return new PermissionRequestFactory(getSource(context));
    }

    /** A content URI other apps may read for one of the app's files. */
    public static Uri getFileUri(Context context, File file) {
        // The authority is the package name plus a fixed suffix, and it must match a FileProvider
        // declared for the app.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".file.path.share", file);
    }
}
