package com.music.player.sound.booster.main.controler;

/** Reads the PlayerPro player's broadcasts ("track", "artist"). */
public class PlayerProReceiver extends PlayerReceiver {
}
