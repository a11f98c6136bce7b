/*
 * Wraps the context a permission request comes from and branches on whether it is an Activity.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

/**
 * The context a permission is asked from; only an Activity can show the system prompt or get a
 * result back.
 */
public class PermissionComponent {
    public final Context context;

    public PermissionComponent(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public boolean isShowRationale(String permission) {
        // A context that is not an Activity never gets a rationale.
        return context instanceof Activity
                && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
    }

    public void startForResult(Intent intent, int requestCode) {
        // Only an Activity can receive a result. Any other context starts the screen in a new
        // task, because starting an activity from outside an activity needs that flag.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
