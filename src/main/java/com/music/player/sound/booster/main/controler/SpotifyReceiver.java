package com.music.player.sound.booster.main.controler;

/** Reads the Spotify player's broadcasts ("track", "artist"). */
public class SpotifyReceiver extends PlayerReceiver {
}
