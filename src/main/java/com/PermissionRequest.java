package com;

/**
 * A pending permission request handed to the explainer dialogs; each one is a PermissionRequester.
 */
public interface PermissionRequest {
}
