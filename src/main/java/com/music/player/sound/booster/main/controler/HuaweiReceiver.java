package com.music.player.sound.booster.main.controler;

/** Reads the Huawei player's broadcasts ("track", "artist"). */
public class HuaweiReceiver extends PlayerReceiver {
}
