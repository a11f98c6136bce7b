/*
 * Gives the shadowed Activity no window until a base context is attached, and the usual window
 * after that.
 */
package com.music.player.sound.booster;

import android.app.Activity;
import android.view.Window;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's part: as on Android, an activity has no window before it is attached, so
 * MainActivity.getDelegate (reached from attachBaseContext) gets null where Robolectric's own
 * shadow would try to make a window and fail.
 */
@Implements(Activity.class)
public class ShadowUnattachedActivity extends ShadowActivity {
    @Implementation
    @Override
    protected Window getWindow() {
        // A null base context marks an activity that is not yet attached; any later call gets
        // Robolectric's window.
        return realActivity.getBaseContext() == null ? null : super.getWindow();
    }
}
