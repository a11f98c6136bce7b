/*
 * Drives the playlist management, playlist row and add-to-playlist screens against the stored
 * playlists and a media store served by TestMediaStore. Before each test the host is set up: the
 * music service is bound, the provider is registered and three songs are inserted. The store is
 * then seeded with Favorites, Road and Night. Rows are found by laying out the RecyclerView before
 * looking up a view holder, and each test checks both the adapter and the persisted list. The
 * static helpers here are also reused by SongListsTest.
 */
package com.music.player.sound.booster.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BasePlaybackActivity;
import com.Playlist;
import com.PlaylistStore;
import com.Song;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.adapter.RecyclerManagePlaylistAdapter;
import com.music.player.sound.booster.music.adapter.RecyclerPlaylistAdapter;
import com.music.player.sound.booster.music.ui.activity.AddToPlaylistActivity;
import com.music.player.sound.booster.music.ui.activity.ManagePlaylistActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The playlist screens, on the stored playlists and an in-memory media store. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistScreensTest {
    /**
     * Seeded user playlists, in store order after Favorites.
     */
    private Playlist road;
    private Playlist night;

    /**
     * Inserts a media row with an explicit _id through the content resolver, so tests can refer to
     * songs by the ids "11", "12" and "13".
     */
    public static void addSong(long id, String title, long added) {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("title", title);
        v.put("date_added", added);
        v.put("is_music", 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
    }

    public static Playlist playlist(String id, String name) {
        Playlist playlist = new Playlist(id);
        playlist.name = name;
        return playlist;
    }

    /** The host's part: the music service bound for the screens' media browser, three songs. */
    public static void setUpHost(Application app) {
        // The song ids do not follow title order, and neither do the date_added values (Bravo 30,
        // Charlie 20, Alpha 10), so each sort order gives a distinct list.
        TestMediaStore.bindMusicService(app);
        TestMediaStore.register();
        addSong(11, "Bravo", 30);
        addSong(12, "Alpha", 10);
        addSong(13, "Charlie", 20);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Ends the service bound by setUpHost, so it does not leak into the next test.
        TestMediaStore.destroyMusicService();
    }

    @Before
    public void seed() {
        Application app = RuntimeEnvironment.getApplication();
        setUpHost(app);
        road = playlist("id-road", "Road");
        night = playlist("id-night", "Night");
        // Store order is Favorites, Road, Night.
        PlaylistStore.savePlaylists(app, new ArrayList<>(Arrays.asList(Playlist.getFavorites(app), road, night)));
    }

    private static List<Playlist> stored() {
        return PlaylistStore.getPlaylists(RuntimeEnvironment.getApplication());
    }

    /**
     * Measures with unspecified specs and lays out at 1080 by 1920, so the list binds its rows
     * before the position lookup. Without a layout, no view holder would exist yet.
     */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void manageReordersWithFavoritesKeptFirstAndDeletesTheSelected() {
        ManagePlaylistActivity activity = Robolectric.setupActivity(ManagePlaylistActivity.class);
        RecyclerManagePlaylistAdapter adapter = activity.playlistAdapter;
        // The manage adapter lists only the user playlists, without Favorites.
        assertEquals(Arrays.asList(road, night), adapter.getData());

        RecyclerView.ViewHolder first = row(activity.mRvPlaylist, 0);
        // Drags Road onto Night's row. The stored order becomes Favorites, Night, Road, with
        // Favorites still first.
        adapter.onItemDragStart(first);
        adapter.onItemDragMoving(first, row(activity.mRvPlaylist, 1));
        adapter.onItemDragEnd(first);
        assertEquals(Arrays.asList(Playlist.getFavorites(activity), night, road), stored());

        // After the move, row 0 is Night; tapping it selects one playlist and the remove label
        // counts it, with two spaces before the count.
        row(activity.mRvPlaylist, 0).itemView.performClick();
        assertEquals("Delete  (1)", activity.mTvRemove.getText().toString());
        activity.mTvRemove.performClick();
        // Idles so the confirm dialog is shown before its delete button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        // Lets the debounced click listeners take clicks again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Playlist.getFavorites(activity), road), stored());
        // The adapter drops Night too, not only the store.
        assertEquals(Arrays.asList(road), adapter.getData());
    }

    @Test
    public void rowPopupOffersPlayRenameDeleteAndDeletesAfterConfirming() {
        BasePlaybackActivity activity = Robolectric.buildActivity(BasePlaybackActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        RecyclerPlaylistAdapter adapter = new RecyclerPlaylistAdapter();
        adapter.bindToRecyclerView(list);
        // The row adapter is given the whole stored list, Favorites included. Deleting from the
        // row at position 2 removes Road, as the assertions below show.
        adapter.setNewData(stored());

        row(list, 2).itemView.findViewById(R.id.iv_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Rename is offered for a user playlist's row.
        assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.tv_rename).getVisibility());
        popup.getContentView().findViewById(R.id.tv_delete).performClick();
        // Choosing delete closes the popup before the confirm dialog is used.
        assertFalse(popup.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Playlist.getFavorites(activity), night), stored());
        assertFalse(adapter.getData().contains(road));
    }

    @Test
    public void addToPlaylistAddsTheGivenSongsOnceAndPostsThem() throws InterruptedException {
        List<Pair> toggled = new ArrayList<>();
        LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST", Pair.class).observeForever(toggled::add);
        // Songs are passed by id, in the order Charlie (13), Bravo (11).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddToPlaylistActivity.class)
                .putStringArrayListExtra("KEY_SONG_IDS", new ArrayList<>(Arrays.asList("13", "11")));
        AddToPlaylistActivity activity = Robolectric.buildActivity(AddToPlaylistActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The rows arrive from a background load, so this polls until row 1 exists.
        TestMediaStore.waitFor(() -> row(list, 1) != null);
        // Row 1 is Road. The second tap must leave the two songs added once, neither duplicated
        // nor removed.
        row(list, 1).itemView.performClick();
        row(list, 1).itemView.performClick();
        List<Song> songs = stored().get(1).songs;
        assertEquals(2, songs.size());
        // The songs keep the order of the given ids, not title order.
        assertEquals("Charlie", songs.get(0).title);
        assertEquals("Bravo", songs.get(1).title);
        // The first toggle event pairs Road with the song list it now holds.
        assertEquals(road, toggled.get(0).first);
        assertEquals(songs, toggled.get(0).second);
    }
}
