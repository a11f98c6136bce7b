/*
 * One-method callback run after a confirmed action completes.
 */
package com;

/**
 * Called once a confirmed action has finished, e.g. after songs or playlists were deleted.
 */
public interface DoneCallback {
    void onDone();
}
