package com.music.player.sound.booster.main.controler;

/** Reads the stock music player's broadcasts ("track", "artist"). */
public class AndroidMusicReceiver extends PlayerReceiver {
}
