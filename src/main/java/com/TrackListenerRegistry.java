/*
 * Holds one shared list of listeners and forwards each track change or player session event to all
 * of them, in list order. Dispatch runs on the caller's thread.
 */
package com;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands what the player receivers hear on to the screens that listen. Listeners are added from a
 * scheduler thread and called on the main thread, so the list is copy-on-write.
 */
public class TrackListenerRegistry {

    public interface Listener {
        /** An audio-effect session of a player opened or closed. */
        void onPlayerEvent(int sessionId, String packageName, boolean opened);

        void onTrackChanged(PlayerTrack track);
    }

    private static final TrackListenerRegistry INSTANCE = new TrackListenerRegistry();

    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * The instance is created when the class loads, so every caller gets the same registry.
     */
    public static TrackListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void dispatchTrack(PlayerTrack track) {
        // Iteration runs over a snapshot, so a listener that removes itself or another during
        // dispatch neither throws nor changes the current round.
        for (Listener listener : listeners) {
            listener.onTrackChanged(track);
        }
    }

    public void dispatchEvent(int sessionId, String packageName, boolean opened) {
        for (Listener listener : listeners) {
            listener.onPlayerEvent(sessionId, packageName, opened);
        }
    }
}
