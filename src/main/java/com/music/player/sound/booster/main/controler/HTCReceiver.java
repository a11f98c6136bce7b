package com.music.player.sound.booster.main.controler;

/** Reads the HTC player's broadcasts ("track", "artist"). */
public class HTCReceiver extends PlayerReceiver {
}
