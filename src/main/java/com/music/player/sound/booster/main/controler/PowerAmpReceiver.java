package com.music.player.sound.booster.main.controler;

/** Reads the PowerAmp player's broadcasts ("track", "artist"). */
public class PowerAmpReceiver extends PlayerReceiver {
}
