/*
 * Robolectric tests that drive the music service through a real BasePlaybackActivity's media
 * controller, checking playback, queue handling, favorites, the notification and cover loading.
 * setUp puts two songs of 1000 ms each into the content resolver and gives the shadow player
 * matching media info. It then binds the service, builds the activity and links the service's
 * media session to that activity's controller, so the activity's transport calls reach the
 * service. The main looper stays paused, so each test moves work along itself: idle() runs what is
 * due now, and idleFor moves the clock forward. tearDown destroys the service after each test.
 */
package com.music.player.sound.booster.music.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Pair;


import com.AppUtils;
import com.BasePlaybackActivity;
import com.MusicStore;
import com.PlayStatsDao;
import com.PlaybackQueue;
import com.PlaylistStore;
import com.PrefUtils;
import com.Song;
import com.SongCacheDao;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Before;
import com.music.player.sound.booster.music.TestMediaStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
    /**
     * One Application per test; setUp hands it to the static holders in PlaybackQueue and
     * MusicStore as well.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled in insertion order, so index 0 is song A and index 1 is song B.
     */
    private final List<Song> songs = new ArrayList<>();
    private MusicService service;
    private BasePlaybackActivity activity;

    @After
    public void tearDown() throws InterruptedException {
        TestMediaStore.destroyMusicService();
    }

    /** The host's part: two songs in the media store, their durations, the service binding. */
    @Before
    public void setUp() throws Exception {
        // These holders are static, so each test points them at its own Application before any
        // song is inserted.
        PlaybackQueue.app = app;
        MusicStore.app = app;
        TestMediaStore.register();
        for (String title : new String[]{"A", "B"}) {
            ContentValues v = new ContentValues();
            v.put("title", title);
            v.put("_data", "/music/" + title + ".mp3");
            // Matches the 1000 ms duration in the media info below, so moving the clock 1100 ms
            // always carries one song past its end.
            v.put("duration", 1000);
            v.put("is_music", 1);
            app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
            // The shadow player plays only data sources it has media info for; this gives each
            // file a 1000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/" + title + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
            songs.add(AppUtils.getSong(app, "/music/" + title + ".mp3"));
        }
        service = TestMediaStore.bindMusicService(app);
        activity = Robolectric.buildActivity(BasePlaybackActivity.class).setup().get();
        // Runs the work posted by the service binding and activity setup before the session and
        // controller are linked.
        idle();
        MediaSessionHost.link(service.mediaSession, activity.mediaController);
    }

    /**
     * Runs every task already due on the paused main looper without moving the clock, so no song
     * can reach its end here.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the title from the metadata the controller last received from the session.
     */
    private String title() {
        return activity.mediaController.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE);
    }

    @Test
    public void queuePlaysOnByCompletionAndNextAndRecordsPlays() {
        // With play mode 1 and the queue A, B, the test checks that A's completion moves to B and
        // that next from B wraps back to A.
        PrefUtils.putInt(app, "PREF_PLAY_MODE", 1);
        MusicStore.setQueue(songs, songs.get(0));
        activity.play();
        idle();
        assertTrue(activity.isPlaying);
        assertEquals("A", title());

        // Moves the clock 1100 ms, 100 ms past A's 1000 ms length, so the completion fires and the
        // service loads and plays B.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("B", title());
        assertTrue(service.playback.isPlaying());

        activity.playNext();
        idle();
        assertEquals("A", title());
        // Both played songs are cached in play order, A then B, and A's play was recorded in the
        // stats.
        assertEquals(Arrays.asList(songs.get(0).id, songs.get(1).id), SongCacheDao.getInstance(app).getSongIds());
        assertEquals(songs.get(0).id, PlayStatsDao.getInstance(app).getSongIds().get(0));
    }

    @Test
    public void loopOnePlaysTheFinishedSongAgain() {
        // In play mode 2, A ends at 1000 ms and the service starts A again, so at 1100 ms the
        // title is still A and playback goes on.
        PrefUtils.putInt(app, "PREF_PLAY_MODE", 2);
        MusicStore.setQueue(songs, songs.get(0));
        activity.play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("A", title());
        assertTrue(activity.isPlaying);
    }

    @Test
    public void reprepareActionLoadsTheQueuesNewCurrentSongAndStopsWhenItIsEmpty() {
        MusicStore.setQueue(songs, songs.get(0));
        activity.play();
        idle();
        // Removing the current song only changes the queue; the custom action below makes the
        // service load the queue's new current song, B, and play it.
        PlaybackQueue.removeFromQueue(Arrays.asList(songs.get(0)));
        activity.mediaController.getTransportControls().sendCustomAction("ACTION_REPREPARE_MEDIA", null);
        idle();
        assertEquals("B", title());
        assertTrue(service.playback.isPlaying());

        // Once the queue is empty, the same action stops playback and the controller's metadata
        // becomes null.
        PlaybackQueue.removeFromQueue(Arrays.asList(songs.get(1)));
        activity.mediaController.getTransportControls().sendCustomAction("ACTION_REPREPARE_MEDIA", null);
        idle();
        assertFalse(service.playback.isPlaying());
        assertEquals(null, activity.mediaController.getMetadata());
    }

    @Test
    public void seekReportsTheNewPosition() {
        MusicStore.setQueue(songs, songs.get(0));
        activity.play();
        idle();
        // The seek is sent while paused, so the reported state stays PAUSED and the position is
        // exactly 600, with no playback time added.
        activity.pause();
        activity.seekTo(600);
        idle();
        PlaybackStateCompat state = activity.mediaController.getPlaybackState();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state.getState());
        assertEquals(600, state.getPosition());
    }

    @Test
    public void favoriteActionTogglesTheSongAndTellsTheScreens() {
        List<Pair> events = new ArrayList<>();
        // observeForever needs no lifecycle owner, so every Pair posted under this key is
        // collected for the whole test.
        LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST", Pair.class).observeForever(events::add);
        Bundle extras = new Bundle();
        // Only the song's id travels in the extras, and the service finds song B from it.
        extras.putString("KEY_SONG_ID", songs.get(1).id);
        activity.mediaController.getTransportControls().sendCustomAction("ACTION_TOGGLE_FAVORITE", extras);
        idle();
        assertTrue(PlaylistStore.isSongInFavorites(app, songs.get(1)));
        // The first toggle adds B to favorites and posts a Pair whose second value is the one-song
        // list [B]; the second toggle below removes B.
        assertEquals(Arrays.asList(songs.get(1)), events.get(0).second);

        activity.mediaController.getTransportControls().sendCustomAction("ACTION_TOGGLE_FAVORITE", extras);
        idle();
        assertFalse(PlaylistStore.isSongInFavorites(app, songs.get(1)));
    }

    @Test
    public void notificationShowsTheSongAndItsActions() throws Exception {
        MusicStore.setQueue(songs, songs.get(0));
        activity.play();
        Notification notification = null;
        // Polls up to 1000 times at 10 ms (about 10 s), running the looper each time, until the
        // service has posted a foreground notification.
        for (int i = 0; i < 1000 && notification == null; i++) {
            Thread.sleep(10);
            idle();
            notification = shadowOf(service).getLastForegroundNotification();
        }
        assertEquals("A", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Five actions; while A plays, the middle one at index 2 is the pause action.
        assertEquals(5, notification.actions.length);
        assertEquals("ACTION_PAUSE", notification.actions[2].title);
    }

    @Test
    public void songCoverLoadsThroughCoverArtFetcher() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Writes a 3×2 PNG into memory; it is registered as the stream for A's artwork URI, so
        // Glide decodes real image bytes.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStream(songs.get(0).getArtworkUri(),
                new ByteArrayInputStream(png.toByteArray()));
        // submit() loads off the main thread, so the test sleeps until the future is done before
        // get() returns the bitmap.
        FutureTarget<Bitmap> cover = Glide.with(app).asBitmap().load(songs.get(0)).submit();
        while (!cover.isDone()) Thread.sleep(10);
        assertNotNull(cover.get());
    }
}
