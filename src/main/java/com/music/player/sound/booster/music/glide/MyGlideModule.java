/*
 * Turns a Song model into a Bitmap for Glide. The module registers a factory, and the factory
 * hands out a CoverArtLoader. Each load then builds a LoadData that pairs a cache key with a
 * CoverArtFetcher, which does the reading.
 */
package com.music.player.sound.booster.music.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.CoverArtFetcher;
import com.Song;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.signature.ObjectKey;

/**
 * The app's Glide setup: a Song loads its cover through CoverArtFetcher.
 */
public class MyGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        // prepend places this loader ahead of any other loader registered for Song, so it is tried
        // first.
        registry.prepend(Song.class, Bitmap.class, new CoverArtLoader.Factory());
    }

    public static class CoverArtLoader implements ModelLoader<Song, Bitmap> {
        @Override
        public LoadData<Bitmap> buildLoadData(@NonNull Song song, int width, int height,
                                              @NonNull Options options) {
            // The key depends only on song.id, so width, height and options never change it, and
            // two Song objects with the same id count as one source.
            return new LoadData<>(new ObjectKey(song.id), new CoverArtFetcher(song));
        }

        @Override
        public boolean handles(@NonNull Song song) {
            // Accepts every Song without inspecting it.
            return true;
        }

        public static class Factory implements ModelLoaderFactory<Song, Bitmap> {
            @NonNull
            @Override
            public ModelLoader<Song, Bitmap> build(@NonNull MultiModelLoaderFactory factory) {
                // The loader holds no state, so a new one per build is enough, and teardown has
                // nothing to release.
                return new CoverArtLoader();
            }

            @Override
            public void teardown() {
            }
        }
    }
}
