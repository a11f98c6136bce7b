package com.music.player.sound.booster.main.controler;

/** Reads the LG player's broadcasts ("track", "artist"). */
public class LGReceiver extends PlayerReceiver {
}
