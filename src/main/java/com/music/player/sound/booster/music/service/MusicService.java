/*
 * Runs playback as a media browser service. Session commands and media buttons reach
 * SessionCallback, which moves PlaybackQueue and calls playCurrent, which hands the song id to
 * SongPlayback. SongPlayback reports back through PlaybackCallback. Each new state goes to the
 * session and into lastState. A notification for it is then built on notificationExecutor and
 * shown on the main thread only if that state is still the latest. playback.metadata is the shared
 * hand-off: playCurrent and reprepareMedia write it, and the notification build reads it.
 */
package com.music.player.sound.booster.music.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.AppUtils;
import com.NotificationBuilder;
import com.PlaybackQueue;
import com.Playlist;
import com.PlaylistStore;
import com.Song;
import com.SongPlayback;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plays PlaybackQueue's current song through SongPlayback, behind a media session that the
 * screens reach through MediaBrowserCompat and the notification's buttons reach through
 * MediaButtonReceiver. The notification is built off the main thread, since it waits for the
 * cover.
 */
public class MusicService extends MediaBrowserServiceCompat {

    /**
     * One id serves both startForeground and notify, so each update replaces the same notification
     * instead of adding another.
     */
    public static final int NOTIFICATION_ID = 1207;

    public MediaSessionCompat mediaSession;
    public SongPlayback playback;
    public NotificationBuilder notificationBuilder;
    /**
     * A single thread builds notifications one at a time, in the order the states arrive.
     */
    public final ExecutorService notificationExecutor = Executors.newSingleThreadExecutor();
    /**
     * Carries finished notifications and song completion back to the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The last state reported; a notification built for an older state is dropped.
     */
    public PlaybackStateCompat lastState;

