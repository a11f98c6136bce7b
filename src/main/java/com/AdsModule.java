/*
 * A ModuleManager module whose init has an empty body, so calling it changes nothing.
 */
package com;

import android.content.Context;

/** Start-up module: the ads are started by VBApp itself (PlaylistStore.initAds and the two interstitials); no more to do here. */
public class AdsModule implements ModuleManager.Module {
    @Override
    public void init(Context context) {
    }
}
