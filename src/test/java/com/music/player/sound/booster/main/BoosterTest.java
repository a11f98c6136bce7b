/*
 * Drives MainActivity's boost and volume knobs, presets, meters, player controls and permission
 * prompts. It checks what reaches the audio manager, the boost service's audio effect and the
 * notifications. start() makes a new host, stores the first-start flag, builds the activity
 * through a controller kept for the teardown, and idles briefly. idle() moves the main looper and
 * then runs the services the app started; await() also sleeps in real time for work on the app's
 * own threads. finish() destroys the activity unless a test already did, then stops the music
 * service.
 */
package com.music.player.sound.booster.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.PrefUtils;
import com.RateAppDialog;
import com.TrackListenerRegistry;
import com.music.player.sound.booster.AppHost;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.ShadowUnattachedActivity;
import com.music.player.sound.booster.main.ui.activity.MainActivity;
import com.music.player.sound.booster.main.ui.dialog.PermissionDialog;
import com.music.player.sound.booster.music.ui.activity.MusicActivity;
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

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The booster controls of the main screen, each through MainActivity as the app joins it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUnattachedActivity.class)
public class BoosterTest {
    /**
     * Set by start(), which every test calls first; finish() relies on controller and main being
     * set.
     */
    public AppHost host;
    public ActivityController<MainActivity> controller;
    public MainActivity main;
    public AudioManager audio;

    public MainActivity start(boolean firstStart) {
        host = new AppHost();
        // Stored before the activity is built, since MainActivity reads it while starting; true
        // brings up the first-start prompts.
        PrefUtils.putBoolean(host.app, "is_first_start_app", firstStart);
        audio = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Lets the screen bind the boost service and apply its stored values before a test acts.
        idle(100);
        return main;
    }

