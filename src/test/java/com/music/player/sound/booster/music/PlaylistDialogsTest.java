/*
 * Exercises the create, rename and delete playlist dialogs against the stored playlist list, with
 * Robolectric running a bare activity. Each test starts from a store holding Favorites then Road.
 * It drives a dialog through its name field and Done view, or the delete button, and idles the
 * main looper after each click. It then checks the store, the toasts, the caller's callback and
 * the events posted on LiveEventBus.
 */
package com.music.player.sound.booster.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.Playlist;
import com.PlaylistStore;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.ui.dialog.ConfirmDeletePlaylistDialog;
import com.music.player.sound.booster.music.ui.dialog.UpdatePlaylistDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaylistDialogsTest {
    /**
     * Host for the dialogs, rebuilt before every test.
     */
    private Activity activity;
    /**
     * The one user playlist seeded, with the fixed id "id-road" that the rename test looks up.
     */
    private Playlist road;

    @Before
    public void seed() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        road = new Playlist("id-road");
        road.name = "Road";
        // Seeds the store as Favorites, Road, so the create test can see where a new playlist
        // lands relative to both.
        PlaylistStore.savePlaylists(activity, new ArrayList<>(Arrays.asList(Playlist.getFavorites(activity), road)));
    }

    /**
     * Reduces playlists to their names, so order checks read as plain strings.
     */
    private static List<String> names(List<Playlist> playlists) {
        List<String> names = new ArrayList<>();
        for (Playlist playlist : playlists) names.add(playlist.name);
        return names;
    }

    /**
     * One submission: whatever text is given replaces the field, then Done is pressed once.
     */
    private static void type(UpdatePlaylistDialog dialog, String name) {
        dialog.mEtName.setText(name);
        dialog.mTvDone.performClick();
        // Lets the debounced click listener take the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createRefusesEmptyAndUsedNamesThenStoresTheNewPlaylistSecond() {
        List<Playlist> created = new ArrayList<>();
        LiveEventBus.get("CREATE_PLAYLIST", Playlist.class).observeForever(created::add);
        List<Playlist> saved = new ArrayList<>();
        UpdatePlaylistDialog.showCreate(activity, saved::add);
        UpdatePlaylistDialog dialog = (UpdatePlaylistDialog) ShadowDialog.getLatestDialog();
        // Done starts disabled while the name field is still untouched.
        assertFalse(dialog.mTvDone.isEnabled());

        // An empty name and the already used name "Road" are each refused with their own toast,
        // and the dialog stays open.
        type(dialog, "");
        assertEquals(activity.getString(R.string.toast_cannot_empty_playlist_name), ShadowToast.getTextOfLatestToast());
        type(dialog, "Road");
        assertEquals(activity.getString(R.string.toast_playlist_name_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        type(dialog, "Gym");
        // "Gym" goes second, after Favorites and ahead of the older Road.
        assertEquals(Arrays.asList("Favorites", "Gym", "Road"), names(PlaylistStore.getPlaylists(activity)));
        assertEquals("Gym", saved.get(0).name);
        // The playlist handed to the callback is also the one posted as CREATE_PLAYLIST.
        assertEquals(saved, created);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void renameKeepsTheIdAndPostsTheRenamedPlaylist() {
        List<Playlist> renamed = new ArrayList<>();
        LiveEventBus.get("RENAME_PLAYLIST", Playlist.class).observeForever(renamed::add);
        // Rename mode is opened on the existing Road, with no callback, and prefills its name.
        UpdatePlaylistDialog.show(activity, road, null);
        UpdatePlaylistDialog dialog = (UpdatePlaylistDialog) ShadowDialog.getLatestDialog();
        assertEquals("Road", dialog.mEtName.getText().toString());

        type(dialog, "Drive");
        // The lookup is by the old id, so it passes only if the rename kept the id.
        assertEquals("Drive", PlaylistStore.getPlaylistById(activity, "id-road").name);
        assertEquals("Drive", renamed.get(0).name);
    }

    @Test
    public void deleteRemovesThePlaylistsThenCallsBack() {
        // A one-element array, since the lambda can only set a captured variable through it.
        boolean[] done = {false};
        ConfirmDeletePlaylistDialog.showConfirmDeletePlaylistDialog(activity, Collections.singletonList(road), () -> done[0] = true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done[0]);
        // After deleting Road, Favorites is the only playlist left.
        assertEquals(Collections.singletonList(Playlist.getFavorites(activity)), PlaylistStore.getPlaylists(activity));
    }
}
