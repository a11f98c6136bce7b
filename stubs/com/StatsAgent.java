package com;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's start-up call (no analytics server here): it does nothing.
 * com.Analytics logs the app's events itself.
 */
public final class StatsAgent {
    public static void init(Context context, String appKey, String channel, int deviceType, String secret) {
    }
}
