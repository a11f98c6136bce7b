package com;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the screens that follow the app's own player. context is the screen itself from
 * onCreate on; uiVisible tells whether the player's metadata is what the screen shows, and
 * onMetadataChanged hands that metadata on.
 */
public class BasePlaybackActivity extends AppCompatActivity implements FragmentHost {
    public Context context;
    public boolean uiVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    public void onMetadataChanged(MediaMetadataCompat metadata) {
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        return getSupportFragmentManager();
    }
}
