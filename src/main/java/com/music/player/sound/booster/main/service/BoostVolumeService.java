/*
 * Clients bind and call BoostBinder, whose two methods forward to setBoostStrength and stopBoost.
 * The enhancer is created lazily on the first positive level and kept in audioEffect until
 * stopBoost or onDestroy releases it. pauseBoost and resumeBoost switch the effect without
 * touching strength, so resuming restores the last level.
 */
package com.music.player.sound.booster.main.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.IBinder;

import com.AppUtils;
import com.MusicBoostService;
import com.music.player.sound.booster.R;

/**
 * The boost: a LoudnessEnhancer on the output mix (session 0) whose target gain, in millibels, is
 * the boost level (0-8000) that the main screen sends. It runs in the foreground under the
 * "Boost: N%" notification and is driven through its BoostBinder.
 */
public class BoostVolumeService extends Service {
    public AudioManager audioManager;
    public LoudnessEnhancer audioEffect;
    public int strength;
    public final BoostBinder binder = new BoostBinder();

    public static void setAudioEffect(BoostVolumeService service, LoudnessEnhancer effect) {
        service.audioEffect = effect;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Under the id of the main screen's "Boost: N%" notification, which later posts replace.
        int percent = intent == null ? 0 : intent.getIntExtra("notification_volume_percent", 0);
        // A sticky restart passes a null intent, so the text then reads 0% until a later post
        // replaces it.
        startForeground(23555, AppUtils.buildNotification(this, getString(R.string.app_name), "Boost: " + percent + "%"));
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stopBoost();
        super.onDestroy();
    }

    public void startBoost() {
        if (audioEffect == null) {
            // Session 0 attaches the enhancer to the global output mix rather than to one player's
            // session.
            audioEffect = new LoudnessEnhancer(0);
        }
        updateBoost();
    }

    /** A level above 0 makes the effect if there is none; 0 only turns an existing one off. */
    public void setBoostStrength(int level) {
        // Negative levels count as 0. For example, level 1500 creates the effect if needed and
        // sets a 1500 mB (15 dB) target, while level 0 with no effect yet does nothing.
        strength = Math.max(0, level);
        if (strength > 0) {
            startBoost();
        } else {
            updateBoost();
        }
    }

    /** Applies the strength; a strength of 0 leaves the effect off. */
    public void updateBoost() {
        if (audioEffect != null) {
            audioEffect.setTargetGain(strength);
            // The gain is written even at 0. Enabling only for a positive strength is what leaves
            // the effect off at 0.
            audioEffect.setEnabled(strength > 0);
        }
    }

    public void pauseBoost() {
        if (audioEffect != null) {
            audioEffect.setEnabled(false);
        }
    }

    public void resumeBoost() {
        updateBoost();
    }

    /**
     * true re-applies the stored strength, which still leaves the effect off if that strength is
     * 0; false disables the effect without changing the strength.
     */
    public void setBoostEnabled(boolean enabled) {
        if (enabled) {
            resumeBoost();
        } else {
            pauseBoost();
        }
    }

    /** Turns the effect off and releases it; the next level builds a new one. */
    public void stopBoost() {
        // Zeroing strength first means a later resumeBoost keeps the effect off until a new level
        // arrives.
        strength = 0;
        if (audioEffect != null) {
            audioEffect.setEnabled(false);
            audioEffect.release();
            // Clearing the field makes the next startBoost build a fresh enhancer instead of
            // reusing the released one.
            setAudioEffect(this, null);
        }
    }

    /** Sets the music stream to its own level again, so the mix is rebuilt with the effect. */
    public void refreshVolume() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        // The current volume is written back with no flags, so no volume UI appears and the level
        // itself is unchanged. AudioManager is fetched lazily on first use.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
    }

    /**
     * Implements the MusicBoostService stub, so bound clients can set the level or stop the boost
     * through the service's own methods.
     */
    public class BoostBinder extends MusicBoostService.Stub {
        public final BoostVolumeService outer = BoostVolumeService.this;

        @Override
        public void setVolumeLevel(int level) {
            outer.setBoostStrength(level);
        }

        @Override
        public void stopBoost() {
            outer.stopBoost();
        }
    }
}
