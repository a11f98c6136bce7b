/*
 * Publishes the running Application in the static app field as early as possible, and stores a
 * configuration name given later through initConfig.
 */
package com;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * The application base: keeps the application context for helpers that get none, and the name
 * of the ad configuration in use.
 */
public class BaseApplication extends Application {
    @SuppressLint("StaticFieldLeak")
    public static BaseApplication app;
    public String configName;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set in attachBaseContext, before onCreate, so helpers can use it during start-up.
        app = this;
    }

    public void initConfig(String configName) {
        this.configName = configName;
    }
}
