/*
 * Fills a test MediaStore with three songs and checks how the app reads them back. The checks
 * cover lookup by media id and by path, the artwork URI built from the album id, the shared
 * Song.EMPTY for misses, and the order and grouping of the song, album and artist lists.
 * TestMediaStore.register runs before the rows are added.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.ContentValues;
import android.provider.MediaStore;

import com.music.player.sound.booster.music.TestMediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SongLookupTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each row gets the path /music/<title>.mp3, 180000 ms and is_music 1, with the given ids and
     * date_added.
     */
    private void add(long id, String title, String artist, long artistId, String album, long albumId, long added) {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("_data", "/music/" + title + ".mp3");
        v.put("title", title);
        v.put("artist", artist);
        v.put("artist_id", artistId);
        v.put("album", album);
        v.put("album_id", albumId);
        v.put("duration", 180000);
        v.put("date_added", added);
        v.put("is_music", 1);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
    }

    @Before
    public void fillMediaStore() {
        // Registered first, so the resolver has a provider for the inserts below.
        TestMediaStore.register();
        // Ann has Bravo on First and Alpha on Second; Bob has Charlie on First. Added order by
        // date is Alpha (10), Charlie (20), Bravo (30).
        add(11, "Bravo", "Ann", 1, "First", 100, 30);
        add(12, "Alpha", "Ann", 1, "Second", 200, 10);
        add(13, "Charlie", "Bob", 2, "First", 100, 20);
    }

    @Test
    public void songIsFoundByMediaIdAndByPath() {
        Song byId = AppUtils.getSong(app, "12");
        assertEquals("Alpha", byId.title);
        assertEquals("/music/Alpha.mp3", byId.path);
        assertEquals(180000, byId.duration);
        // The artwork URI ends in the album id, 200 for Second.
        assertEquals("content://media/external/audio/albumart/200", byId.getArtworkUri().toString());
        // Looking a song up by its path gives a song equal to the one found by id.
        assertEquals(byId, AppUtils.getSong(app, "/music/Alpha.mp3"));
        // Misses by id or by path return the shared Song.EMPTY instance, not null.
        assertSame(Song.EMPTY, AppUtils.getSong(app, "99"));
        assertSame(Song.EMPTY, AppUtils.getSong(app, "/music/none.mp3"));
    }

    @Test
    public void listsAreOrderedAndGroupedByAlbumAndArtist() {
        // Alpha comes first although it was inserted second.
        assertEquals("Alpha", MusicUtils.getAllSongs(app).get(0).title);
        List<Song> lastAdded = MusicUtils.getLastAddedSongs(app);
        // Newest first by date_added: Bravo (30) leads and Alpha (10) is last.
        assertEquals("Bravo", lastAdded.get(0).title);
        assertEquals("Alpha", lastAdded.get(2).title);

        List<Album> albums = MusicUtils.getAlbums(app);
        assertEquals(2, albums.size());
        // The album at index 1 is First (album 100), which groups Bravo and Charlie.
        Album first = albums.get(1);
        assertEquals("First", first.getName());
        assertEquals(2, first.songs.size());

        Artist ann = MusicUtils.getArtist(app, "1");
        assertEquals("Ann", ann.getName());
        assertEquals(2, ann.getSongs().size());
        // Ann's two songs lie on two albums, First and Second.
        assertEquals(2, ann.albums.size());
        // An unknown artist id gives an artist with no songs, not null.
        assertEquals(0, MusicUtils.getArtist(app, "-1").getSongs().size());
    }
}
