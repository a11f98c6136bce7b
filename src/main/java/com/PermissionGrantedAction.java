/*
 * Runnable that reports a grant to its PermissionCallback and does nothing when the callback is
 * null.
 */
package com;

public class PermissionGrantedAction implements Runnable {
    public final PermissionCallback callback;

    public PermissionGrantedAction(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onGranted();
        }
    }
}
