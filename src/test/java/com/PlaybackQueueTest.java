/*
 * Tests the static PlaybackQueue and MusicStore under Robolectric with a plain Application. setUp
 * points both stores at the test app and empties their queues, then builds four songs with ids 1
 * to 4. The tests cover cycling the play mode with its toasts and bus events, wrap-around skipping
 * with the saved index, removing songs around the playing one, and which queues and index are
 * saved for the next start.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackQueueTest {
    private Application app;
    private final List<Song> songs = new ArrayList<>();

    /**
     * Only id and title are set; PlaylistStoreTest reuses this helper.
     */
    static Song song(String id) {
        Song song = new Song();
        song.id = id;
        song.title = "Song " + id;
        return song;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PlaybackQueue.app = app;
        MusicStore.app = app;
        // The queues are static and outlive a single test, so each test starts from empty lists.
        PlaybackQueue.queue.clear();
        MusicStore.showingQueue.clear();
        for (int i = 1; i <= 4; i++) songs.add(song(String.valueOf(i)));
    }

    @Test
    public void playModeCyclesLoopAllShuffleLoopOneWithToastAndEvent() {
        // Sets the showing queue with the third song (id 3, index 2) playing.
        MusicStore.setQueue(songs, songs.get(2));
        List<Object> events = new ArrayList<>();
        // Collects every CHANGE_PLAY_MODE event while registered.
        Observer<Object> observer = events::add;
        LiveEventBus.get("CHANGE_PLAY_MODE").observeForever(observer);

        String[] toasts = {"Shuffle", "Loop one", "Loop all"};
        // Paired with the toasts by index: 1 is shuffle, 2 is loop one, and 0 is loop all.
        int[] modes = {1, 2, 0};
        for (int i = 0; i < 3; i++) {
            PlaybackQueue.togglePlayMode();
            // Idling the main looper delivers the posted toast and bus event before the asserts
            // read them.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(modes[i], PlaybackQueue.getPlayMode());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // The playing song keeps playing whatever order the new mode gives.
            assertSame(songs.get(2), PlaybackQueue.getCurrentMusic());
            assertEquals(4, PlaybackQueue.getQueueCopy().size());
        }
        // Exactly one event for each of the three toggles.
        assertEquals(3, events.size());
        // Back in loop all, the queue is in the showing order again.
        assertEquals(songs, PlaybackQueue.getQueueCopy());
        // The bus is global, so the observer is removed to keep later tests' events out of this
        // list.
        LiveEventBus.get("CHANGE_PLAY_MODE").removeObserver(observer);
    }

    @Test
    public void nextAndPreviousWrapAroundAndTheIndexIsSaved() {
        // Index 3 is the last song, so the next song wraps to the first.
        PlaybackQueue.setQueue(songs, 3);
        assertSame(songs.get(0), PlaybackQueue.getNextMusic());
        PlaybackQueue.skipToNext();
        assertEquals(0, PlaybackQueue.getCurrentIndex());
        // skipToNext stores the new index in preferences under this key.
        assertEquals(0, PrefUtils.getInt(app, "PREF_LATEST_PLAYING_MUSIC_INDEX", -1));
        assertSame(songs.get(3), PlaybackQueue.getPreviousMusic());
        PlaybackQueue.skipToPrevious();
        // Going back from 0 wraps to 3, and that index is saved too.
        assertEquals(3, PrefUtils.getInt(app, "PREF_LATEST_PLAYING_MUSIC_INDEX", -1));

        // A one-song queue wraps onto itself.
        PlaybackQueue.setQueue(songs.subList(0, 1), 0);
        PlaybackQueue.skipToNext();
        assertSame(songs.get(0), PlaybackQueue.getCurrentMusic());
    }

    @Test
    public void removingSongsKeepsThePlayingOneOrItsSlot() {
        PlaybackQueue.setQueue(songs, 2);
        // Removing a song before the playing one leaves song 3 playing; its index drops from 2 to
        // 1.
        PlaybackQueue.removeFromQueue(Arrays.asList(songs.get(0)));
        assertSame(songs.get(2), PlaybackQueue.getCurrentMusic());
        // The playing song goes: the slot now holds the next one, clamped at the end.
        PlaybackQueue.removeFromQueue(Arrays.asList(songs.get(3), songs.get(2)));
        // Trace: the queue is 2, 3, 4 with slot 1 playing. Removing 4 and 3 leaves only 2, so slot
        // 1 clamps to 0, which is songs.get(1).
        assertSame(songs.get(1), PlaybackQueue.getCurrentMusic());
        PlaybackQueue.removeFromQueue(Arrays.asList(songs.get(1)));
        assertEquals(null, PlaybackQueue.getCurrentMusic());
        // An empty queue has no current song and index -1.
        assertEquals(-1, PlaybackQueue.getCurrentIndex());
    }

    @Test
    public void showingQueueAndPlayQueueAreSavedForTheNextStart() {
        // Song 2 (index 1) is made current.
        MusicStore.setQueue(songs, songs.get(1));
        MusicStore.removeSongs(Arrays.asList(songs.get(3)));
        // Only the showing queue loses song 4; the saved play queue still holds all four songs and
        // index 1.
        assertEquals(songs.subList(0, 3), PlaylistStore.loadList(app, "TABLE_MUSIC_LATEST_SHOWING_QUEUE", Song.class));
        assertEquals(songs, PlaylistStore.loadList(app, "TABLE_MUSIC_LATEST_PLAYING_QUEUE", Song.class));
        assertEquals(1, PrefUtils.getInt(app, "PREF_LATEST_PLAYING_MUSIC_INDEX", -1));
    }
}
