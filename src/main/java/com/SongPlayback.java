/*
 * Plays one song at a time with a MediaPlayer and reports each change to MusicService through its
 * PlaybackCallback. loadSong builds and prepares a new player when the source changes or after a
 * stop or error; otherwise it just resumes. onPlay, onPause, onStop and seekTo drive the player,
 * and each goes through setState, which rebuilds the PlaybackStateCompat and sends it to the
 * callback. The state, the pending seek position and the reload flag are shared by these methods.
 */
package com;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.service.MusicService;

/** Standard implementation of song playback using {@link MediaPlayer}. */
public final class SongPlayback extends PlaybackBase {

    public final Context context;

    public MusicService.PlaybackCallback callback;

    public MediaMetadataCompat metadata;

    /**
     * This is the last PlaybackStateCompat state set through setState; it starts as 0, which is
     * STATE_NONE.
     */
    public int state;

    /**
     * A value of -1 means there is no pending seek; any other value is the position reported until
     * playback is running.
     */
    public int seekPosition = -1;

    public String sourcePath;

    public MediaPlayer mediaPlayer;

    /**
     * This flag is set after STOPPED or ERROR, so the next loadSong rebuilds the player even for
     * the same source.
     */
    public boolean needsReload;


    public SongPlayback(Context context, MusicService.PlaybackCallback callback) {
        super(context);
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public PlaybackStateCompat getPlaybackState() {
        long position;
        if (seekPosition >= 0) {
            position = seekPosition;
            // While playback is paused, a seek position keeps being reported. It is cleared at the
            // first report made while playing, and after that the player's own position is used.
            if (state == PlaybackStateCompat.STATE_PLAYING) {
                seekPosition = -1;
            }
        } else {
            position =
                    mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
        }
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
        long actions;
            switch (state) {
                case PlaybackStateCompat.STATE_PLAYING:
                    actions =   PlaybackStateCompat.ACTION_PAUSE
                            | PlaybackStateCompat.ACTION_STOP
                            | PlaybackStateCompat.ACTION_SEEK_TO;
                    break;
                case PlaybackStateCompat.STATE_PAUSED:
                    actions =  PlaybackStateCompat.ACTION_PLAY
                            | PlaybackStateCompat.ACTION_STOP;
                    break;
                case PlaybackStateCompat.STATE_STOPPED:
                    actions = 0;
                    break;
                default:
                    actions = PlaybackStateCompat.ACTION_PLAY
                            | PlaybackStateCompat.ACTION_PLAY_PAUSE
                            | PlaybackStateCompat.ACTION_PAUSE
                            | PlaybackStateCompat.ACTION_STOP;
            }
        // Media-ID, search and skip actions are always offered. For example, PAUSED gives those
        // four plus PLAY and STOP, while STOPPED gives only those four.
        actions =  PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
                | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                | actions;
        stateBuilder.setActions(actions);
        stateBuilder.setState(state, position, 1, SystemClock.elapsedRealtime());
        return stateBuilder.build();
    }

    public final void loadSong(String source) {
        // TextUtils.equals treats two nulls as equal, so a null source after a null one counts as
        // already loaded.
        boolean nextSong = !TextUtils.equals(source, sourcePath);
        // Reload the song after the player stopped or failed.
        if (needsReload) {
            needsReload = false;
            nextSong = true;
        }
        // Don't reload the song if it was already loaded.
        if (!nextSong) {
            if (!isPlaying()) {
                play();
            }
            return;
        }

        // Reset the player.
        if (mediaPlayer != null) {
            // Each new source gets a new MediaPlayer, and the old one is released first.
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // The source is recorded before the file is opened, so the exception message and the next
        // comparison use the new source even if opening fails.
        sourcePath = source;

        // Create the player.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(
                    player -> {
                        callback.onCompletion();
                        setState(PlaybackStateCompat.STATE_PAUSED);
                    });
            mediaPlayer.setOnErrorListener(
                    (player, what, extra) -> {
                        Toast.makeText(
                                callback.service,
                                R.string.toast_cannot_play_song,
                                Toast.LENGTH_SHORT)
                                .show();
                        setState(PlaybackStateCompat.STATE_ERROR);
                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // call the completion listener.
                        return true;
                    });
        }

        // Load the song.
        try {
            Song song = AppUtils.getSong(context, source);
            if (!song.equals(Song.EMPTY)) {
                // Play stats and the song cache are updated only for numeric ids.
                if (TextUtils.isDigitsOnly(song.id)) {
                    PlayStatsDao.getInstance(context).add(song.id);
                    SongCacheDao.getInstance(context).add(song.id);
                }
            }
            // The data source is the path from the looked-up Song, not the source string itself.
            mediaPlayer.setDataSource(song.path);
        } catch (Exception e) {
            throw new RuntimeException("Failed to open file: " + sourcePath, e);
        }
        // Use prepare (synchronous)
        try {
            // prepare() blocks the calling thread until the file is ready to play.
            mediaPlayer.prepare();
        } catch (Exception e) {
            throw new RuntimeException("Failed to open file: " + sourcePath, e);
        }
        play();
    }

    public void setState(int state) {
        this.state = state;

        if (this.state == PlaybackStateCompat.STATE_STOPPED
                || this.state == PlaybackStateCompat.STATE_ERROR) {
            needsReload = true;
        }

        callback.onPlaybackStateChanged(getPlaybackState());
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void onPlay() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            setState(PlaybackStateCompat.STATE_PLAYING);
        }
    }

    @Override
    public void onPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setState(PlaybackStateCompat.STATE_PAUSED);
        }
    }

    /**
     * Reports STOPPED (which forces a reload on the next loadSong()) and frees the player.
     */
    @Override
    public void onStop() {
        // The state is reported before release, so its position still comes from the live player.
        setState(PlaybackStateCompat.STATE_STOPPED);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The new position is kept in seekPosition so that it is reported at once, before the player
     * has got there.
     */
    @Override
    public void seekTo(long position) {
        if (mediaPlayer != null) {
            // The position is cast to int because MediaPlayer.seekTo takes milliseconds as an int.
            seekPosition = (int) position;
            mediaPlayer.seekTo((int) position);
            // Reporting the same state again publishes the new position.
            setState(state);
        }
    }
}
