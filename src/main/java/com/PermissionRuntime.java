/*
 * Set up fluently with the permissions and the granted and denied actions. start then checks what
 * is already held; if something is missing, it registers a one-off launcher with the activity's
 * result registry and launches the system request. The result unregisters the launcher and picks
 * the action to run. A context that is not a ComponentActivity counts as denied.
 */
package com;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.List;

/**
 * One runtime permission request: asks the system through the activity's result registry and
 * runs the granted action only when every permission was granted, the denied action otherwise.
 */
public class PermissionRuntime {
    /** The permissions the manifest requests, read once per process. */
    public static List<String> manifestPermissions;
    public static PermissionRequestFactory requestFactory = new PermissionRequestFactory(null);

    public final PermissionComponent source;
    public String[] permissions = new String[0];
    public PermissionGrantedAction grantedAction;
    public PermissionDeniedAction deniedAction;

    public PermissionRuntime(PermissionComponent source) {
        this.source = source;
    }

    public PermissionRuntime permission(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRuntime onGranted(PermissionGrantedAction action) {
        grantedAction = action;
        return this;
    }

    public PermissionRuntime onDenied(PermissionDeniedAction action) {
        deniedAction = action;
        return this;
    }

    public void start() {
        Context context = source.getContext();
        if (PermissionHelper.hasPermissions(context, permissions)) {
            report(true);
        } else if (context instanceof ComponentActivity) {
            // The one-slot array lets the result lambda reach the launcher, which does not exist
            // yet when the lambda is written.
            ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<String[]> request = ((ComponentActivity) context).getActivityResultRegistry().register(
                    "permission#" + System.identityHashCode(this), new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> {
                        launcher[0].unregister();
                        // An empty result counts as denied, and so does any single refusal.
                        // Example: {audio: true, storage: false} runs the denied action.
                        report(!result.isEmpty() && !result.containsValue(Boolean.FALSE));
                    });
            launcher[0] = request;
            request.launch(permissions);
        } else {
            report(false);
        }
    }

    public void report(boolean granted) {
        // When the chosen action is null, nothing runs.
        Runnable action = granted ? grantedAction : deniedAction;
        if (action != null) {
            action.run();
        }
    }
}
