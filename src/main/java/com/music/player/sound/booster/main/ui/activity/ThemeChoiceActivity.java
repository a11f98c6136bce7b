/*
 * The chosen theme is kept in settings under ThemeHelper.PREF_THEME, and each unlocked theme under
 * PREF_THEME_UNLOCKED plus its index. showThemes rebuilds the list from those values, so it runs
 * again after every change. pick either stores an unlocked theme, or remembers a locked one in
 * lockedTheme and opens UnlockThemeDialogFragment. startAdUnlock's close callback then unlocks and
 * picks that same index.
 */
package com.music.player.sound.booster.main.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.AdUnitIds;
import com.FragmentAdBase;
import com.InterstitialLoader;
import com.PrefUtils;
import com.ThemeHelper;
import com.UnlockThemeDialogFragment;
import com.google.android.gms.ads.InterstitialAd;
import com.music.player.sound.booster.R;

/**
 * The theme screen: one row per theme, painted with it; the one in use is marked. Picking a row
 * keeps it in settings and shows it at once. A locked theme asks first, and is unlocked for good
 * once the user has watched an ad. Leaving after a change returns RESULT_THEME_CHANGED.
 */
public class ThemeChoiceActivity extends AppCompatActivity {
    /**
     * Returned only when the stored theme differs from the one at launch.
     */
    public static final int RESULT_THEME_CHANGED = 3235;
    /**
     * Themes below this index are always unlocked: with 2, themes 0 and 1 are free and every theme
     * from index 2 needs an ad.
     */
    public static final int FREE_THEMES = 2;
    /**
     * Key prefix; theme 3's flag is stored as PREF_THEME_UNLOCKED_3.
     */
    public static final String PREF_THEME_UNLOCKED = "PREF_THEME_UNLOCKED_";

    public LinearLayout mLlThemes;
    /**
     * The theme stored at onCreate, which finish() compares against to decide the result.
     */
    public int startTheme;
    /**
     * The index of the last locked theme the user tapped. startAdUnlock's callback unlocks this
     * one, so it must be set before the dialog leads there.
     */
    public int lockedTheme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_choice);
        mLlThemes = findViewById(R.id.ll_themes);
        startTheme = PrefUtils.getInt(this, ThemeHelper.PREF_THEME, 0);
        showThemes();
    }

    public void showThemes() {
        ThemeHelper.applyTo(this);
        String[] names = getResources().getStringArray(R.array.theme_names);
        int current = PrefUtils.getInt(this, ThemeHelper.PREF_THEME, 0);
        // Old rows are cleared first because every call adds a full set.
        mLlThemes.removeAllViews();
        // The row count follows THEME_BACKGROUNDS; theme_names needs at least as many entries.
        for (int i = 0; i < ThemeHelper.THEME_BACKGROUNDS.length; i++) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_theme, mLlThemes, false);
            row.setBackgroundResource(ThemeHelper.THEME_BACKGROUNDS[i]);
            // The in-use text takes priority over the lock check, so the theme in use is always
            // labelled as such.
            row.setText(i == current ? getString(R.string.theme_in_use, names[i])
                    : isUnlocked(i) ? names[i] : getString(R.string.theme_locked, names[i]));
            row.setSelected(i == current);
            // A final copy of i for the lambda, so each row picks its own index.
            final int theme = i;
            row.setOnClickListener(v -> pick(theme));
            mLlThemes.addView(row);
        }
    }

    public boolean isUnlocked(int theme) {
        // Free indices skip the settings lookup; any other index reads its own flag, which
        // defaults to locked.
        return theme < FREE_THEMES || PrefUtils.getBoolean(this, PREF_THEME_UNLOCKED + theme, false);
    }

    public void pick(int theme) {
        if (!isUnlocked(theme)) {
            lockedTheme = theme;
            new UnlockThemeDialogFragment().show(getSupportFragmentManager(), "unlockThemeDialog");
            return;
        }
        PrefUtils.putInt(this, ThemeHelper.PREF_THEME, theme);
        showThemes();
    }

    /** Shows an interstitial; when it closes, the theme that asked is unlocked and applied. */
    public void startAdUnlock() {
        InterstitialLoader.load(this, AdUnitIds.interstitialUnitId, false, new FragmentAdBase() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                // The unlock is written before pick, so pick finds the theme unlocked and applies
                // it instead of asking again.
                PrefUtils.putBoolean(ThemeChoiceActivity.this, PREF_THEME_UNLOCKED + lockedTheme, true);
                pick(lockedTheme);
            }
        });
    }

    @Override
    public void finish() {
        // The comparison is with the theme at launch, so switching to another theme and then back
        // to the first returns no result code.
        if (PrefUtils.getInt(this, ThemeHelper.PREF_THEME, 0) != startTheme) {
            setResult(RESULT_THEME_CHANGED);
        }
        super.finish();
    }
}
