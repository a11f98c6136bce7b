/*
 * Same keys as SEMCReceiver; everything else comes from PlayerReceiver unchanged.
 */
package com.music.player.sound.booster.main.controler;

/** Reads the Sony (Walkman) player's broadcasts, which name the song under TRACK_NAME and ARTIST_NAME. */
public class WalkmanReceiver extends PlayerReceiver {
    public WalkmanReceiver() {
        super("TRACK_NAME", "ARTIST_NAME");
    }
}
