/*
 * Base activity that connects to the player through a MediaBrowserHelper while started. The helper
 * is made in onCreate with the activity itself as a listener; onConnected copies the helper's
 * controller into mediaController, and onStop disconnects and clears it. The transport methods go
 * through that controller and do nothing while it is null, so calls before connection or after
 * stop are dropped.
 */
package com;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The player side of every music screen: connected to MusicService while started, it passes the
 * session's changes to onMetadataChanged, onPlaybackStateChanged and onQueueChanged, and sends
 * the transport controls.
 */
public class BasePlaybackActivity extends AppCompatActivity
        implements MediaBrowserHelper.Listener, FragmentHost {

    /**
     * Set to this in onCreate, so it is null only before onCreate runs.
     */
    public Context context;

    /**
     * True while the app's own player plays, so its song is the one to show.
     */
    public boolean uiVisible;

    public boolean isPlaying;

    public MediaControllerCompat mediaController;

    public MediaBrowserHelper mediaHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mediaHelper = new MediaBrowserHelper(this) {
            @Override
            public void onConnected() {
                // super runs first so the helper's own controller is ready before it is copied.
                super.onConnected();
                BasePlaybackActivity.this.mediaController = mediaController;
            }
        };
        // Registered like a fragment, so this activity hears the same callbacks through the
        // helper's list.
        mediaHelper.listeners.add(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connecting in onStart and disconnecting in onStop ties the player link to the screen
        // being visible.
        mediaHelper.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        mediaHelper.disconnect();
        // Cleared so transport calls while stopped are ignored instead of going to an old
        // controller.
        mediaController = null;
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        // A null state counts as not playing, as do paused, buffering and every other state;
        // uiVisible takes the same value.
        isPlaying = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
        uiVisible = isPlaying;
    }

    @Override
    public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
    }

    public void play() {
        if (mediaController != null) mediaController.getTransportControls().play();
    }

    public void pause() {
        if (mediaController != null) mediaController.getTransportControls().pause();
    }

    public void playNext() {
        if (mediaController != null) mediaController.getTransportControls().skipToNext();
    }

    public void playPrevious() {
        if (mediaController != null) mediaController.getTransportControls().skipToPrevious();
    }

    public void seekTo(long position) {
        if (mediaController != null) mediaController.getTransportControls().seekTo(position);
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        return getSupportFragmentManager();
    }
}
