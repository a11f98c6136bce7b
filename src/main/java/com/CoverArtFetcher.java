/*
 * Glide data fetcher that produces a song's cover bitmap. Songs whose id is all digits are read
 * from the media store through their artwork URI; any other song has its embedded picture pulled
 * from the audio file at its path. The bitmap, or any failure, goes to Glide's callback unless the
 * fetcher was already cancelled.
 */
package com;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.music.player.sound.booster.VBApp;

import java.io.IOException;

public class CoverArtFetcher implements DataFetcher<Bitmap> {

    /**
     * Volatile because cancel and cleanup may run on another thread than loadData; it is checked
     * only once, before work starts, so a cancel during decoding does not stop it.
     */
    public volatile boolean cancelled;
    public Song song;

    public CoverArtFetcher(Song song) {
        this.song = song;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super Bitmap> callback) {
        if (!cancelled) {
            try {
                Bitmap bitmap = null;
                if (TextUtils.isDigitsOnly(song.id)) {
                    ContentResolver res = VBApp.instance.getContentResolver();
                    bitmap = MediaStore.Images.Media.getBitmap(res, song.getArtworkUri());
                } else {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    byte[] picBuffer;
                    try {
                        retriever.setDataSource(song.path);
                        picBuffer = retriever.getEmbeddedPicture();
                    } finally {
                        // Released in finally so the retriever is freed even when setDataSource
                        // throws.
                        retriever.release();
                    }
                    // A file with no embedded picture yields a null buffer; reading its length
                    // then throws, and the outer catch turns that into onLoadFailed.
                    bitmap = BitmapFactory.decodeByteArray(picBuffer, 0, picBuffer.length);
                }

                if (bitmap != null) {
                    callback.onDataReady(bitmap);
                } else {
                    callback.onLoadFailed(new IOException("Decode thumb failed: " + song.id));
                }
            } catch (Exception e) {
                callback.onLoadFailed(e);
            }
        }
    }

    @Override
    public void cleanup() {
        cancelled = true;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public Class<Bitmap> getDataClass() {
        return Bitmap.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
