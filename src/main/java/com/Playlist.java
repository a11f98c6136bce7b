/*
 * Holds a playlist's id, name and songs, with equality and hashing by id alone, and plays a
 * playlist by handing its songs to Song.playAll.
 */
package com;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A playlist stored under "playlist". Playlists are told apart by id; the favourites playlist,
 * created at start, has its name as its id.
 */
public class Playlist {
    public static final String FAVORITES = "Favorites";
    /**
     * Its id is the empty string, so it equals any other playlist whose id is empty.
     */
    public static final Playlist EMPTY = new Playlist("");

    public String id;
    public String name = "";
    public List<Song> songs = new ArrayList<>();

    public Playlist() {
    }

    /**
     * A playlist with this id and no name yet.
     */
    public Playlist(String id) {
        this.id = id;
    }

    public static Playlist getFavorites(Context context) {
        // A new object on every call; it still equals every other favourites playlist, because
        // only the id is compared.
        Playlist favorites = new Playlist(FAVORITES);
        favorites.name = FAVORITES;
        return favorites;
    }

    public static boolean isFavorite(Context context, Playlist playlist) {
        // True for any playlist whose id is "Favorites", whatever its name or songs.
        return getFavorites(context).equals(playlist);
    }

    public static void play(Context context, Playlist playlist) {
        // An empty song list starts nothing, since playAll ignores it.
        Song.playAll(context, playlist.songs);
    }

    @Override
    public boolean equals(Object o) {
        // Two null ids count as equal here, which matches hashCode giving 0 for null.
        return o instanceof Playlist && TextUtils.equals(id, ((Playlist) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
