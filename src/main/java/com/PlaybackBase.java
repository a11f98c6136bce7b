/*
 * Wraps a playback engine in audio focus handling. play asks for focus and calls onPlay only when
 * focus is granted; pause clears the resume flag; stop gives up focus before onStop. A transient
 * focus loss pauses through onPause directly and keeps the flag set, so the next gain resumes
 * playback. A permanent loss gives up focus and pauses for good.
 */
package com;

import android.content.Context;
import android.media.AudioManager;

/**
 * The player side that every playback engine shares: play() asks for audio focus before it
 * starts, losing focus pauses, and a short loss resumes once focus comes back. The engine does
 * the playing in onPlay, onPause, onStop and seekTo, and reports its state to its callback.
 */
public abstract class PlaybackBase implements AudioManager.OnAudioFocusChangeListener {

    public final AudioManager audioManager;

    /**
     * Set when a short focus loss paused the player, so that regaining focus resumes it.
     */
    public boolean resumeOnFocusGain;

    public PlaybackBase(Context context) {
        // Uses the application context's service, so the creating context is not held.
        audioManager = (AudioManager) context.getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
    }

    public abstract boolean isPlaying();

    public abstract void onPlay();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void seekTo(long position);

    /**
     * Plays only when the focus is granted.
     */
    public final void play() {
        if (audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            onPlay();
        }
    }

    public final void pause() {
        // A pause by the user cancels any resume still pending from a transient loss.
        resumeOnFocusGain = false;
        onPause();
    }

    public final void stop() {
        resumeOnFocusGain = false;
        audioManager.abandonAudioFocus(this);
        onStop();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (resumeOnFocusGain && !isPlaying()) {
                    play();
                }
                // Cleared even when the player was already playing, so a later gain does not
                // resume a player that was paused since.
                resumeOnFocusGain = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (isPlaying()) {
                    resumeOnFocusGain = true;
                    // Calls onPause rather than pause, so resumeOnFocusGain stays set.
                    onPause();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                audioManager.abandonAudioFocus(this);
                // pause clears the flag, so a later gain does not restart playback.
                pause();
                break;
        }
    }
}
