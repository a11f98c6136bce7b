/*
 * Exercises the music library screens against a media store that setUp fills with three songs: two
 * by Ann on the album Sun and one by Ben on Moon. setUp points the static app fields of
 * PlaybackQueue and MusicStore at the test application, inserts the rows, turns click debouncing
 * back on and binds the music and boost services the screens use. Tests open MusicActivity with
 * permissions granted, find a tab's fragment with page, wait for its loader with await, and then
 * lay out RecyclerViews by hand so that view holders exist to click. The last two tests leave
 * permissions ungranted in order to drive the storage explainer dialog.
 */
package com.music.player.sound.booster.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Artist;
import com.Album;
import com.MusicStore;
import com.MusicUtils;
import com.PermissionCallback;
import com.PermissionNames;
import com.PlaybackQueue;
import com.Playlist;
import com.Song;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.main.service.BoostVolumeService;
import com.music.player.sound.booster.music.service.MediaSessionHost;
import com.music.player.sound.booster.music.service.MusicService;
import com.music.player.sound.booster.music.ui.activity.MusicActivity;
import com.music.player.sound.booster.music.ui.activity.PlaylistDetailActivity;
import com.music.player.sound.booster.music.ui.activity.SearchActivity;
import com.music.player.sound.booster.music.ui.fragment.AlbumFragment;
import com.music.player.sound.booster.music.ui.fragment.ArtistFragment;
import com.music.player.sound.booster.music.ui.fragment.PlaylistFragment;
import com.music.player.sound.booster.music.ui.fragment.SongFragment;
import com.music.player.sound.booster.tablayout.TabSegment;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The music library screen over a media store of three songs by two artists. */
@RunWith(RobolectricTestRunner.class)
public class LibraryScreenTest {
    /**
     * The application that every insert, permission grant and service binding in this class goes
     * through.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can link the service's media session to a screen's controller when playback
     * must reach it.
     */
    private MusicService service;

    @After
    public void tearDown() throws InterruptedException {
        TestMediaStore.destroyMusicService();
    }

