/*
 * Builds settings intents for granting permissions and checks whether any activity can handle an
 * intent before it is started.
 */
package com;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * The settings screens where a permission the system no longer asks for can be granted.
 */
public class PermissionSettingsIntents {
    /**
     * Lowercased with the root locale, so the value does not change with the device language.
     */
    public static final String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);

    public final PermissionComponent source;

    public PermissionSettingsIntents(PermissionComponent source) {
        this.source = source;
    }

    public static boolean canResolve(Context context, Intent intent) {
        // Only activities matching the default category count, which are the ones an implicit
        // startActivity can reach.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** The app's own details page in the system settings. */
    public static Intent defaultIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
    }
}
