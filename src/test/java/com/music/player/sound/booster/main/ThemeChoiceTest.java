/*
 * Drives the theme screen under Robolectric and checks what a pick leaves behind: the stored
 * preference, the activity result, the ad callback and the gradient background of music screens.
 * Every pick goes through click, which taps a row of mLlThemes and then drains the main looper,
 * and the stored choice is read back through theme. Free and locked themes take different paths,
 * because a locked one opens a dialog and nothing is stored until its allow button has been
 * handled. chooseFromMain replays the start-for-result round trip from the main screen by hand, so
 * the main screen's own result handling runs.
 */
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
import com.music.player.sound.booster.AppHost;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.ShadowUnattachedActivity;
import com.music.player.sound.booster.VBApp;
import com.music.player.sound.booster.main.ui.activity.MainActivity;
import com.music.player.sound.booster.main.ui.activity.ThemeChoiceActivity;
import com.music.player.sound.booster.music.ui.activity.LocalFolderScannerActivity;
import com.music.player.sound.booster.music.TestMediaStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The theme screen: picking, unlocking by an ad, and a music screen painted with the choice. */
@RunWith(RobolectricTestRunner.class)
public class ThemeChoiceTest {

    /**
     * The theme index is the child position in mLlThemes, so it must be in range, or getChildAt
     * returns null and the call throws. Idling the main looper runs whatever the click posted, so
     * assertions made afterwards see its effect.
     */
    private static void click(ThemeChoiceActivity activity, int theme) {
        activity.mLlThemes.getChildAt(theme).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Falls back to 0 when nothing is stored, which is why the tests treat 0 as the untouched
     * starting theme.
     */
    private static int theme(ThemeChoiceActivity activity) {
        return PrefUtils.getInt(activity, ThemeHelper.PREF_THEME, 0);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Destroys the music service the screens here can bind, so the next test starts without
        // it.
        TestMediaStore.destroyMusicService();
    }

    @Test
    public void pickingAFreeThemeStoresItAndMusicScreensShowIt() {
        ThemeChoiceActivity activity = Robolectric.setupActivity(ThemeChoiceActivity.class);
        click(activity, 1);
        assertEquals(1, theme(activity));
        activity.finish();
        // Picking a new theme must leave RESULT_THEME_CHANGED as the screen's result once it
        // finishes.
        assertEquals(ThemeChoiceActivity.RESULT_THEME_CHANGED, shadowOf(activity).getResultCode());

        // A fresh music screen is built after the pick, so its background comes from the stored
        // choice; its first gradient colour must be the value theme 1 paints.
        LocalFolderScannerActivity screen = Robolectric.setupActivity(LocalFolderScannerActivity.class);
        GradientDrawable background = (GradientDrawable) screen.findViewById(R.id.layout_bg).getBackground();
        assertEquals(0xFF0D47A1, background.getColors()[0]);
    }

    @Test
    public void aLockedThemeAppliesOnlyAfterTheUnlockDialogAndTheAd() {
        ThemeChoiceActivity activity = Robolectric.setupActivity(ThemeChoiceActivity.class);
        // Theme 2 is locked, so this click shows the unlock dialog instead of storing the index.
        click(activity, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel closes the dialog and leaves the stored theme at 0.
        dialog.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, theme(activity));

        click(activity, 2);
        dialog = ShadowDialog.getLatestDialog();
        // Allow completes the unlock; after the looper idles, the theme is stored as 2 and
        // isUnlocked(2) reports it.
        dialog.findViewById(R.id.tv_allow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(2, theme(activity));
        assertTrue(activity.isUnlocked(2));
    }

    /** Opens the theme screen by the skin icon, picks a theme and hands its result back to the main screen. */
    private static void chooseFromMain(MainActivity main, int theme) {
        main.mIvSkin.performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The skin icon must start the theme screen for a result with request code 1135, and
        // receiveResult below hands that same intent back.
        assertEquals(1135, request.requestCode);
        // The theme screen is built from the intent the main screen sent, so it sees whatever
        // extras that intent carries.
        ThemeChoiceActivity screen = Robolectric.buildActivity(ThemeChoiceActivity.class, request.intent).setup().get();
        click(screen, theme);
        screen.finish();
        // Passing on the theme screen's own result code lets the main screen decide from it
        // whether the theme changed; no data intent is returned.
        shadowOf(main).receiveResult(request.intent, shadowOf(screen).getResultCode(), null);
    }

    @Test
    @Config(shadows = ShadowUnattachedActivity.class)
    public void onlyAThemeChangeBringsTheSecondInterstitialAndTheMainScreenShowsIt() {
        AppHost host = new AppHost();
        // Clears the first-start flag so that MainActivity is set up as on a later launch.
        PrefUtils.putBoolean(host.app, "is_first_start_app", false);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // Resetting the callback means its value afterwards shows only what the two picks below
        // set.
        VBApp.adCallback = null;
        chooseFromMain(main, 0);
        // Re-picking theme 0, the theme already in use, must not set an ad callback.
        assertEquals(null, VBApp.adCallback);
        chooseFromMain(main, 1);
        // Changing to theme 1 must leave a callback set.
        assertTrue(VBApp.adCallback != null);
        // Back on the main screen, it shows the chosen theme.
        screen.pause().resume();
        // The background is read after the pause and resume above, and it must carry theme 1's
        // first gradient colour.
        GradientDrawable background = (GradientDrawable) main.findViewById(R.id.layout_bg).getBackground();
        assertEquals(0xFF0D47A1, background.getColors()[0]);
    }
}
