/*
 * Builds songs from a media store cursor row or from player metadata, derives album art uris, and
 * starts a list as the queue through MusicStore. Songs are equal by id alone, so the same track
 * read from a cursor and from metadata compares equal when their ids match. EMPTY stands for no
 * song and has an empty id.
 */
package com;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import java.util.List;

/**
 * A song of the device. The id is the media store id (all digits) or, for a file the media store
 * does not know, its path. Stored with Kryo, so it keeps a no-arg constructor.
 */
public class Song {
    public static final Song EMPTY = new Song();

    /**
     * Empty-string defaults keep a Song made by the no-arg constructor free of null text fields.
     */
    public String id = "";
    public String path = "";
    public String title = "";
    public String artist = "";
    public String album = "";
    public long albumId;
    public long artistId;
    public long duration;
    public long dateAdded;

    public Song() {
    }

    /**
     * Reads the current row of a MediaStore.Audio.Media cursor queried with MusicUtils.PROJECTION.
     */
    public static Song fromCursor(Cursor cursor) {
        Song song = new Song();
        // Column 0 is the numeric id, stored as its decimal string; for example 42 becomes "42".
        song.id = String.valueOf(cursor.getLong(0));
        // Only the path is turned from null into an empty string; title, artist and album keep a
        // null column as null.
        song.path = TextUtils.isEmpty(cursor.getString(1)) ? "" : cursor.getString(1);
        song.title = cursor.getString(2);
        song.artist = cursor.getString(3);
        song.album = cursor.getString(4);
        song.albumId = cursor.getLong(5);
        song.artistId = cursor.getLong(6);
        song.duration = cursor.getLong(7);
        song.dateAdded = cursor.getLong(8);
        return song;
    }

    /**
     * The song a player's metadata describes; Song.EMPTY when there is none.
     */
    public static Song fromMetadata(MediaMetadataCompat metadata) {
        if (metadata == null || metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == null) {
            return EMPTY;
        }
        Song song = new Song();
        song.id = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        String uri = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI);
        // Without a media uri the id stands in as the path.
        song.path = uri != null ? uri : song.id;
        song.title = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
        song.artist = metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST);
        song.album = metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM);
        // getLong gives 0 when the duration key is missing.
        song.duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        String art = metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI);
        // The album id is the art uri's last path segment: an art uri ending in /albumart/7 gives
        // 7.
        String albumId = art == null ? null : Uri.parse(art).getLastPathSegment();
        // A non-numeric or missing segment leaves albumId at 0.
        if (albumId != null && TextUtils.isDigitsOnly(albumId)) song.albumId = Long.parseLong(albumId);
        return song;
    }

    /**
     * The album art of a media store song.
     */
    public Uri getArtworkUri() {
        // The default albumId of 0 gives an uri ending in /0.
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    /**
     * Makes the list the queue, starting at its first song, and plays it when the context is a
     * music screen.
     */
    public static void playAll(Context context, List<Song> songs) {
        // A null or empty list changes neither the queue nor playback.
        if (songs != null && !songs.isEmpty()) {
            MusicStore.setQueue(songs, songs.get(0));
            // Other contexts only get the new queue; starting playback is left to the caller.
            if (context instanceof BasePlaybackActivity) ((BasePlaybackActivity) context).play();
        }
    }

    @Override
    public boolean equals(Object o) {
        // Only the id is compared, so differences in path or title are ignored.
        return o instanceof Song && TextUtils.equals(id, ((Song) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
