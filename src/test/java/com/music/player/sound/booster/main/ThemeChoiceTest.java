package com.music.player.sound.booster.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;

import com.PrefUtils;
import com.ThemeHelper;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.main.ui.activity.ThemeChoiceActivity;
import com.music.player.sound.booster.music.ui.activity.LocalFolderScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The theme screen: picking, unlocking by an ad, and a music screen painted with the choice. */
@RunWith(RobolectricTestRunner.class)
public class ThemeChoiceTest {

    private static void click(ThemeChoiceActivity activity, int theme) {
        activity.mLlThemes.getChildAt(theme).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int theme(ThemeChoiceActivity activity) {
        return PrefUtils.getInt(activity, ThemeHelper.PREF_THEME, 0);
    }

    @Test
    public void pickingAFreeThemeStoresItAndMusicScreensShowIt() {
        ThemeChoiceActivity activity = Robolectric.setupActivity(ThemeChoiceActivity.class);
        click(activity, 1);
        assertEquals(1, theme(activity));
        activity.finish();
        assertEquals(ThemeChoiceActivity.RESULT_THEME_CHANGED, shadowOf(activity).getResultCode());

        LocalFolderScannerActivity screen = Robolectric.setupActivity(LocalFolderScannerActivity.class);
        GradientDrawable background = (GradientDrawable) screen.findViewById(R.id.layout_bg).getBackground();
        assertEquals(0xFF0D47A1, background.getColors()[0]);
    }

    @Test
    public void aLockedThemeAppliesOnlyAfterTheUnlockDialogAndTheAd() {
        ThemeChoiceActivity activity = Robolectric.setupActivity(ThemeChoiceActivity.class);
        click(activity, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, theme(activity));

        click(activity, 2);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_allow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(2, theme(activity));
        assertTrue(activity.isUnlocked(2));
    }
}
