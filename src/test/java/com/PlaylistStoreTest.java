/*
 * Checks PlaylistStore persistence under Robolectric: playlists come back from storage as new but
 * equal objects, are found by id, reflect favourites membership, and keep a new order or lose a
 * removed playlist when saved again. It also checks that a new playlist is not the favourites and
 * that a list never saved loads as empty.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaylistStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a playlist with the given id, name and songs for saving.
     */
    private static Playlist playlist(String id, String name, Song... songs) {
        Playlist playlist = new Playlist(id);
        playlist.name = name;
        playlist.songs.addAll(Arrays.asList(songs));
        return playlist;
    }

    @Test
    public void playlistsAreSavedReloadedReorderedAndRemoved() {
        Song song = PlaybackQueueTest.song("7");
        // The path is set so that it can be compared after the round trip.
        song.path = "/music/seven.mp3";
        Playlist favorites = Playlist.getFavorites(app);
        favorites.songs.add(song);
        Playlist road = playlist("id-road", "Road", song);
        Playlist night = playlist("id-night", "Night");
        PlaylistStore.savePlaylists(app, new ArrayList<>(Arrays.asList(favorites, road, night)));

        // Read back from the files, not from memory.
        List<Playlist> loaded = PlaylistStore.getPlaylists(app);
        assertEquals(Arrays.asList(favorites, road, night), loaded);
        // Equal but not the same object, so the list was rebuilt from storage.
        assertNotSame(road, loaded.get(1));
        Playlist reloaded = PlaylistStore.getPlaylistById(app, "id-road");
        assertEquals("Road", reloaded.name);
        assertEquals("/music/seven.mp3", reloaded.songs.get(0).path);
        // True because the favourites were saved holding this song.
        assertTrue(PlaylistStore.isSongInFavorites(app, song));

        loaded.remove(night);
        // Moving night to index 1 and saving persists the new order.
        loaded.add(1, night);
        PlaylistStore.savePlaylists(app, loaded);
        assertEquals(Arrays.asList(favorites, night, road), PlaylistStore.getPlaylists(app));

        loaded.remove(road);
        // Saving a list without road removes it: a save replaces the stored set rather than
        // merging into it.
        PlaylistStore.savePlaylists(app, loaded);
        assertNull(PlaylistStore.getPlaylistById(app, "id-road"));
        assertEquals(2, PlaylistStore.getPlaylists(app).size());
    }

    @Test
    public void aNewPlaylistHasItsIdAndNoNameAndFavoritesAreFoundByName() {
        Playlist created = new Playlist("a-uuid");
        assertEquals("", created.name);
        // A playlist with an arbitrary id is not taken for the favourites.
        assertFalse(Playlist.isFavorite(app, created));
        PlaylistStore.savePlaylists(app, Arrays.asList(Playlist.getFavorites(app), created));
        // Callers that hold the favourites' name look them up with it.
        assertTrue(Playlist.isFavorite(app, PlaylistStore.getPlaylistById(app, Playlist.getFavorites(app).name)));
    }

    @Test
    public void aMissingListLoadsEmpty() {
        // Nothing was ever saved under this table in the fresh app, so both calls return an empty
        // list rather than null.
        assertTrue(PlaylistStore.loadList(app, "TABLE_LOCAL_FOLDER", Folder.class).isEmpty());
        assertTrue(MusicUtils.getLocalFolders(app).isEmpty());
    }
}
