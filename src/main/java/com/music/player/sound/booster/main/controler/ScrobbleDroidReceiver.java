package com.music.player.sound.booster.main.controler;

/** Reads the ScrobbleDroid player's broadcasts ("track", "artist"). */
public class ScrobbleDroidReceiver extends PlayerReceiver {
}