    @Before
    public void setUp() throws InterruptedException {
        // Both stores read the app through static fields, so these must be set before any screen
        // loads music.
        PlaybackQueue.app = app;
        MusicStore.app = app;
        TestMediaStore.register();
        // The two Ann songs share artist id 1 and album id 1, which is what the artists and albums
        // tabs are expected to group on.
        add("Morning Light", "Ann", 1, "Sun", 1);
        add("Night Drive", "Ben", 2, "Moon", 2);
        add("Light Rain", "Ann", 1, "Sun", 1);
        // A click another test left unsettled must not swallow this test's clicks.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The host's part: the music service bound for the screens' media browser, the boost
        // service for the playlist tab.
        service = TestMediaStore.bindMusicService(app);
        Intent boost = new Intent(app, BoostVolumeService.class);
        // Registering the created service's own binder for this intent makes a screen's
        // bindService on BoostVolumeService connect instead of staying unbound.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(boost, boost.getComponent(),
                Robolectric.buildService(BoostVolumeService.class, boost).create().get().onBind(boost));
    }

    /**
     * Inserts one audio row and registers a matching media source for its path. The path is built
     * from the title, so titles must be unique for rows and sources to line up, and the 1000 ms
     * duration matches the MediaInfo given to the player shadow.
     */
    private void add(String title, String artist, long artistId, String album, long albumId) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("artist", artist);
        v.put("artist_id", artistId);
        v.put("album", album);
        v.put("album_id", albumId);
        v.put("_data", "/music/" + title + ".mp3");
        v.put("duration", 1000);
        v.put("is_music", 1);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
        // ShadowMediaPlayer only plays paths that have registered media info, so without this
        // entry tapping the song could not start playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/" + title + ".mp3"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Loaders read on a background thread and deliver on the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The assertion after waiting makes the test fail here if the condition still does not
        // hold, rather than letting a later read see a half-loaded list.
        TestMediaStore.waitFor(done);
        assertTrue(done.getAsBoolean());
    }

    private MusicActivity openGranted() {
        // Granting before setup keeps the screen from showing its storage explainer, so the
        // loaders start at once.
        shadowOf(app).grantPermissions(PermissionNames.REQUIRED);
        return Robolectric.buildActivity(MusicActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(MusicActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return (T) fragment;
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) titles.add(song.title);
        return titles;
    }

    @Test
    public void songsTabListsTheStoreAndATapPlaysTheTappedSong() throws Exception {
        MusicActivity activity = openGranted();
        // Turns the pager to page 1 so the song fragment exists before page looks for it.
        activity.mVpMusic.setCurrentItem(1);
        SongFragment songs = page(activity, SongFragment.class);
        await(() -> songs.songAdapter.getData().size() == 3);
        // The list comes back in title order rather than insert order: Light Rain was inserted
        // third but is listed first.
        assertEquals(List.of("Light Rain", "Morning Light", "Night Drive"), titles(songs.songAdapter.getData()));
        assertEquals("3 songs", songs.mTvSongCount.getText().toString());

        // Links the service's session to the screen's controller, so the tap below reaches the
        // service and its state can be read through the controller.
        MediaSessionHost.link(service.mediaSession, activity.mediaController);
        songs.mRvSong.measure(0, 0);
        // An explicit measure and layout at 1080 by 1920 ensures view holders exist for the
        // positions looked up; otherwise the lookup can return null.
        songs.mRvSong.layout(0, 0, 1080, 1920);
        // Position 2 is Night Drive in the title order checked above.
        songs.mRvSong.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The mini player's cover turns while playing: its frames must not move the clock on.
        ShadowChoreographer.setPaused(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlaybackStateCompat.STATE_PLAYING, activity.mediaController.getPlaybackState().getState());
        assertEquals("Night Drive", activity.mediaController.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        // Tapping one song queues the whole list of three, with the tapped song playing.
        assertEquals(3, MusicStore.getQueue().size());
    }

    @Test
    public void playlistTabShowsFavouritesFirstAndACreatedPlaylist() throws Exception {
        MusicActivity activity = openGranted();
        PlaylistFragment playlists = page(activity, PlaylistFragment.class);
        // The favourites playlist must be the first row once the list has loaded.
        await(() -> !playlists.playlistAdapter.getData().isEmpty());
        assertTrue(Playlist.isFavorite(activity, playlists.playlistAdapter.getData().get(0)));

        // Each button click is debounced until the main looper runs again.
        activity.findViewById(R.id.iv_create_playlist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The create button opens a naming dialog, and getLatestDialog picks it up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Road trip");
        dialog.findViewById(R.id.tv_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Playlist> rows = playlists.playlistAdapter.getData();
        // Done stores the named playlist, which is added as the last row.
        assertEquals("Road trip", rows.get(rows.size() - 1).name);

        // Favourites open their detail screen by id, behind the ad gate.
        playlists.mRvPlaylist.measure(0, 0);
        playlists.mRvPlaylist.layout(0, 0, 1080, 1920);
        playlists.mRvPlaylist.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The detail screen receives the playlist id as the KEY_DATA_ID string extra.
        assertEquals(rows.get(0).id, opened.getStringExtra("KEY_DATA_ID"));
    }

    @Test
    public void albumsTabTurnsThePagerAndArtistsAndAlbumsGroupTheSongs() throws Exception {
        MusicActivity activity = openGranted();
        // A tap on the Albums tab turns the pager to its page and selects the tab.
        TabSegment.TabItemView albumsTab = activity.mTabSegment.getAdapter().itemViews.get(3);
        assertEquals("Albums", albumsTab.getTextView().getText().toString());
        albumsTab.performClick();
        assertEquals(3, activity.mVpMusic.getCurrentItem());
        // A single tap must move both the pager and the tab selection.
        assertEquals(3, activity.mTabSegment.selectedIndex);

        ArtistFragment artists = page(activity, ArtistFragment.class);
        AlbumFragment albums = page(activity, AlbumFragment.class);
        // Artists and albums each group the three songs into two entries, and both loaders must
        // have delivered before the lists are read.
        await(() -> artists.artistAdapter.getData().size() == 2 && albums.albumAdapter.getData().size() == 2);
        // Ann comes first and holds her two songs in title order.
        Artist ann = artists.artistAdapter.getData().get(0);
        assertEquals("Ann", ann.getName());
        assertEquals(List.of("Light Rain", "Morning Light"), titles(ann.getSongs()));
        // Moon is the second album and holds only Ben's song.
        Album moon = albums.albumAdapter.getData().get(1);
        assertEquals("Moon", moon.getName());
        assertEquals(List.of("Night Drive"), titles(moon.songs));
    }

    @Test
    public void searchFindsSongsByPartOfTheirTitle() throws Exception {
        shadowOf(app).grantPermissions(PermissionNames.REQUIRED);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // allSongs loads on its own after setup; filtering before it is full would match nothing.
        await(() -> activity.allSongs.size() == 3);
        activity.mEtSearch.setText("LIGHT");
        // The upper-case LIGHT matches both Light Rain and Morning Light, so the match ignores
        // case and finds the text anywhere in a title; Night Drive does not contain it.
        assertEquals(List.of("Light Rain", "Morning Light"), titles(activity.songAdapter.getData()));
    }

    @Test
    public void deniedPermissionClosesTheScreen() {
        // No permissions are granted here, so setup shows the storage explainer dialog.
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        // Its allow button makes the screen request the permissions, and the shadow records that
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_allow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Answers with a denial under the request code the screen used, as the system would.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial must close the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theStorageExplainerReportsCancelOnlyWhenClosedAndOnce() {
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        // A one-element array lets the anonymous callback count cancels, because a captured local
        // must be effectively final.
        int[] cancels = new int[1];
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
            }

            @Override
            public void onCancel() {
                cancels[0]++;
            }
        };
        MusicUtils.checkPermissions(activity, callback);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_allow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping allow on the explainer leads on to the request and must not count as a cancel.
        assertEquals(0, cancels[0]);
        MusicUtils.checkPermissions(activity, callback);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        // Closing the explainer with iv_close reports exactly one cancel, straight away and
        // without idling the looper.
        assertEquals(1, cancels[0]);
    }
}
