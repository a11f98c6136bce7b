/*
 * Receives a permission request's outcome; implementers may leave onCancel out.
 */
package com;

/**
 * Outcome of a runtime permission request. Closing the explainer dialog reports onCancel, which
 * does nothing unless the caller overrides it.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied();

    default void onCancel() {
    }
}
