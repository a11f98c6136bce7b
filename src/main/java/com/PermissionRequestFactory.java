/*
 * Creates a PermissionRuntime bound to the factory's component, or to a component given with each
 * call.
 */
package com;

/**
 * Makes runtime permission requests for a component.
 */
public class PermissionRequestFactory {
    public final PermissionComponent source;

    public PermissionRequestFactory(PermissionComponent source) {
        this.source = source;
    }

    public PermissionRuntime create() {
        return create(source);
    }

    public PermissionRuntime create(PermissionComponent source) {
        return new PermissionRuntime(source);
    }
}
