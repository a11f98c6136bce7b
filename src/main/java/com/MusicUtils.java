/*
 * Reads songs from the media store's external audio table, music only, and derives the other lists
 * from that one query. Albums group songs by album id in the order the title-sorted list meets
 * them. Artists walk those albums and gather each artist's songs into per-album parts. The
 * recently and most played lists map stored ids back onto the current songs, so songs no longer on
 * the device drop out. Folders come from PlaylistStore, and checkPermissions gates the read on the
 * audio permission.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The device's songs from the media store, the albums and artists grouped from them, and the
 * stored local folders.
 */
public class MusicUtils {
    public static final String[] PROJECTION = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATE_ADDED};
    public static final String MUSIC_ONLY = MediaStore.Audio.Media.IS_MUSIC + " != 0";

    public static List<Song> querySongs(Context context, String selection, String[] args, String sortOrder) {
        List<Song> songs = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, selection, args, sortOrder)) {
            // The resolver may return a null cursor, which yields an empty list.
            while (cursor != null && cursor.moveToNext()) {
                songs.add(Song.fromCursor(cursor));
            }
        } catch (SecurityException e) {
            // Without the storage permission the device has no songs to show.
            e.printStackTrace();
        }
        return songs;
    }

    public static List<Song> getAllSongs(Context context) {
        // Case-insensitive title order, which the album and artist groupings inherit.
        return querySongs(context, MUSIC_ONLY, null, MediaStore.Audio.Media.TITLE + " COLLATE NOCASE");
    }

    public static List<Song> getLastAddedSongs(Context context) {
        return querySongs(context, MUSIC_ONLY, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
    }

    /**
     * The played songs still on the device, the latest played first.
     */
    public static List<Song> getRecentlyPlayedSongs(Context context) {
        // The ids come from SongCacheDao in its own order; songs gone from the device are dropped.
        return getSongsByIds(context, SongCacheDao.getInstance(context).getSongIds());
    }

    /**
     * The played songs still on the device, the most played first.
     */
    public static List<Song> getMostPlayedSongs(Context context) {
        return getSongsByIds(context, PlayStatsDao.getInstance(context).getSongIds());
    }

    /**
     * Builds an id-to-song map once, then keeps the order of ids and skips unknown ones. Example:
     * ids ["7","3","9"] with only songs 7 and 9 on the device give [song 7, song 9].
     */
    public static List<Song> getSongsByIds(Context context, List<String> ids) {
        Map<String, Song> songs = new HashMap<>();
        for (Song song : getAllSongs(context)) songs.put(song.id, song);
        List<Song> found = new ArrayList<>();
        for (String id : ids) {
            if (songs.containsKey(id)) found.add(songs.get(id));
        }
        return found;
    }

    public static List<Album> getAlbums(Context context) {
        Map<Long, Album> albums = new LinkedHashMap<>();
        for (Song song : getAllSongs(context)) {
            // Each album takes its name and artist from its first song in title order.
            Album album = albums.get(song.albumId);
            if (album == null) {
                album = new Album();
                album.id = song.albumId;
                album.name = song.album;
                album.artistName = song.artist;
                albums.put(song.albumId, album);
            }
            album.songs.add(song);
        }
        return new ArrayList<>(albums.values());
    }

    public static List<Artist> getArtists(Context context) {
        Map<Long, Artist> artists = new LinkedHashMap<>();
        for (Album album : getAlbums(context)) {
            for (Song song : album.songs) {
                Artist artist = artists.get(song.artistId);
                if (artist == null) {
                    artist = new Artist();
                    artist.id = song.artistId;
                    artist.name = song.artist;
                    artists.put(song.artistId, artist);
                }
                // Only the artist's last part is checked. getAlbums lists each album's songs
                // together, so the songs of one album still land in a single part.
                Album part = artist.albums.isEmpty() ? null : artist.albums.get(artist.albums.size() - 1);
                if (part == null || part.id != album.id) {
                    part = new Album();
                    part.id = album.id;
                    part.name = album.name;
                    // A part carries the artist it was built for, which may differ from the
                    // album's own artistName.
                    part.artistName = song.artist;
                    artist.albums.add(part);
                }
                part.songs.add(song);
            }
        }
        return new ArrayList<>(artists.values());
    }

    /**
     * The artist with this id; an artist without songs when there is none.
     */
    public static Artist getArtist(Context context, String artistId) {
        for (Artist artist : getArtists(context)) {
            // Rebuilds every artist to find one; an id with no match returns an empty Artist.
            if (artist.getId().equals(artistId)) return artist;
        }
        return new Artist();
    }

    public static List<Folder> getLocalFolders(Context context) {
        return PlaylistStore.loadList(context, "TABLE_LOCAL_FOLDER", Folder.class);
    }

    /**
     * m:ss, or h:mm:ss from an hour on.
     */
    public static String formatDuration(long millis) {
        // Truncates to whole seconds. Example: 3725000 ms is 3725 s, an hour or more, giving
        // 1:02:05, while 65000 ms gives 1:05.
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Reports granted at once when the music permissions are held; otherwise the storage
     * explainer asks for them, and the request's outcome reaches the callback.
     */
    public static void checkPermissions(Activity activity, PermissionCallback callback) {
        // Every permission in REQUIRED must be held; if even one is missing, the explainer is
        // shown.
        if (PermissionHelper.hasPermissions(activity, PermissionNames.REQUIRED)) {
            callback.onGranted();
        } else {
            StoragePermissionDialog.showStoragePermission(activity,
                    new PermissionRequester(activity, PermissionNames.REQUIRED, callback));
        }
    }
}
