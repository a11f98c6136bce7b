package com.music.player.sound.booster.main.controler;

/** Reads the Amazon player's broadcasts ("track", "artist"). */
public class AmazonReceiver extends PlayerReceiver {
}
