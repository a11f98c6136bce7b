/*
 * Seeks playback to the seek bar's position only when the user lets go of the thumb; progress
 * changes during the drag are ignored, so one seek happens per gesture.
 */
package com;

import android.widget.SeekBar;

import com.music.player.sound.booster.music.ui.base.BaseMiniPlayerActivity;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BaseMiniPlayerActivity activity;

    public ProgressSeekListener( final BaseMiniPlayerActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser ) {

    }

    @Override
    public void onStartTrackingTouch( SeekBar seekBar ) {

    }

    @Override
    public void onStopTrackingTouch( SeekBar seekBar ) {
        activity.seekTo( seekBar.getProgress() );
    }
}
