/*
 * Serves as the media content provider under the "media" authority, backed by one in-memory SQLite
 * table named files. Every URI is answered from that table. Tests fill it either through the
 * resolver or with add, which also writes a real file to disk. The class also binds MusicService
 * for the screens and tears it down after each test. register must run before add, since the table
 * is only made in onCreate, and waitFor polls the main looper for background results.
 */
package com.music.player.sound.booster.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.media.MediaBrowserServiceCompat;

import com.music.player.sound.booster.music.service.MusicService;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The host's part: a media store of one in-memory files table answering the audio and files URIs,
 * filled by the tests with the files they write, and the player service's binding.
 */
public class TestMediaStore extends ContentProvider {
    /**
     * Made in onCreate and shared statically, so add and the resolver calls reach the same table.
     */
    public static SQLiteDatabase db;

    public static void register() {
        Robolectric.setupContentProvider(TestMediaStore.class, "media");
    }

    /** The service bound last; the tests' @After ends it. */
    public static MusicService service;

    /**
     * The other half of the host's part: screens that connect to the player find MusicService. It
     * first lets the app's start-up restore of the last queue end, which appends to the queues.
     */
    public static MusicService bindMusicService(Application app) {
        CountDownLatch restored = new CountDownLatch(1);
        // The serial executor runs tasks in order, so once this count-down runs, every task queued
        // before it, including the queue restore, has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(restored::countDown);
        try {
            if (!restored.await(10, TimeUnit.SECONDS)) throw new AssertionError("the queue restore did not end");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        service = Robolectric.buildService(MusicService.class).create().get();
        // Makes bindService to MusicService in this application return the service's media browser
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        return service;
    }

    /** Ends the bound service once its last notification is built, so nothing of it runs in the next test. */
    public static void destroyMusicService() throws InterruptedException {
        // Safe to call when nothing was bound, or twice in a row.
        if (service == null) return;
        service.onDestroy();
        // Waits up to 10 s for the notification executor's tasks to end before the service is
        // dropped.
        service.notificationExecutor.awaitTermination(10, TimeUnit.SECONDS);
        service = null;
        // Runs what the destroyed service posted, so it does not reach the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, 5 s at most, for what background threads deliver on the main looper. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 turns of 10 ms, about 5 s. Each turn idles the main looper so posted results
        // can land, and it returns silently if done never holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Writes a file of the given size and records it; audio rows get a title and a duration. */
    public static long add(File file, int bytes, long durationMs) throws Exception {
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // The file's content is zeroes; only its existence and size matter.
            out.write(new byte[bytes]);
        }
        ContentValues v = new ContentValues();
        v.put("_data", file.getAbsolutePath());
        v.put("title", file.getName());
        v.put("artist", "Artist");
        v.put("duration", durationMs);
        // date_added is the row count before this insert, so files added in sequence get 0, 1, 2
        // and so on, and a later file counts as newer.
        v.put("date_added", db.compileStatement("SELECT count(*) FROM files").simpleQueryForLong());
        // A zero duration marks the row as non-music with media type none.
        v.put("is_music", durationMs > 0 ? 1 : 0);
        v.put("media_type", durationMs > 0 ? MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO
                : MediaStore.Files.FileColumns.MEDIA_TYPE_NONE);
        return db.insert("files", null, v);
    }

    @Override
    public boolean onCreate() {
        // A null path gives a database that exists only in memory.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, artist TEXT, album TEXT,"
                + " album_id INTEGER, artist_id INTEGER, duration INTEGER, date_added INTEGER, is_music INTEGER,"
                + " media_type INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The URI is ignored, so audio and files URIs both see the same rows.
        return db.query("files", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("files", selection, args);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the URI the caller used.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Updates change nothing and report zero rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "audio/mpeg";
    }
}
