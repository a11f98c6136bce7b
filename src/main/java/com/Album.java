/*
 * Holds one album's id, names and songs; the numeric id also builds the album-art content URI.
 */
package com;

import android.content.ContentUris;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * An album of the device, grouped from its songs.
 */
public class Album {
    public long id;
    public String name;
    public String artistName;
    public List<Song> songs = new ArrayList<>();

    public String getId() {
        return String.valueOf(id);
    }

    public String getName() {
        return name;
    }

    public String getArtistName() {
        return artistName;
    }

    /**
     * Appends the numeric id as the last path segment of the album-art URI, so id 5 gives a URI
     * ending in /5.
     */
    public String getCoverPath() {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), id).toString();
    }
}
