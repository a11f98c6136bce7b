package com.music.player.sound.booster.main.controler;

/** Reads the MIUI player's broadcasts ("track", "artist"). */
public class MIUIReceiver extends PlayerReceiver {
}
