/*
 * Lets adapters and sheets reach a screen's launching intent and the fragment manager they add
 * fragments through.
 */
package com;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;

/**
 * A screen that adapters and sheets can show fragments on; the music screens are hosts through
 * BasePlaybackActivity.
 */
public interface FragmentHost {
    Intent getIntent();

    FragmentManager getHostFragmentManager();
}