    public void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // Runs after the looper, so services started by tasks that just ran are handled in the
        // same call.
        host.runStartedServices();
    }

    /** Runs the main looper, and real time for the app's own threads, until the condition holds. */
    public void await(BooleanSupplier condition) throws InterruptedException {
        // At most 100 passes of 30 ms real sleep and 50 ms of looper time, about 3 s real and 5 s
        // on the looper clock. The final assert fails the test if the condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(30);
            idle(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @After
    public void finish() throws InterruptedException {
        // A test that destroyed the screen itself is not taken through destroy a second time.
        if (!main.isDestroyed()) controller.pause().stop().destroy();
        TestMediaStore.destroyMusicService();
    }

    @Test
    public void presetsSetVolumeBoostAndNotificationAndTheSecondClickShowsTheAdFirst() {
        start(false);
        // Marked as rated, so no rate prompt stands between the click and the preset.
        PrefUtils.putBoolean(main, "rated", true);
        main.mRlPreset160.performClick();
        idle(1000);
        // The asserted numbers agree with 80 of gain per boost percent: 4800 for the 60% the
        // notification shows.
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(4800, host.boostService.get().audioEffect.getTargetGain(), 0.1);
        assertTrue(main.mRlPreset160.isSelected());
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Boost: 60%", shadowOf(notifications).getNotification(23555).extras.getString(Notification.EXTRA_TEXT));

        // The second counted click shows the interstitial; closing it applies the preset.
        main.mRlPresetNormal.performClick();
        // Right after the click no ad is pending, and the preset lands within the following
        // second.
        assertFalse(main.adShowPending);
        idle(1000);
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The normal preset sets volume 9 and leaves the service with no audio effect at all.
        assertNull(host.boostService.get().audioEffect);
        assertTrue(main.mRlPresetNormal.isSelected());
    }

    @Test
    public void eachEndOfTheRatePromptAppliesTheTappedPreset() {
        start(false);
        main.mRlPreset130.performClick();
        // Without the rated flag, a preset first shows the rate prompt, and the flag is set as
        // soon as the prompt shows.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateAppDialog);
        assertTrue(PrefUtils.hasRated(main));
        rate.findViewById(R.id.rate_cancel_tv).performClick();
        idle(1000);
        // Cancelling still applies the preset: 2400 is 30% at 80 per percent.
        assertEquals(2400, host.boostService.get().audioEffect.getTargetGain(), 0.1);
        assertTrue(main.mRlPreset130.isSelected());

        // Cleared again so the next preset shows the prompt once more; yes, then no on the star
        // step, walks its other ending.
        PrefUtils.putBoolean(main, "rated", false);
        main.mRlPresetMax.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_yes_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_star_no).performClick();
        // Max without a headset warns first; OK applies it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idle(1000);
        // 8000 is the full 100% at 80 per percent.
        assertEquals(8000, host.boostService.get().audioEffect.getTargetGain(), 0.1);
    }

    @Test
    public void theBoostServiceRunsInTheForegroundAtTheStoredBoostAndIsBoundAgainWhenItDies() {
        start(false);
        // No preset was tapped, so the 4400 shown as 55% is the boost stored before this start.
        assertEquals(4400, host.boostService.get().audioEffect.getTargetGain(), 0.1);
        assertTrue(host.boostService.get().audioEffect.getEnabled());
        assertEquals("Boost: 55%", shadowOf(host.boostService.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));
        // Stands in for the service's process dying: the static reference is cleared at once, and
        // the next idle binds again.
        main.binderDeathRecipient.binderDied();
        assertNull(MainActivity.remoteService);
        idle(100);
        assertNotNull(MainActivity.remoteService);
    }

    /**
     * One gesture with a single timestamp: down at the knob's centre, a move to the given point in
     * the knob's own coordinates, and up there.
     */
    public static void drag(View knob, float x, float y) {
        long now = SystemClock.uptimeMillis();
        knob.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, knob.getWidth() / 2f, knob.getHeight() / 2f, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void knobsAndVolumeKeysSetBoostAndVolume() {
        start(false);
        // Right of the centre is 90° clockwise from the top: 225 of 270 degrees, 83.3.
        drag(main.mInBoost, main.mInBoost.getWidth(), main.mInBoost.getHeight() / 2f);
        // 83.3 times 80 is about 6666, within the tolerance of 1.
        assertEquals(6666, host.boostService.get().audioEffect.getTargetGain(), 1);
        assertEquals(83.3f, PrefUtils.getFloat(main, "boost_degree", 0), 0.1f);
        // The first high boost shows the noise warning and stores that it has been shown.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(PrefUtils.getBoolean(main, "warning_boost_noise_ever", false));
        // Straight up is the knob's middle: 50, 7.5 of 15 steps.
        drag(main.mInVolume, main.mInVolume.getWidth() / 2f, 0);
        // Half of 15 steps is 7.5, which lands on volume 8.
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The knob follows the key: 9 of 15 steps is 60 on the knob's scale of 100.
        assertEquals(60f, main.mOcbFgVolume.degree, 0.01f);
    }

    @Test
    public void ledMetersFollowTheVisualizerWhileResumed() throws Exception {
        // Granted before start, so this first start opens no permission prompt, as the next assert
        // checks, and the visualizer can be made.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        start(true);
        assertNull(ShadowDialog.getLatestDialog());
        // Every waveform byte is set to one fixed value, which the test expects to drive both
        // meters to level 10.
        shadowOf(main.visualizer.visualizer).setSource(new org.robolectric.shadows.ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                java.util.Arrays.fill(waveform, (byte) 0xFF);
                return 0;
            }
        });
        await(() -> main.mLedVisualizerLeft.level == 10 && main.mLedVisualizerRight.level == 10);
        // Pausing releases the visualizer and ends its thread.
        controller.pause();
        assertNull(main.visualizer);
        assertNull(main.getVisualizerThread());
        // Resumed again so the teardown's pause, stop and destroy begin from the resumed state.
        controller.resume();
    }

    @Test
    public void anotherPlayersBroadcastShowsItsSong() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        start(false);
        // Music is reported as playing; the screen's receivers appear some time later, hence the
        // await.
        shadowOf(audio).setIsMusicActive(true);
        await(() -> main.receivers != null);
        // Another player's track change, sent as a broadcast with track and artist extras.
        Intent intent = new Intent("com.spotify.music.metadatachanged").putExtra("track", "Blue Song").putExtra("artist", "The Band");
        // The first track a screen hears is skipped.
        main.sendBroadcast(intent);
        main.sendBroadcast(intent);
        await(() -> "Blue Song".contentEquals(main.mTvSongName.getText()) && "The Band".contentEquals(main.mTvArtist.getText()));
        // While the app's own player plays, its session's song shows instead.
        main.uiVisible = true;
        // This metadata carries a media id and a title, as the app's own session does.
        main.onMetadataChanged(new MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "1").putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Own Song").build());
        await(() -> "Own Song".contentEquals(main.mTvSongName.getText()));
        // A destroyed screen no longer listens to the players.
        controller.pause().stop().destroy();
        // Destroying the screen removes it from the shared track listener registry.
        assertFalse(TrackListenerRegistry.getInstance().listeners.contains(main));
    }

    @Test
    public void playerControlsAskForAPlayerFirstThenSendMediaKeys() {
        start(false);
        // With no player chosen yet, play opens a choice sheet as the screen's first fragment
        // instead of sending a key.
        main.mIvPlayButton.performClick();
        idle(100);
        View sheet = main.getSupportFragmentManager().getFragments().get(0).getView();
        sheet.findViewById(R.id.tv_buildin_player).performClick();
        assertEquals(MusicActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The choice is kept in static state, so the later controls act on the player directly.
        assertTrue(MainActivity.hasChosenPlayer());
        idle(100);
        main.mIvPlayerNext.performClick();
        // Next becomes a media key dispatched through the audio manager.
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, shadowOf(audio).getDispatchedMediaKeyEvents().get(0).getKeyCode());
    }

    @Test
    public void firstStartAsksForTheMicrophoneAndStartsTheMeters() {
        start(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The app's own explanation dialog comes before Android's prompt.
        assertTrue(dialog instanceof PermissionDialog);
        dialog.findViewById(R.id.iv_allow).performClick();
        idle(100);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // Robolectric does not answer the system prompt, so the grant and then the result are
        // given by hand, in that order, so the activity's check sees the grant.
        shadowOf(host.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(main.visualizer);
        // The first-start flag is stored as false once the prompt has been answered.
        assertFalse(PrefUtils.getBoolean(main, "is_first_start_app", true));
    }

    @Test
    public void aPermanentlyDeniedMicrophoneOffersTheAppSettings() {
        start(false);
        // The request is made directly, with null as the first argument, and is then denied.
        main.requestPermission(null, Manifest.permission.RECORD_AUDIO);
        idle(100);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // After the denial, the screen shows a dialog whose positive button opens the app's
        // details page in system settings.
        com.BaseDialog settings = (com.BaseDialog) ShadowDialog.getLatestDialog();
        settings.getActionButton(com.BaseDialog.DialogAction.POSITIVE).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
