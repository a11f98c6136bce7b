/*
 * Builds the mini player shared by the music screens and keeps it in step with the media session.
 * onCreate inflates the subclass layout, and onPostCreate then wires the snapping queue strip, its
 * adapter, the scroll listener and the seek listener to views the subclass has already bound.
 * onMetadataChanged rebuilds the three-song strip around the new track, and onPlaybackStateChanged
 * updates the button, the adapter's playing flag and the progress animation. Both callbacks do
 * nothing until onPostCreate has created queueAdapter.
 */
package com.music.player.sound.booster.music.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.BasePlaybackActivity;
import com.MiniPlayerScrollListener;
import com.PlaybackQueue;
import com.ProgressSeekListener;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.base.view.MediaSeekBar;
import com.music.player.sound.booster.music.adapter.RecyclerMiniPlayerQueueAdapter;
import com.music.player.sound.booster.music.service.MusicService;
import com.music.player.sound.booster.music.ui.activity.PlayingCardActivity;
import com.music.player.sound.booster.music.ui.dialog.ShowingQueueDialog;

import java.util.Arrays;

/**
 * Base of the music screens: their layout (getLayoutResId) under a layout_bg root that includes
 * layout_mini_player. The mini player shows the previous, current and next song in a strip where
 * a swipe plays that song, a play/pause button, the progress, the queue button, and opens the
 * playing card on a tap.
 */
public abstract class BaseMiniPlayerActivity extends BasePlaybackActivity {
    /**
     * These views must be assigned before onPostCreate runs, because it dereferences mRvQueue and
     * mSbProgress directly and the callbacks use mIvPlay.
     */
    public ViewGroup mLayoutBg;
    public ViewGroup mLayoutMiniPlayer;
    public RecyclerView mRvQueue;
    public ImageView mIvPlay;
    public MediaSeekBar mSbProgress;

    /**
     * Both stay null until onPostCreate; the callbacks test queueAdapter to tell whether the strip
     * is ready.
     */
    public LinearLayoutManager layoutManager;
    public RecyclerMiniPlayerQueueAdapter queueAdapter;

    /**
     * The subclass's screen layout, passed to setContentView in onCreate before any view can be
     * bound.
     */
    public abstract int getLayoutResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }

    /**
     * The subclasses bind the views after this class's onCreate, so the bar is set up once the
     * whole onCreate has run.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRvQueue.setLayoutManager(layoutManager);
        // The snap helper makes a fling settle on exactly one item, so the strip moves one song at
        // a time.
        new PagerSnapHelper().attachToRecyclerView(mRvQueue);
        queueAdapter = new RecyclerMiniPlayerQueueAdapter();
        queueAdapter.bindToRecyclerView(mRvQueue);
        // A tap on any of the three items opens the playing card, whatever its position.
        queueAdapter.setOnItemClickListener((adapter, view, position) -> showPlayingCard());
        mRvQueue.addOnScrollListener(new MiniPlayerScrollListener(this));
        mSbProgress.setOnSeekBarChangeListener(new ProgressSeekListener(this));
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);
        // A callback that arrives before onPostCreate finds queueAdapter null and is ignored; the
        // next metadata change fills the strip.
        if (metadata == null || queueAdapter == null) return;
        // The bar's max is the track duration from the metadata, so it shares its units with the
        // playback positions set below.
        mSbProgress.setMax((int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
        // The current song sits in the middle, so a swipe either way settles on 0 or 2.
        queueAdapter.setNewData(Arrays.asList(MusicService.toMetadata(PlaybackQueue.getPreviousMusic()),
                metadata, MusicService.toMetadata(PlaybackQueue.getNextMusic())));
        // Replacing the data does not move the strip, so after a swipe that settled on 0 or 2 this
        // re-centres it on the new current song.
        layoutManager.scrollToPosition(1);
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);
        if (state == null || queueAdapter == null) return;
        // isPlaying comes from BasePlaybackActivity and is read only after
        // super.onPlaybackStateChanged has seen the new state.
        mIvPlay.setImageResource(isPlaying ? R.drawable.selector_pause_btn : R.drawable.selector_play_btn);
        queueAdapter.setPlaying(isPlaying);
        // Positions are in milliseconds, as the max; while playing the bar runs on to the end.
        int position = (int) state.getPosition();
        mSbProgress.setProgress(position);
        if (isPlaying) {
            // The animation runs from the position to the end over the remaining time scaled by
            // speed: max 200000, position 50000 and speed 1.0 give 150000 ms, and speed 2.0 gives
            // 75000 ms.
            mSbProgress.animateProgress(position, mSbProgress.getMax(),
                    (int) ((mSbProgress.getMax() - position) / state.getPlaybackSpeed()));
        } else {
            // Stopping leaves the bar at the position set just above.
            mSbProgress.stopAnimation();
        }
    }

    /**
     * The queue has just been set at the song to play (a song list's tap): play it.
     */
    public void updateMiniPlayer() {
        // Only calls play().
        play();
    }

    public void togglePlay() {
        // Chooses pause or play from the inherited isPlaying flag.
        if (isPlaying) {
            pause();
        } else {
            play();
        }
    }

    public void showPlayingCard() {
        startActivity(new Intent(this, PlayingCardActivity.class));
        // Must follow startActivity: the card slides up from the bottom while this screen stays
        // still.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_anim);
    }

    public void showQueue() {
        // The dialog is shown with no tag.
        new ShowingQueueDialog().show(getSupportFragmentManager(), null);
    }
}
