package com;

import android.content.Context;
import android.util.Log;

import com.music.player.sound.booster.music.glide.MyGlideModule;

/**
 * Forwards every Glide hook to a single MyGlideModule created with this instance.
 */
public final class GlideConfigModule extends GeneratedGlideModule {
    public final MyGlideModule glideModule;

    public GlideConfigModule() {
        this.glideModule = new MyGlideModule();
        Log.isLoggable( "Glide", 3 );
    }

    @Override
    public void registerComponents( Context context, GlideClient glide, ComponentRegistry registry ) {
        this.glideModule.registerComponents( context, glide, registry );
    }

    @Override
    public void applyOptions( Context context, GlideConfigBuilder builder ) {
        this.glideModule.applyOptions( context, builder );
    }

    /**
     * Whether manifest modules are also parsed is decided by MyGlideModule.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return this.glideModule.isManifestParsingEnabled();
    }
}
