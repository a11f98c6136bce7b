/*
 * Passes the activity straight to MediaBrowserHelper and adds no behaviour of its own; Callback is
 * Listener under a local name.
 */
package com;

import androidx.fragment.app.FragmentActivity;

/**
 * The playing queue sheet's client of MusicService.
 */
public class PlayerController extends MediaBrowserHelper {

    public PlayerController(FragmentActivity activity) {
        super(activity);
    }

    public interface Callback extends Listener {
    }
}
