/*
 * A start-up module with an empty init; registering it does no work.
 */
package com;

import android.content.Context;

/** Start-up module: the stats are started by VBApp itself (StatsAgent.init); no more to do here. */
public class StatsModule implements ModuleManager.Module {
    @Override
    public void init(Context context) {
    }
}
