/*
 * Forwards Glide's registerComponents, applyOptions and manifest-parsing query to one
 * MyGlideModule made in the constructor, so all image-loading setup lives in that module.
 */
package com.bumptech.glide;

import android.content.Context;

import com.music.player.sound.booster.music.glide.MyGlideModule;

/**
 * Forwards every Glide hook to a single MyGlideModule created with this instance. Glide finds this
 * class by its name and creates it with the application context.
 */
public final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    public final MyGlideModule glideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        this.glideModule = new MyGlideModule();
    }

    @Override
    public void registerComponents( Context context, Glide glide, Registry registry ) {
        // Both hooks reach the same module instance, so any state it keeps between them is shared.
        this.glideModule.registerComponents( context, glide, registry );
    }

    @Override
    public void applyOptions( Context context, GlideBuilder builder ) {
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
