package com.music.player.sound.booster.main.controler;

/** Reads the Real (myTouch Music) player's broadcasts ("track", "artist"). */
public class MyTMusicReceiver extends PlayerReceiver {
}
