package com.music.player.sound.booster.main.controler;

/** Reads the Musixmatch player's broadcasts ("track", "artist"). */
public class MusixmatchReceiver extends PlayerReceiver {
}
