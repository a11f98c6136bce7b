/*
 * Keeps the ids of played songs in a one-table SQLite database, one row per id, and lists them
 * latest first. getInstance shares one helper for the application context. add writes through a
 * writable database, and getSongIds reads through a readable one.
 */
package com;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The media store songs played lately, for the recently-played list.
 */
public class SongCacheDao extends SQLiteOpenHelper {

    public static SongCacheDao instance;

    public final Context context;

    public SongCacheDao(Context context) {
        super(context, "song_cache.db", null, 1);
        this.context = context;
    }

    /**
     * One open helper for the application.
     */
    public static synchronized SongCacheDao getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new helper is built only when none exists or the existing one was made for a different
        // application context.
        if (instance == null || instance.context != app) {
            instance = new SongCacheDao(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key keeps each song once, so a replay moves the song instead of adding a
        // row.
        db.execSQL("CREATE TABLE recent_songs (song_id TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A replaced row gets a new rowid, so the rowid orders the songs by their last play.
     */
    public void add(String songId) {
        // For example, adding A, then B, then A again gives A the highest rowid, so A reads first
        // and B second.
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO recent_songs VALUES (?)",
                new Object[]{songId});
    }

    /**
     * The played songs' ids, the latest first.
     */
    public List<String> getSongIds() {
        List<String> ids = new ArrayList<>();
        // Try-with-resources closes the cursor even if reading throws.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT song_id FROM recent_songs ORDER BY rowid DESC", null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        }
        return ids;
    }
}
