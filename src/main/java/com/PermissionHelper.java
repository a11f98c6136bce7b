/*
 * Checks a set of permissions together: true only when every one is granted, and true for an empty
 * array.
 */
package com;

import android.content.Context;

public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!PermissionUtils.hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }
}
