/*
 * A start-up module whose init leaves the context untouched, so registering it changes nothing.
 */
package com;

import android.content.Context;

/** Start-up module: there is no remote-config server (BaseApplication.initConfig keeps the built-in config); no more to do here. */
public class RemoteConfigModule implements ModuleManager.Module {
    @Override
    public void init(Context context) {
    }
}
