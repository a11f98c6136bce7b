/*
 * Groups one artist's albums; getSongs flattens them, in album order, into a new list on every
 * call.
 */
package com;

import java.util.ArrayList;
import java.util.List;

/**
 * An artist of the device with its albums, grouped from its songs.
 */
public class Artist {
    public long id;
    public String name;
    public List<Album> albums = new ArrayList<>();

    public String getId() {
        return String.valueOf(id);
    }

    public String getName() {
        return name;
    }

    public Album getFirstAlbum() {
        // With no albums a fresh empty Album is returned and not stored, so it has default fields
        // and no songs.
        return albums.isEmpty() ? new Album() : albums.get(0);
    }

    public List<Song> getSongs() {
        List<Song> songs = new ArrayList<>();
        for (Album album : albums) {
            songs.addAll(album.songs);
        }
        return songs;
    }
}
