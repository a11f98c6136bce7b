/*
 * Checks two manage-songs screens. The folder screen's select-all and add-to-playlist path must
 * write the chosen songs into a stored playlist, and the playlist screen's drag handles must
 * reorder songs, store the new order and post it on the event bus. Each test seeds PlaylistStore
 * directly under the keys the screens read, builds the activity from an intent that carries the
 * folder path or playlist id, and lays out RecyclerViews by hand before clicking rows. The class
 * runs on a plain Application rather than the app's own.
 */
package com.music.player.sound.booster.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.AppUtils;
import com.Folder;
import com.MusicStore;
import com.PlaybackQueue;
import com.Playlist;
import com.PlaylistStore;
import com.Song;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.ui.activity.AddToPlaylistActivity;
import com.music.player.sound.booster.music.ui.activity.ManageLocalFolderActivity;
import com.music.player.sound.booster.music.ui.activity.ManagePlaylistSongActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A manage-songs screen acting on its selection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManageSongsTest {

    @After
    public void tearDown() throws InterruptedException {
        TestMediaStore.destroyMusicService();
    }

    @Test
    public void selectedSongsOfAFolderGoToAPlaylist() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A click another test left unsettled must not swallow this test's clicks.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The stores read the app through static fields, so these are set before anything loads
        // songs.
        PlaybackQueue.app = app;
        MusicStore.app = app;
        TestMediaStore.register();
        TestMediaStore.bindMusicService(app);
        File dir = new File(app.getFilesDir(), "Music");
        Folder folder = new Folder("Music", dir.getAbsolutePath());
        for (String name : new String[]{"a.mp3", "b.mp3"}) {
            File file = new File(dir, name);
            // Each file is 2048 bytes and 60000 ms long, and is read back as a Song in the order
            // it was added.
            TestMediaStore.add(file, 2048, 60000);
            folder.songs.add(AppUtils.getSong(app, file.getAbsolutePath()));
        }
        // Saves the folder under the table key the folder screens read, so the manage screen can
        // find it by its path.
        PlaylistStore.saveList(app, "TABLE_LOCAL_FOLDER", Collections.singletonList(folder));
        Playlist playlist = new Playlist("p1");
        playlist.name = "Mine";
        // A single playlist, Mine, becomes row 0 of the add-to-playlist list.
        PlaylistStore.saveList(app, "playlist", Collections.singletonList(playlist));

        // The screen locates its folder from the KEY_FOLDER_PATH extra.
        Intent intent = new Intent(app, ManageLocalFolderActivity.class).putExtra("KEY_FOLDER_PATH", folder.path);
        ManageLocalFolderActivity manage = Robolectric.buildActivity(ManageLocalFolderActivity.class, intent).setup().get();
        manage.findViewById(R.id.iv_select_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Select all over the folder's two songs must change the title to 2 selected.
        assertEquals("2 selected", ((TextView) manage.findViewById(R.id.tv_title)).getText().toString());
        manage.findViewById(R.id.tv_add_to_playlist).performClick();

        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(AddToPlaylistActivity.class.getName(), next.getComponent().getClassName());
        // The add button starts AddToPlaylistActivity, which is built from that intent so it
        // receives whatever the manage screen put in it.
        AddToPlaylistActivity add = Robolectric.buildActivity(AddToPlaylistActivity.class, next).setup().get();
        RecyclerView list = add.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Tapping row 0 picks Mine.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The stored playlist now holds the folder's songs, in folder order.
        assertEquals(folder.songs, PlaylistStore.getPlaylists(app).get(0).songs);

        // The selection list itself can be handed back for removal.
        manage.songAdapter.selectAll();
        // The list returned by getSelectedItems is passed straight back in, and after removal no
        // rows remain.
        manage.songAdapter.removeItems(manage.songAdapter.getSelectedItems());
        assertEquals(0, manage.songAdapter.getData().size());
    }

    @Test
    public void aPlaylistsSongsShowHandlesAndADragIsStoredAndPosted() {
        Application app = RuntimeEnvironment.getApplication();
        TestMediaStore.bindMusicService(app);
        Playlist playlist = new Playlist("p1");
        playlist.name = "Mine";
        for (String id : new String[]{"1", "2", "3"}) {
            // Songs with only an id set are enough here, because the test compares ids alone.
            Song song = new Song();
            song.id = id;
            playlist.songs.add(song);
        }
        PlaylistStore.saveList(app, "playlist", Collections.singletonList(playlist));
        List<Object> posted = new ArrayList<>();
        // observeForever collects every value posted to the order channel without needing a
        // lifecycle owner.
        LiveEventBus.get("UPDATE_PLAYLIST_SONG_ORDER").observeForever(posted::add);

        Intent intent = new Intent(app, ManagePlaylistSongActivity.class).putExtra("KEY_PLAYLIST_ID", "p1");
        // KEY_PLAYLIST_ID selects the playlist p1 saved above.
        ManagePlaylistSongActivity manage = Robolectric.buildActivity(ManagePlaylistSongActivity.class, intent).setup().get();
        assertEquals("Remove", ((TextView) manage.findViewById(R.id.tv_remove)).getText().toString());
        RecyclerView list = manage.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // On this screen every row shows a sort handle.
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.iv_sort_order).getVisibility());
        manage.songAdapter.onItemDragStart(first);
        // Calls the adapter's drag callbacks directly: dragging row 0 onto row 2 turns 1, 2, 3
        // into 2, 3, 1.
        manage.songAdapter.onItemDragMoving(first, list.findViewHolderForAdapterPosition(2));
        manage.songAdapter.onItemDragEnd(first);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> ids = new ArrayList<>();
        for (Song song : PlaylistStore.getPlaylists(app).get(0).songs) ids.add(song.id);
        assertEquals(List.of("2", "3", "1"), ids);
        // assertEquals uses Playlist's equals, so the posted value is compared by equality and
        // need not be the same object that was saved.
        assertEquals(playlist, posted.get(posted.size() - 1));
    }
}
