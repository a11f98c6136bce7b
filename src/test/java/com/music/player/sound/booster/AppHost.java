/*
 * Sets up the host side of the app for Robolectric tests. The constructor resets the click
 * debounce flag, fakes a music stream with 15 steps at 7, and makes bindService return real
 * binders for MusicService and BoostVolumeService. runStartedServices feeds queued start intents
 * to the same BoostVolumeService instance. runFrames advances the main looper while drawing a view
 * tree frame by frame.
 */
package com.music.player.sound.booster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import com.music.player.sound.booster.main.service.BoostVolumeService;
import com.music.player.sound.booster.music.TestMediaStore;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The host's part of running the app under Robolectric, done the way Android does it. */
public final class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built and created once, so bound calls and delivered start commands reach the same service
     * object.
     */
    public final ServiceController<BoostVolumeService> boostService = Robolectric.buildService(BoostVolumeService.class).create();

    /**
     * A phone whose music stream has 15 steps, at 7; bindService on MusicService and on
     * BoostVolumeService hands out the service's own binder.
     */
    public AppHost() {
        // A click another test left unsettled must not swallow this test's clicks.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audioManager).setStreamMaxVolume(15);
        // Flag 0 changes the volume without showing any UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        TestMediaStore.bindMusicService(app);
        // Binding with this intent resolves to the created service's own binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BoostVolumeService.class),
                new ComponentName(app, BoostVolumeService.class), boostService.get().onBind(null));
    }

    /** Delivers the start commands that the app sent to its services since the last call. */
    public void runStartedServices() {
        // Drains the queue of started intents; intents for other services are taken and dropped.
        // Each start is delivered with flags 0 and start id 1.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (BoostVolumeService.class.getName().equals(intent.getComponent().getClassName())) {
                boostService.withIntent(intent).startCommand(0, 1);
            }
        }
    }

    /**
     * Runs the main looper for millis and draws the window's frames, as the display does: views
     * that animate in computeScroll (the drawer) move only when drawn.
     */
    public static void runFrames(View root, int millis) {
        // Bitmap.createBitmap rejects a zero size, and an unlaid-out root reports 0, so each side
        // is at least 1 px.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        // One frame every 16 ms: millis 300 gives 19 frames and advances the looper 304 ms.
        for (int time = 0; time < millis; time += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }
}
