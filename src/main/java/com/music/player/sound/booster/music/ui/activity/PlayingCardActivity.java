/*
 * Full-screen now-playing card driven by media-session callbacks from BasePlaybackActivity.
 * onMetadataChanged fills the title, artist, artwork, seek-bar maximum and favorite state, and
 * onPlaybackStateChanged sets the play icon and position and animates the bar while playing.
 * Either callback closes the card once PlaybackQueue is empty. Button handlers toggle the favorite
 * through a custom session action, cycle the play mode, open the playlist picker or show the
 * queue, mostly logging analytics events, while event-bus listeners refresh the favorite and mode
 * icons.
 */
package com.music.player.sound.booster.music.ui.activity;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.Analytics;
import com.BasePlaybackActivity;
import com.AppUtils;
import com.PlaybackQueue;
import com.PlayingSeekBarListener;
import com.PlaylistStore;
import com.Song;
import com.ThemeHelper;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.base.view.MediaSeekBar;
import com.music.player.sound.booster.music.ui.dialog.ShowingQueueDialog;

import java.util.Collections;
import java.util.List;

public class PlayingCardActivity extends BasePlaybackActivity {

    public ImageView mIvMode;
    public ImageView mIvFavorite;
    public ImageView mIvPlay;
    public ImageView mIvThumb;
    public TextView mTvSongName;
    public TextView mTvArtist;
    public MediaSeekBar mSbProgress;
    public TextView mTvCurrentPos;
    public TextView mTvTotalDuration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_card);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ThemeHelper.applyTo(this);
        // ButterKnife.bind(this) binds against the content view, so setContentView must come
        // first.
        ButterKnife.bind(this);

        updatePlayModeIcon();

        // A maximum of 0 keeps the bar empty until metadata supplies the duration.
        mSbProgress.setMax(0);
        mSbProgress.setProgress(0);
        mSbProgress.setOnSeekBarChangeListener(new PlayingSeekBarListener(this));

        LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST", Pair.class)
                .observe(this, pair -> {
                    Song current = PlaybackQueue.getCurrentMusic();
                    // pair.second holds the songs whose membership changed; the favorite icon is
                    // rechecked only when the current song is among them.
                    List<Song> modified = (List<Song>) pair.second;
                    if (current != null && modified.contains(current)) {
                        mIvFavorite.setSelected(PlaylistStore.isSongInFavorites(this, current));
                    }
                });

        // Play-mode changes announced on the bus redraw the icon.
        LiveEventBus.get("CHANGE_PLAY_MODE", Void.class)
                .observe(this, ob -> updatePlayModeIcon());
    }

    public final void updatePlayModeIcon() {
        // Modes 0, 1 and 2 pick the loop-all, shuffle and loop-single icons; any other value
        // leaves the icon unchanged.
        switch (PlaybackQueue.getPlayMode()) {
            case 0:
                mIvMode.setImageResource(R.drawable.selector_playing_card_loop_all);
                break;
            case 1:
                mIvMode.setImageResource(R.drawable.selector_playing_card_shuffle);
                break;
            case 2:
                mIvMode.setImageResource(R.drawable.selector_playing_card_loop_single);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Slides the card out downward instead of the default exit animation, on every finish,
        // including the empty-queue ones.
        overridePendingTransition(R.anim.no_anim, R.anim.slide_out_bottom);
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        if (PlaybackQueue.isQueueEmpty()) {
            // Nothing left to play, so close the card.
            finish();
        }

        // finish does not end this method; with non-null metadata the views below are still
        // filled.
        if (metadata == null) return;

        // The duration in milliseconds is narrowed to int and becomes the seek bar's maximum,
        // which the progress animation later runs toward.
        int totalDuration = (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        mSbProgress.setMax(totalDuration);

        mTvSongName.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        mTvArtist.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));

        Song song = Song.fromMetadata(metadata);
        Glide.with(this).load(song)
                .placeholder(R.drawable.ic_playing_card_default_thumb)
                .into(mIvThumb);

        // The favorite state comes from the stored song looked up by media id, not from the Song
        // built from metadata for Glide.
        Song currentSong = AppUtils.getSong(this,
                metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        mIvFavorite.setSelected(PlaylistStore.isSongInFavorites(this, currentSong));
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat playbackState) {
        super.onPlaybackStateChanged(playbackState);

        if (PlaybackQueue.isQueueEmpty()) {
            // Nothing left to play, so close the card.
            finish();
        }

        if (playbackState == null) return;

        mIvPlay.setImageResource(isPlaying ?
                R.drawable.selector_pause_btn : R.drawable.selector_play_btn);

        int position = (int) playbackState.getPosition();
        mSbProgress.setProgress(position);

        if (isPlaying) {
            // The animation lasts the remaining time scaled by speed: with max 200000, position
            // 50000 and speed 1.0 it runs 150000 ms; at speed 2.0 it runs 75000 ms.
            int duration = (int) ((mSbProgress.getMax() - position) / playbackState.getPlaybackSpeed());
            mSbProgress.animateProgress(position, mSbProgress.getMax(), duration);
        } else {
            // When not playing, the animation stops and the bar rests at the reported position.
            mSbProgress.stopAnimation();
        }
    }

    @Override
    public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
    }

    public void clickBackButton() {
        Analytics.logEvent(this, "player_control_mini", "minimize");
        // Logs first, then closes through the normal back path.
        onBackPressed();
    }

    public void addToPlaylist() {
        Song song = PlaybackQueue.getCurrentMusic();
        if (song != null) {
            // Passes a one-element id list, so the picker receives only the current song.
            AddToPlaylistActivity.start(this, Collections.singletonList(song.id));
            Analytics.logEvent(this, "player_control_max", "add_to_playlist");
        }
    }

    public void toggleFavorite() {
        Song song = PlaybackQueue.getCurrentMusic();
        if (song != null) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_SONG_ID", song.id);
            // The toggle goes to the media session as a custom action carrying the song id; the
            // favorite icon is not changed here.
            mediaController.getTransportControls().sendCustomAction("ACTION_TOGGLE_FAVORITE", bundle);
        }

        Analytics.logEvent(this, "player_control_max", "favourite");
    }

    public void changePlayMode() {
        // The mode is toggled first, so the switch below logs the new mode; an unknown value logs
        // nothing.
        PlaybackQueue.togglePlayMode();

        String event;
        switch (PlaybackQueue.getPlayMode()) {
            case 0:
                event = "list_cycle";
                break;
            case 1:
                event = "shuffle";
                break;
            case 2:
                event = "single_cycle";
                break;
            default:
                return;
        }
        Analytics.logEvent(this, "player_control_max", event);
    }

    @Override
    public void playPrevious() {
        super.playPrevious();
        Analytics.logEvent(this, "player_control_max", "last_song");
    }

    @Override
    public void playNext() {
        super.playNext();
        Analytics.logEvent(this, "player_control_max", "next_song");
    }

    public void togglePlay() {
        // The logged event names the action about to happen, chosen from the state before the
        // call.
        Analytics.logEvent(this, "player_control_max", isPlaying ? "pause" : "play");
        if (isPlaying) {
            pause();
        } else {
            play();
        }
    }

    public void showQueue() {
        ShowingQueueDialog dialog = new ShowingQueueDialog();
        // The dialog is shown with no tag.
        dialog.show(getSupportFragmentManager(), null);
        Analytics.logEvent(this,
                "player_control_max",
                "playlist");
    }

}
