/*
 * Only the extra keys differ from the base; reading and dispatch are inherited from
 * PlayerReceiver.
 */
package com.music.player.sound.booster.main.controler;

/** Reads the Sony Ericsson (SEMC) player's broadcasts, which name the song under TRACK_NAME and ARTIST_NAME. */
public class SEMCReceiver extends PlayerReceiver {
    public SEMCReceiver() {
        super("TRACK_NAME", "ARTIST_NAME");
    }
}
