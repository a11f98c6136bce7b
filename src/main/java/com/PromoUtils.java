/*
 * Picks a promo, which always comes back null, and opens an app's store page, falling back from
 * the store app to the web page.
 */
package com;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * The maker's promos of its other apps, and the store page of an app.
 */
public class PromoUtils {
    /**
     * The promo at index in the named pool. The pools come from the maker's promo service, which
     * this build has none of, so every pool is empty and no promo is picked.
     */
    public static PromoInfo pickPromo(Activity activity, int index, PromoFilter filter, String pool, boolean random) {
        // Callers must treat null as no promo to show.
        return null;
    }

    /**
     * Opens the package's page in the store app, or on the web when no store app is installed.
     */
    public static void openMarket(Activity activity, String packageName) {
        try {
            // Throws ActivityNotFoundException when no app handles the market scheme, which moves
            // control to the web fallback.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // This second start is not caught; with no browser either, the exception reaches the
            // caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
