/*
 * Runnable that reports a denial to its PermissionCallback and does nothing when the callback is
 * null.
 */
package com;

public class PermissionDeniedAction implements Runnable {
    public final PermissionCallback callback;

    public PermissionDeniedAction(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onDenied();
        }
    }
}
