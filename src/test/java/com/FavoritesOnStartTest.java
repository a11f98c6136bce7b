/*
 * Runs the app under Robolectric with VBApp as its application. The test saves one user playlist
 * and calls ensureDefaultPlaylist three times, as three app starts would. It then checks that a
 * single favourites playlist now leads the list, ahead of the user's.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.music.player.sound.booster.VBApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = VBApp.class)
public class FavoritesOnStartTest {
    @Test
    public void favoritesAreAddedFirstAndOnceHoweverOftenTheAppStarts() {
        VBApp app = (VBApp) RuntimeEnvironment.getApplication();
        Playlist mine = new Playlist("mine");
        mine.name = "Mine";
        PlaylistStore.savePlaylists(app, Arrays.asList(mine));
        for (int start = 0; start < 3; start++) {
            VBApp.ensureDefaultPlaylist(app);
        }
        List<Playlist> playlists = PlaylistStore.getPlaylists(app);
        // Two means favourites plus "Mine": the repeated calls added no second copy.
        assertEquals(2, playlists.size());
        assertTrue(Playlist.isFavorite(app, playlists.get(0)));
        // The user's playlist keeps its place, right after the favourites.
        assertEquals(mine, playlists.get(1));
    }
}
