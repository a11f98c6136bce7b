package com.music.player.sound.booster.main.controler;

/** Reads the Samsung player's broadcasts ("track", "artist"). */
public class SamsungReceiver extends PlayerReceiver {
}
