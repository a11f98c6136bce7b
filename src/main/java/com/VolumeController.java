/*
 * Reads the music stream's current and maximum levels through AudioManager, and sets a level on a
 * stream that the caller names.
 */
package com;

import android.media.AudioManager;

/** The music stream's volume, in the stream's own steps. */
public class VolumeController {
    public final AudioManager audioManager;

    public VolumeController(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /** Sets the stream's level without showing the system's volume panel. */
    public void setVolume(int stream, int level) {
        // The caller chooses the stream here, unlike the getters, which always read STREAM_MUSIC;
        // the level should stay between 0 and getMaxVolume.
        audioManager.setStreamVolume(stream, level, 0);
    }
}
