/*
 * Paints a screen's layout_bg view with the background that the saved theme index selects.
 */
package com;

import android.app.Activity;

import com.music.player.sound.booster.R;

/**
 * The app's themes: each is a background painted behind a screen's content (its layout_bg view,
 * over a window made transparent). The chosen one is kept in settings under PREF_THEME.
 */
public class ThemeHelper {
    public static final String PREF_THEME = "PREF_THEME";
    public static final int[] THEME_BACKGROUNDS = {
            R.drawable.bg_theme_night, R.drawable.bg_theme_ocean, R.drawable.bg_theme_sunset};

    public static void applyTo(Activity activity) {
        // The stored int indexes THEME_BACKGROUNDS directly, so it must lie between 0 and 2, and
        // the default 0 picks the first background. The activity's layout must contain layout_bg,
        // or findViewById returns null.
        activity.findViewById(R.id.layout_bg)
                .setBackgroundResource(THEME_BACKGROUNDS[PrefUtils.getInt(activity, PREF_THEME, 0)]);
    }
}
