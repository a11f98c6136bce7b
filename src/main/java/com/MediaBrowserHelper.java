/*
 * Connects to MusicService through MediaBrowserCompat and, once connected, builds a
 * MediaControllerCompat from the session token and passes its metadata, playback state and queue
 * changes to every registered Listener. connect() must come first, and the browser later calls
 * onConnected. onConnected pushes the controller's current values through the same callback, so
 * listeners start in step with the session. disconnect() unregisters the callback and drops both
 * objects, so a later connect() builds a fresh browser.
 */
package com;

import android.content.ComponentName;
import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.music.player.sound.booster.music.service.MusicService;

import java.util.ArrayList;
import java.util.List;

/**
 * A client of MusicService: connects a MediaBrowserCompat to it and passes the session's
 * metadata, state and queue to its listeners, the current ones first on connecting.
 */
public class MediaBrowserHelper extends MediaBrowserCompat.ConnectionCallback {

    public final Context context;
    /**
     * Callers add and remove listeners on this list directly. Each dispatch iterates over a copy,
     * so a listener may remove itself while it is being notified.
     */
    public final List<Listener> listeners = new ArrayList<>();
    public MediaBrowserCompat mediaBrowser;
    public MediaControllerCompat mediaController;

    public final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onMetadataChanged(metadata);
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onPlaybackStateChanged(state);
            }
        }

        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onQueueChanged(queue);
            }
        }
    };

    public MediaBrowserHelper(Context context) {
        this.context = context;
    }

    public void connect() {
        // A second connect while a browser exists does nothing, whether or not it has connected
        // yet.
        if (mediaBrowser == null) {
            mediaBrowser = new MediaBrowserCompat(context,
                    new ComponentName(context, MusicService.class), this, null);
            mediaBrowser.connect();
        }
    }

    public void disconnect() {
        // The controller is released before the browser. Both fields become null, so
        // getTransportControls returns null and connect may build anew.
        if (mediaController != null) {
            mediaController.unregisterCallback(controllerCallback);
            mediaController = null;
        }
        if (mediaBrowser != null) {
            mediaBrowser.disconnect();
            mediaBrowser = null;
        }
    }

    @Override
    public void onConnected() {
        // mediaBrowser is the browser built in connect; its session token is only available once
        // the connection is made.
        mediaController = new MediaControllerCompat(context, mediaBrowser.getSessionToken());
        mediaController.registerCallback(controllerCallback);
        controllerCallback.onMetadataChanged(mediaController.getMetadata());
        controllerCallback.onPlaybackStateChanged(mediaController.getPlaybackState());
        controllerCallback.onQueueChanged(mediaController.getQueue());
    }

    /**
     * Null until the browser has connected.
     */
    public MediaControllerCompat.TransportControls getTransportControls() {
        return mediaController == null ? null : mediaController.getTransportControls();
    }

    public interface Listener {
        void onMetadataChanged(MediaMetadataCompat metadata);

        void onPlaybackStateChanged(PlaybackStateCompat state);

        void onQueueChanged(List<MediaSessionCompat.QueueItem> queue);
    }
}
