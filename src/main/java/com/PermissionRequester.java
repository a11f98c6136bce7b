/*
 * Bundles what an explainer dialog needs to ask for permissions: the asking context, the
 * permission names and the callback for the outcome.
 */
package com;

import android.content.Context;

/**
 * The permissions to ask for, the context that asks, and where the outcome goes.
 */
public class PermissionRequester implements PermissionRequest {
    public final Context context;
    public final String[] permissions;
    public final PermissionCallback callback;

    public PermissionRequester(Context context, String[] permissions, PermissionCallback callback) {
        this.context = context;
        this.permissions = permissions;
        this.callback = callback;
    }
}
