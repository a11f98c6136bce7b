package com;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's start-up call (no analytics server here): it only keeps the
 * context it was started with. com.Analytics logs the app's events itself.
 */
public final class StatsAgent {
    public static Context context;

    public static void init(Context context, String appKey, String channel, int deviceType, String secret) {
        StatsAgent.context = context.getApplicationContext();
    }
}
