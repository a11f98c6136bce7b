/*
 * Opens each song-list screen over the three seeded songs and checks what its adapter lists. The
 * screens covered are playlist detail, last added, recently played, most played, album and artist.
 * Songs load in the background, so open polls until the adapter has data before returning. The
 * playlist detail test also covers tapping a row to start the queue, reacting to a
 * DELETE_SONG_FILE event and launching multi-pick.
 */
package com.music.player.sound.booster.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.MusicStore;
import com.PlayStatsDao;
import com.PlaybackQueue;
import com.Playlist;
import com.PlaylistStore;
import com.AppUtils;
import com.Song;
import com.SongCacheDao;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.music.player.sound.booster.music.ui.activity.AlbumDetailActivity;
import com.music.player.sound.booster.music.ui.activity.ArtistDetailActivity;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.ui.activity.ManagePlaylistSongActivity;
import com.music.player.sound.booster.music.ui.activity.PlaylistDetailActivity;
import com.music.player.sound.booster.music.ui.activity.PlaylistLastAddedActivity;
import com.music.player.sound.booster.music.ui.activity.PlaylistMostPlayedActivity;
import com.music.player.sound.booster.music.ui.activity.PlaylistRecentlyPlayedActivity;
import com.music.player.sound.booster.music.ui.base.BaseSongListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The song-list screens over the in-memory media store. */
@RunWith(RobolectricTestRunner.class)
public class SongListsTest {
    /**
     * Field initialisation runs per test instance, after Robolectric has made this test's
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws InterruptedException {
        TestMediaStore.destroyMusicService();
    }

    @Before
    public void setUp() {
        // Binds the service, registers the media store and inserts Alpha, Bravo and Charlie.
        PlaylistScreensTest.setUpHost(app);
    }

    /** Opens the screen and waits for its loader to hand over the songs. */
    private static <T extends BaseSongListActivity> T open(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestMediaStore.waitFor(() -> !activity.songAdapter.getData().isEmpty());
        return activity;
    }

    /** The titles a screen lists, given id 0 under key (the seeded songs are album and artist 0). */
    private List<String> titles(Class<? extends BaseSongListActivity> screen, String key) throws Exception {
        List<String> titles = new ArrayList<>();
        for (Song song : open(screen, new Intent(app, screen).putExtra(key, "0")).songAdapter.getData()) titles.add(song.title);
        return titles;
    }

    @Test
    public void playlistDetailListsItsSongsAndPlaysFromTheTappedOne() throws Exception {
        Playlist road = PlaylistScreensTest.playlist("id-road", "Road");
        // Ids 13 and 11, so the playlist holds Charlie then Bravo.
        road.songs.addAll(Arrays.asList(AppUtils.getSong(app, "13"), AppUtils.getSong(app, "11")));
        PlaylistStore.savePlaylists(app, Arrays.asList(Playlist.getFavorites(app), road));

        PlaylistDetailActivity activity = open(PlaylistDetailActivity.class,
                new Intent(app, PlaylistDetailActivity.class).putExtra("KEY_DATA_ID", "id-road"));
        assertEquals("Road", activity.mTvTitle.getText().toString());
        // The count reads in parentheses, "(2)" here and "(1)" after the deletion.
        assertEquals("(2)", activity.mTvSongCount.getText().toString());
        assertEquals(road.songs, activity.songAdapter.getData());

        // Tapping the second row queues the whole playlist and plays Bravo (id 11).
        PlaylistScreensTest.row(activity.mRvSong, 1).itemView.performClick();
        assertEquals(road.songs, MusicStore.getQueue());
        assertEquals("11", PlaybackQueue.getCurrentMusic().id);

        // A posted file deletion of Charlie removes it from the open screen and updates the count.
        LiveEventBus.get("DELETE_SONG_FILE").post(Arrays.asList(road.songs.get(0)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(road.songs.subList(1, 2), activity.songAdapter.getData());
        assertEquals("(1)", activity.mTvSongCount.getText().toString());

        activity.findViewById(R.id.iv_multi_pick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Multi-pick opens the playlist's song management screen, keyed by the same playlist id.
        Intent manage = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManagePlaylistSongActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals("id-road", manage.getStringExtra("KEY_PLAYLIST_ID"));
    }

    @Test
    public void smartListsOrderByDateAddedLastPlayedAndPlayCount() throws Exception {
        // Recently played: 12 cached, then 11. The expected Bravo, Alpha means the latest entry
        // comes first.
        SongCacheDao.getInstance(app).add("12");
        SongCacheDao.getInstance(app).add("11");
        // Play counts: 11 once, 13 twice. Most played is then Charlie, Bravo, and Alpha, never
        // played, is left out.
        for (String id : new String[]{"11", "13", "13"}) PlayStatsDao.getInstance(app).add(id);

        // Last added follows date_added 30, 20, 10: Bravo, Charlie, Alpha.
        assertEquals(Arrays.asList("Bravo", "Charlie", "Alpha"), titles(PlaylistLastAddedActivity.class, ""));
        assertEquals(Arrays.asList("Bravo", "Alpha"), titles(PlaylistRecentlyPlayedActivity.class, ""));
        assertEquals(Arrays.asList("Charlie", "Bravo"), titles(PlaylistMostPlayedActivity.class, ""));
    }

    @Test
    public void albumAndArtistScreensListTheirSongs() throws Exception {
        // Insertion order is Bravo, Alpha, Charlie, so this expected order is by title.
        List<String> all = Arrays.asList("Alpha", "Bravo", "Charlie");
        assertEquals(all, titles(AlbumDetailActivity.class, "KEY_DATA_ID"));
        assertEquals(all, titles(ArtistDetailActivity.class, "KEY_ARTIST_ID"));
    }
}
