/*
 * Checks under Robolectric with a plain Application that the package name and the app_name string
 * resolve, which works only when the app's resources are present.
 */
package com.music.player.sound.booster;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's resources reach Robolectric through the APK that aapt builds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    @Test
    public void appNameLoadsFromTheResourceApk() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.music.player.sound.booster", app.getPackageName());
        // Read through the generated R id, so the resource table must match R.
        assertEquals("Volume Booster", app.getString(R.string.app_name));
    }
}
