/*
 * Writes events to the Android log at info level under the Analytics tag, as slash-joined text.
 */
package com;

import android.content.Context;
import android.util.Log;

/**
 * The app's event log: each event is a category and a label, written to the log.
 */
public class Analytics {
    public static final String TAG = "Analytics";

    public static void logEvent(Context context, String category, String label) {
        Log.i(TAG, category + "/" + label);
    }

    /**
     * Joins action and label first, so ("a", "b", "c") logs "a/b/c".
     */
    public static void logEvent(Context context, String category, String action, String label) {
        logEvent(context, category, action + "/" + label);
    }
}
