package com.music.player.sound.booster.main.controler;

/** Reads the JRT Studio players' broadcasts ("track", "artist"). */
public class JrtStudioReceiver extends PlayerReceiver {
}
