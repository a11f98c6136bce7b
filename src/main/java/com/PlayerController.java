package com;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * The playing queue sheet's client of MusicService.
 */
public class PlayerController extends MediaBrowserHelper {

    public final List<Listener> callbacks = listeners;

    public PlayerController(FragmentActivity activity) {
        super(activity);
    }

    public interface Callback extends Listener {
    }
}
