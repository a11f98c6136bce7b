/*
 * Wraps one private SharedPreferences file with typed getters and putters, reads the rated flag,
 * checks that an activity is still alive, and converts between dp, px and screen size through the
 * resources' display metrics. Every getter and putter reopens the file through prefs, so all of
 * them share one store. The putters use apply, so a value is visible in memory at once and written
 * to disk later.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Settings, all in one preferences file (PREFS_NAME), and screen measures.
 */
public class PrefUtils {
    public static final String PREFS_NAME = "com.music.player.sound.booster_preferences";
    public static double screenInches;

    /**
     * Private mode keeps the file readable only by this app; the same name always yields the same
     * store.
     */
    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor edit(Context context) {
        return prefs(context).edit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply returns before the disk write, yet a later read in this process already sees the
        // value.
        edit(context).putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static float getFloat(Context context, String key, float defValue) {
        return prefs(context).getFloat(key, defValue);
    }

    public static void putFloat(Context context, String key, float value) {
        edit(context).putFloat(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        edit(context).putBoolean(key, value).apply();
    }

    /**
     * True once the user has rated the app ("rated", written by the rate flows).
     */
    public static boolean hasRated(Context context) {
        // A missing key reads as false, so a fresh install counts as not rated.
        return getBoolean(context, "rated", false);
    }

    /**
     * Whether the rate prompt may still show: only while the app is not rated.
     */
    public static boolean canShowRate(Context context) {
        return !hasRated(context);
    }

    /**
     * Whether the activity can still show something: neither finishing nor destroyed.
     */
    public static boolean isActive(Activity activity) {
        // A null activity counts as not active, so callers can pass one without checking.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 16 dp at density 2.625 is 42 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Width and height come from the resources' display metrics, so they follow the current
     * orientation.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context).x;
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context).y;
    }

    /**
     * The given width in pixels, in dp.
     */
    public static int pxToDp(Context context, int widthPx) {
        // Divides by density and rounds: 1080 px at density 2.625 gives 411 dp.
        return Math.round(widthPx / context.getResources().getDisplayMetrics().density);
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method service nothing happens; SHOW_IMPLICIT marks the request as not
        // made directly by the user.
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