    @Override
    public void onCreate() {
        super.onCreate();
        // The PlaybackCallback path writes to mediaSession, so the session is created before
        // SongPlayback, and its token is published for browser clients.
        mediaSession = new MediaSessionCompat(this, "MusicService");
        mediaSession.setCallback(new SessionCallback());
        setSessionToken(mediaSession.getSessionToken());
        playback = new SongPlayback(this, new PlaybackCallback(this));
        notificationBuilder = new NotificationBuilder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Media button intents, such as the notification's buttons, become SessionCallback calls.
        // Other intents, including the service starting itself, pass through with no effect.
        MediaButtonReceiver.handleIntent(mediaSession, intent);
        // Not sticky: a service killed by the system is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        playback.stop();
        // A notification still being built must not bring the ended service back.
        lastState = null;
        mediaSession.release();
        notificationExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        // Every caller gets the same root and no client is refused.
        return new BrowserRoot("root", null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId,
                               @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // The browse tree is always empty; clients use the service only through its session.
        result.sendResult(new ArrayList<>());
    }

    public static MediaMetadataCompat toMetadata(Song song) {
        // Copies the song's fields into session metadata, with the artwork URI passed as a string.
        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, song.id)
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, song.path)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.artist)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.album)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                        song.getArtworkUri().toString())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, song.duration)
                .build();
    }

    /**
     * Loads and plays the queue's current song; the same song only resumes. An empty queue stops.
     */
    public void playCurrent() {
        Song song = PlaybackQueue.getCurrentMusic();
        if (song == null) {
            // Metadata is cleared first, so no stale title remains while the stop is reported.
            mediaSession.setMetadata(null);
            playback.stop();
            return;
        }
        // The session is activated before loading, so controllers and media buttons reach it once
        // playback starts.
        mediaSession.setActive(true);
        // Stored on playback so that the notification built for the coming state shows this song.
        playback.metadata = toMetadata(song);
        mediaSession.setMetadata(playback.metadata);
        try {
            playback.loadSong(song.id);
        } catch (RuntimeException e) {
            // A song that fails to load is logged and reported as an error state instead of ending
            // the service; the queue stays on that song.
            Log.w("MusicService", e);
            playback.setState(PlaybackStateCompat.STATE_ERROR);
        }
    }

    /**
     * Loop single plays the finished song again; the other modes go on with the queue.
     */
    public void onSongCompleted() {
        // Runs on the main thread, posted by PlaybackCallback.onCompletion. In mode 2 the queue is
        // not moved, so playCurrent loads the same song again.
        if (PlaybackQueue.getPlayMode() != 2) {
            PlaybackQueue.skipToNext();
        }
        playCurrent();
    }

    /**
     * The queue changed under the player: a playing player moves to the queue's current song, a
     * paused one only shows it, and an empty queue stops.
     */
    public void reprepareMedia() {
        Song song = PlaybackQueue.getCurrentMusic();
        // A null song also goes to playCurrent, which clears the metadata and stops.
        if (song == null || playback.isPlaying()) {
            playCurrent();
        } else {
            // When paused, only the shown song changes; it is loaded the next time onPlay calls
            // playCurrent.
            playback.metadata = toMetadata(song);
            mediaSession.setMetadata(playback.metadata);
        }
    }

    /**
     * Puts the song in the favourites playlist, or takes it out, and tells the screens.
     */
    public void toggleFavorite(String songId) {
        Song song = AppUtils.getSong(this, songId);
        // Song.EMPTY means no song was found, and nothing is stored or posted.
        if (song.equals(Song.EMPTY)) return;
        List<Playlist> playlists = PlaylistStore.getPlaylists(this);
        Playlist favorites = Playlist.getFavorites(this);
        // The playlist is found by equality. If it is stored, the stored copy is edited so the
        // change lands in the list that is saved. Otherwise the new favourites playlist is
        // appended.
        int index = playlists.indexOf(favorites);
        if (index == -1) {
            playlists.add(favorites);
        } else {
            favorites = playlists.get(index);
        }
        // remove returns false when the song is absent, which makes this a toggle: favourites [A,
        // B] with B gives [A], and with C gives [A, B, C].
        if (!favorites.songs.remove(song)) {
            favorites.songs.add(song);
        }
        PlaylistStore.savePlaylists(this, playlists);
        // The same event the add-to-playlist screen posts, carrying only this one song.
        LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST")
                .post(new Pair<>(favorites, Collections.singletonList(song)));
    }

    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        // Recorded first, so showNotification can tell whether its state is still the latest.
        lastState = state;
        mediaSession.setPlaybackState(state);
        // When stopped, the notification goes and the service ends; nothing is built for this
        // state.
        if (state.getState() == PlaybackStateCompat.STATE_STOPPED) {
            stopForeground(true);
            stopSelf();
            return;
        }
        // Read now rather than inside the task, so this build pairs the state with the song that
        // was current when the state was reported.
        MediaMetadataCompat metadata = playback.metadata;
        notificationExecutor.execute(() -> {
            Notification notification = notificationBuilder.buildNotification(
                    metadata, state, mediaSession.getSessionToken());
            // Back on the main thread, the result is checked against lastState before it is used.
            handler.post(() -> showNotification(state, notification));
        });
    }

    /**
     * While playing the service runs in the foreground; paused, the notification stays and can be
     * swiped away.
     */
    public void showNotification(PlaybackStateCompat state, Notification notification) {
        // This is a reference comparison: a state replaced since the build began, or cleared in
        // onDestroy, drops the notification.
        if (state != lastState) return;
        if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            // Starting itself keeps the service alive after browser clients unbind.
            // startForeground follows at once, as the system requires after
            // startForegroundService.
            ContextCompat.startForegroundService(this, new Intent(this, MusicService.class));
            startForeground(NOTIFICATION_ID, notification);
        } else {
            // false keeps the notification on screen while the service leaves the foreground;
            // notify then refreshes it under the same id.
            stopForeground(false);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(NOTIFICATION_ID, notification);
        }
    }

    public class SessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlay() {
            playCurrent();
        }

        @Override
        public void onPause() {
            playback.pause();
        }

        @Override
        public void onStop() {
            playback.stop();
        }

        @Override
        public void onSkipToNext() {
            // The queue moves first, so playCurrent picks up the new current song.
            PlaybackQueue.skipToNext();
            playCurrent();
        }

        @Override
        public void onSkipToPrevious() {
            PlaybackQueue.skipToPrevious();
            playCurrent();
        }

        @Override
        public void onSeekTo(long position) {
            // position is in milliseconds, as the session API passes it.
            playback.seekTo(position);
        }

        @Override
        public void onCustomAction(String action, Bundle extras) {
            // Unknown actions are ignored. The favourite action reads the song id from extras
            // under "KEY_SONG_ID".
            if ("ACTION_TOGGLE_FAVORITE".equals(action)) {
                toggleFavorite(extras.getString("KEY_SONG_ID"));
            } else if ("ACTION_REPREPARE_MEDIA".equals(action)) {
                reprepareMedia();
            }
        }
    }

    /**
     * What SongPlayback tells its service. Completion is handled after SongPlayback has set its
     * own state for the finished song, so the next song's state is the last one reported.
     */
    public static class PlaybackCallback {
        /**
         * Holds a strong reference to the service that owns this SongPlayback.
         */
        public final MusicService service;

        public PlaybackCallback(MusicService service) {
            this.service = service;
        }

        public void onCompletion() {
            // Posted rather than called directly, so onSongCompleted runs on the main looper after
            // the current call returns.
            service.handler.post(service::onSongCompleted);
        }

        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            // Forwarded on the caller's thread without posting.
            service.onPlaybackStateChanged(state);
        }
    }
}
