/*
 * Gives PlaybackQueue and MusicStore the application at start-up through their static app fields,
 * before anything reads them.
 */
package com;

import android.app.Application;
import android.content.Context;

/** The player's start-up: the queue and the song store know the app before any screen opens. */
public class PlayerModule implements ModuleManager.Module {
    @Override
    public void init(Context context) {
        // The context must be the Application itself; any other Context makes this cast throw
        // ClassCastException.
        PlaybackQueue.app = (Application) context;
        MusicStore.app = (Application) context;
    }
}
