/*
 * Links the playing screen's seek bar to its two time labels and to the playback position.
 */
package com;

import android.widget.SeekBar;

import com.music.player.sound.booster.music.ui.activity.PlayingCardActivity;

public class PlayingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayingCardActivity activity;

    public PlayingSeekBarListener(PlayingCardActivity activity) {
        this.activity = activity;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
        // Runs for programmatic updates as well as drags, so the labels follow playback; both
        // labels use the seek bar's own progress units.
        activity.mTvCurrentPos.setText(MusicUtils.formatDuration(progress));
        activity.mTvTotalDuration.setText(MusicUtils.formatDuration(seekBar.getMax()));
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking happens only when the finger lifts, not on each step of a drag.
        activity.seekTo(seekBar.getProgress());
    }
}
