package com.music.player.sound.booster.main.controler;

/** Reads the Rdio player's broadcasts ("track", "artist"). */
public class RdioMusicReceiver extends PlayerReceiver {
}
