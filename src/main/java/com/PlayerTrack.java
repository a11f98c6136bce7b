/*
 * An immutable wrapper around one TrackInfo, handed to TrackListenerRegistry listeners.
 */
package com;

/** A track change reported by another player. */
public class PlayerTrack {
    public final TrackInfo info;

    public PlayerTrack(TrackInfo info) {
        this.info = info;
    }
}
