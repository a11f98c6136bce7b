/*
 * UI tests that drive the real screens (the music list's mini player, the playing card, its queue
 * sheet and a playlist detail) against one MusicService created in process. setUp pauses
 * Choreographer frames, stores three songs of 10 s each, and makes bindService for MusicService
 * return this service's binder. It also sets the queue A, B, C with A current before any screen
 * starts. start() builds a screen, records its controller, runs the looper and links the service's
 * session to the screen's media controller. Each action is followed by idle(), which moves the
 * clock only 300 ms, so no song ends on its own. tearDown shuts down every screen and the service,
 * so nothing carries over into the next test.
 */
package com.music.player.sound.booster.music.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.AppUtils;
import com.BaseApplication;
import com.BasePlaybackActivity;
import com.MusicStore;
import com.MusicUtils;
import com.PermissionNames;
import com.PlaybackQueue;
import com.Playlist;
import com.PlaylistStore;
import com.Song;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.TestMediaStore;
import com.music.player.sound.booster.music.service.MediaSessionHost;
import com.music.player.sound.booster.music.service.MusicService;
import com.music.player.sound.booster.music.ui.activity.MusicActivity;
import com.music.player.sound.booster.music.ui.activity.PlayingCardActivity;
import com.music.player.sound.booster.music.ui.activity.PlaylistDetailActivity;
import com.music.player.sound.booster.music.ui.dialog.ShowingQueueDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NowPlayingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Song> songs = new ArrayList<>();
    private MusicService service;
    /**
     * Every screen built by start(), kept so tearDown can take each one through its lifecycle to
     * destroy.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** The host's part: three songs in the media store, their durations, the service binding. */
    @Before
    public void setUp() {
        // Frames run as the clock moves, so a running animation cannot drive the clock (and the
        // songs) on by itself.
        ShadowChoreographer.setPaused(true);
        PlaybackQueue.app = app;
        MusicStore.app = app;
        TestMediaStore.register();
        for (String title : new String[]{"A", "B", "C"}) {
            ContentValues v = new ContentValues();
            v.put("title", title);
            v.put("artist", "Artist " + title);
            v.put("_data", "/music/" + title + ".mp3");
            // 10 s is far longer than any idle(), and a drag to 60 % of the bar gives 6000 ms.
            v.put("duration", 10000);
            v.put("is_music", 1);
            app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/" + title + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(10000, 0));
            songs.add(AppUtils.getSong(app, "/music/" + title + ".mp3"));
        }
        // Created directly, not bound through TestMediaStore; the next call makes a bind to this
        // component return its media browser binder, so every screen's browser connects to this
        // one instance.
        service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        // The queue is set before any screen starts, so each screen opens with A as the current
        // song.
        MusicStore.setQueue(songs, songs.get(0));
    }

    /** Nothing of a test may play on into the next one. */
    @After
    public void tearDown() throws InterruptedException {
        // pause, stop and destroy, in lifecycle order.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        service.onDestroy();
        // onDestroy comes first; this then blocks until the executor terminates or 10 s pass, and
        // idle() runs whatever that work posted to the main thread.
        service.notificationExecutor.awaitTermination(10, TimeUnit.SECONDS);
        idle();
    }

    private <T extends BasePlaybackActivity> T start(Class<T> type) throws Exception {
        return start(type, null);
    }

    private <T extends BasePlaybackActivity> T start(Class<T> type, Intent intent) throws Exception {
        // setup() takes the screen through create, start and resume and makes it visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        T activity = screen.get();
        idle();
        // Linked after idle(), once the screen's own start-up work has run.
        MediaSessionHost.link(service.mediaSession, activity.mediaController);
        return activity;
    }

    /** A few frames: enough for a service round trip, too short for a song to end. */
    private static void idle() {
        // Three 100 ms steps move the clock 300 ms in all, running the tasks due in each step in
        // order.
        for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Builds an event at the current uptime, with the given x and y at half the view's height;
        // down and up use the same x, so no move happens in between.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2F, 0));
    }

    private static String stripTitle(MusicActivity screen, int position) {
        // Only rows that are laid out can be read; findViewByPosition gives null for any other
        // position.
        return ((TextView) screen.layoutManager.findViewByPosition(position).findViewById(R.id.tv_song_name)).getText().toString();
    }

    @Test
    public void miniPlayerShowsThePlayingSongAndTogglesPlay() throws Exception {
        // Grants the required permissions first, since MusicActivity is started with them in
        // place.
        shadowOf(app).grantPermissions(PermissionNames.REQUIRED);
        MusicActivity screen = start(MusicActivity.class);
        click(screen.mIvPlay);
        assertTrue(screen.isPlaying);
        // The strip settles with position 1 fully visible, and that row shows the current song A.
        assertEquals(1, screen.layoutManager.findFirstCompletelyVisibleItemPosition());
        assertEquals("A", stripTitle(screen, 1));
        // The icon is checked by the resource it was created from: the pause selector while
        // playing, the play selector once paused.
        assertEquals(R.drawable.selector_pause_btn, shadowOf(screen.mIvPlay.getDrawable()).getCreatedFromResId());

        click(screen.mIvPlay);
        assertFalse(screen.isPlaying);
        assertEquals(R.drawable.selector_play_btn, shadowOf(screen.mIvPlay.getDrawable()).getCreatedFromResId());

        // The strip settling on the next song plays it.
        screen.mRvQueue.smoothScrollToPosition(2);
        // A smooth scroll needs more than one 300 ms idle() to settle; once it settles, B plays
        // and position 1 shows B.
        idle();
        idle();
        assertTrue(screen.isPlaying);
        assertEquals("B", stripTitle(screen, 1));
    }

    @Test
    public void playingCardSeeksSkipsAndCyclesThePlayMode() throws Exception {
        PlayingCardActivity card = start(PlayingCardActivity.class);
        click(card.findViewById(R.id.iv_play));
        assertEquals("A", card.mTvSongName.getText().toString());
        // The bar's maximum is the song's duration in ms, 10000.
        assertEquals(10000, card.mSbProgress.getMax());

        // Dragging the bar to 60 % seeks there once the finger lifts.
        float x = card.mSbProgress.getPaddingLeft() + 0.6F * (card.mSbProgress.getWidth()
                - card.mSbProgress.getPaddingLeft() - card.mSbProgress.getPaddingRight());
        touch(card.mSbProgress, MotionEvent.ACTION_DOWN, x);
        touch(card.mSbProgress, MotionEvent.ACTION_UP, x);
        idle();
        // The 500 ms tolerance covers pixel rounding and the 300 ms that idle() lets the song play
        // after the seek.
        assertEquals(6000, card.mediaController.getPlaybackState().getPosition(), 500);
        // The position label shows the bar's progress in the same format as formatDuration.
        assertEquals(MusicUtils.formatDuration(card.mSbProgress.getProgress()), card.mTvCurrentPos.getText().toString());

        // Next moves to B, and previous from B goes back to A.
        click(card.findViewById(R.id.iv_next));
        assertEquals("B", card.mTvSongName.getText().toString());
        click(card.findViewById(R.id.iv_previous));
        assertEquals("A", card.mTvSongName.getText().toString());

        click(card.mIvMode);
        // One click on the mode button leaves the play mode at 1 and shows the shuffle icon.
        assertEquals(1, PlaybackQueue.getPlayMode());
        assertEquals(R.drawable.selector_playing_card_shuffle, shadowOf(card.mIvMode.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void queueSheetRemovesAndReordersAndTheOrderIsKept() throws Exception {
        PlayingCardActivity card = start(PlayingCardActivity.class);
        click(card.findViewById(R.id.iv_queue));
        // The queue sheet is the first fragment the card's fragment manager holds.
        ShowingQueueDialog sheet = (ShowingQueueDialog) card.getSupportFragmentManager().getFragments().get(0);

        // Removing row 1 (B) updates both the store and the playback queue, leaving A and C, and
        // the sheet's list shrinks to two rows.
        click(sheet.mRvQueue.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_remove));
        List<Song> left = Arrays.asList(songs.get(0), songs.get(2));
        assertEquals(left, MusicStore.getQueue());
        assertEquals(left, PlaybackQueue.getQueueCopy());
        assertEquals(2, sheet.mRvQueue.getAdapter().getItemCount());

        // Manage mode: the first row is dragged by its handle below the second.
        click(sheet.getView().findViewById(R.id.iv_multi_pick));
        RecyclerView manage = sheet.mRvManageSong;
        RecyclerView.ViewHolder first = manage.findViewHolderForAdapterPosition(0);
        // A row's text is the title, three spaces, a dash, a space and the artist.
        assertEquals("A   - Artist A", ((TextView) first.itemView.findViewById(R.id.tv_content)).getText().toString());
        // ACTION_DOWN on the handle starts the drag of that row.
        touch(first.itemView.findViewById(R.id.iv_sort_order), MotionEvent.ACTION_DOWN, 0);
        // An ItemTouchHelper attaches itself as an item decoration, so decoration 0 is the helper;
        // its callback is read by reflection, and onMove is called directly as a drag over row 1
        // would call it.
        ItemTouchHelper.Callback drag = ReflectionHelpers.getField(manage.getItemDecorationAt(0), "mCallback");
        drag.onMove(manage, first, manage.findViewHolderForAdapterPosition(1));
        // ACTION_UP on the list ends the drag.
        touch(manage, MotionEvent.ACTION_UP, 0);
        // The row settles back into the list before the drop ends.
        idle();
        idle();

        // The drag turned A, C into C, A in the store and the playback queue; the current song is
        // still A, and the new order is saved under the showing-queue key.
        List<Song> reordered = Arrays.asList(songs.get(2), songs.get(0));
        assertEquals(reordered, MusicStore.getQueue());
        assertEquals(reordered, PlaybackQueue.getQueueCopy());
        assertEquals(songs.get(0), PlaybackQueue.getCurrentMusic());
        assertEquals(reordered, PlaylistStore.loadList(app, "TABLE_MUSIC_LATEST_SHOWING_QUEUE", Song.class));

        // Back to the list: its rows show the new order, and a tap plays the row's song.
        click(sheet.getView().findViewById(R.id.btn_done));
        // The sheet's queuePlayer has its own media controller, which must be linked as well for a
        // tap on a row to reach the service.
        MediaSessionHost.link(service.mediaSession, sheet.queuePlayer.mediaController);
        View top = sheet.mRvQueue.findViewHolderForAdapterPosition(0).itemView;
        // Row 0 now holds C, and its text starts with C's title.
        assertTrue(((TextView) top.findViewById(R.id.tv_content)).getText().toString().startsWith("C"));
        click(top);
        // Tapping the row plays C, and the card shows it.
        assertEquals("C", card.mTvSongName.getText().toString());
    }

    @Test
    public void playAllOnAPlaylistDetailPlaysItsFirstSong() throws Exception {
        // The playlist holds C then B and is saved next to favorites; the detail screen finds it
        // through the id in its intent extra.
        Playlist road = new Playlist("id-road");
        road.songs.addAll(Arrays.asList(songs.get(2), songs.get(1)));
        PlaylistStore.savePlaylists(app, Arrays.asList(Playlist.getFavorites(app), road));
        PlaylistDetailActivity detail = start(PlaylistDetailActivity.class,
                new Intent(app, PlaylistDetailActivity.class).putExtra("KEY_DATA_ID", "id-road"));
        // The screen loads its songs after start, so the test waits until the adapter has data
        // before pressing play all.
        TestMediaStore.waitFor(() -> !detail.songAdapter.getData().isEmpty());
        click(detail.findViewById(R.id.tv_play_all));
        assertTrue(detail.isPlaying);
        // The session's metadata maps back to C, the playlist's first song, not to A from the
        // queue set in setUp.
        assertEquals(songs.get(2), Song.fromMetadata(detail.mediaController.getMetadata()));
    }
}
