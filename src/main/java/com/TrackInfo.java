/*
 * An immutable title and artist, fixed at construction.
 */
package com;

/** The song that another player's broadcast names. */
public class TrackInfo {
    public final String title;
    public final String artist;

    public TrackInfo(String title, String artist) {
        this.title = title;
        this.artist = artist;
    }
}
