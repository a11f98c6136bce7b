/*
 * Checks the app's start and the main screen's drawer actions by building each activity with
 * Robolectric and moving the main looper's clock with idle(). Screens are not linked: a test reads
 * the intent an activity started and builds the next activity from it. startMain() skips the guide
 * by storing the not-first-start flag before building MainActivity. Static state the app reads,
 * such as PrefUtils.screenInches and FestivalConfig.instance, is set by the tests before the
 * screen is built, and the teardown stops the music service after each test.
 */
package com.music.player.sound.booster.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.BaseDialog;
import com.FestivalConfig;
import com.PolicyWebView;
import com.PrefUtils;
import com.music.player.sound.booster.AppHost;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.ShadowUnattachedActivity;
import com.music.player.sound.booster.VBApp;
import com.music.player.sound.booster.main.ui.activity.GuideActivity;
import com.music.player.sound.booster.main.ui.activity.MainActivity;
import com.music.player.sound.booster.main.ui.activity.SplashActivity;
import com.music.player.sound.booster.music.TestMediaStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The app starts the way Android starts it, to the booster main screen and its drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUnattachedActivity.class)
public class AppStartTest {
    /**
     * Made for each test; its app is the application through which preferences, permissions and
     * activity checks go.
     */
    public final AppHost host = new AppHost();

    public static void idle(int millis) {
        // Runs due tasks on the main looper while moving its clock forward, so timers posted
        // within that time fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public MainActivity startMain() {
        // Cleared so that the value the layout tests read after setup is the one this start
        // computed.
        PrefUtils.screenInches = 0;
        // Stored as false so MainActivity is built as on a later start, not a first one.
        PrefUtils.putBoolean(host.app, "is_first_start_app", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets tasks the screen posts while starting run before a test looks at it.
        idle(100);
        return main;
    }

    @After
    public void tearDown() throws InterruptedException {
        TestMediaStore.destroyMusicService();
    }

    @Test
    public void firstRunGoesThroughTheGuideToTheMainScreen() {
        assertTrue(host.app instanceof VBApp);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second of clock lets the splash's delay run out, so it starts its next screen.
        idle(1000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        // Index 2 is the guide's third page; there the skip link is hidden and the start button
        // leads on.
        guide.mVpGuide.setCurrentItem(2);
        idle(100);
        assertEquals(View.INVISIBLE, guide.mTvSkip.getVisibility());
        // pageViews holds the guide's inflated pages, and the button is found in the third one.
        guide.pageViews[2].findViewById(R.id.tv_start).performClick();
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(100);
        assertEquals(View.GONE, main.mNativeAdTemplateView.getVisibility());
        // The next start goes straight to the main screen.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1000);
        // The first run through the guide has changed the stored start state, so this second
        // splash goes straight to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerOpensAndClosesAndSharesAndShowsThePolicy() throws Exception {
        MainActivity main = startMain();
        main.mIvMenu.performClick();
        // A second of frames lets the drawer's slide finish before its state is read.
        AppHost.runFrames(main.getWindow().getDecorView(), 1000);
        assertTrue(main.mDrawerLayout.isDrawerOpen(main.mLlLeft));
        // Back while the drawer is open closes the drawer and leaves the screen in place.
        main.onBackPressed();
        AppHost.runFrames(main.getWindow().getDecorView(), 1000);
        assertFalse(main.mDrawerLayout.isDrawerOpen(main.mLlLeft));

        main.mLlShare.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent in EXTRA_INTENT; its text is the share message
        // followed by the app's store page.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getString(R.string.share_content) + "\n\nhttps://play.google.com/store/apps/details?id=com.music.player.sound.booster"));
        idle(100);

        main.mLlPolicy.performClick();
        idle(100);
        // The policy opens in the app's own dialog. Its views are walked down the chain of first
        // children until the web view is reached.
        BaseDialog policy = (BaseDialog) ShadowDialog.getLatestDialog();
        View webView = policy.getWindow().getDecorView();
        while (!(webView instanceof PolicyWebView)) {
            webView = ((ViewGroup) webView).getChildAt(0);
        }
        assertEquals("file:///android_asset/policy_vava.html", shadowOf((PolicyWebView) webView).getLastLoadedUrl());
        // Confirms that the loaded asset is packaged and readable, not only named.
        assertTrue(main.getAssets().open("policy_vava.html").available() > 0);
    }

    @Test
    public void feedbackSaysNoMailAppIsInstalledOrMailsTheSupportAddress() {
        MainActivity main = startMain();
        // With this set, starting an intent that no activity resolves fails, as on a device
        // without a matching app; the app answers with a toast.
        shadowOf(host.app).checkActivities(true);
        main.mLlFeedback.performClick();
        assertEquals(main.getString(R.string.email_no_installed), ShadowToast.getTextOfLatestToast());
        idle(1000);

        // A stand-alone mail activity whose filter takes ACTION_SENDTO with the mailto scheme. It
        // also takes the default category, which an implicit start requires.
        ComponentName mail = new ComponentName("mail.app", "mail.app.Compose");
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(mail, mailto);
        main.mLlFeedback.performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        // The mail is a mailto URI to the support address.
        assertEquals(Uri.parse("mailto:support@apps.example"), sent.getData());
    }

    @Test
    public void moreAppsSearchesTheMarket() {
        MainActivity main = startMain();
        main.mLlMoreApp.performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // A market search URI for the publisher's other apps.
        assertEquals(Uri.parse("market://search?q=pub:Sample Apps"), search.getData());
    }

    @Test
    public void theTitleWishesMerryChristmasOnlyWhileTheFestivalIsChristmas() {
        // The shared instance is swapped for fixed subclasses and put back in finally, so later
        // tests see the real one even when an assertion fails.
        FestivalConfig today = FestivalConfig.instance;
        try {
            FestivalConfig.instance = new FestivalConfig() {
                @Override
                public String getCurrentFestival() {
                    return "christmas";
                }
            };
            MainActivity main = startMain();
            // The title is chosen while MainActivity starts, so each festival needs its own start.
            assertEquals(main.getString(R.string.merry_christmas), main.mTvTitle.getText().toString());
            FestivalConfig.instance = new FestivalConfig() {
                @Override
                public String getCurrentFestival() {
                    return "";
                }
            };
            main = startMain();
            assertEquals(main.getString(R.string.max_volume_booster), main.mTvTitle.getText().toString());
        } finally {
            FestivalConfig.instance = today;
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void aLargeScreenOfSixInchesOrMoreGetsTheTabletLayout() {
        MainActivity main = startMain();
        // The qualifiers give 1280 by 800 dp at mdpi; at 160 dots per inch the diagonal is about
        // 9.4 inches, above the six-inch line.
        assertTrue(PrefUtils.screenInches >= 6);
        // At mdpi one dp is one pixel, so the tablet toolbar's 64 px is 64 dp.
        assertEquals(64, main.mLlToolbar.getLayoutParams().height);
    }

    @Test
    public void aPhoneGetsThePhoneLayout() {
        MainActivity main = startMain();
        // The phone toolbar is 48 dp in pixels at whatever density applies; at density 1.5 that is
        // 72, and the tolerance covers rounding.
        assertEquals(48 * main.getResources().getDisplayMetrics().density, main.mLlToolbar.getLayoutParams().height, 0.5f);
    }
}
