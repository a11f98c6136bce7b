/*
 * Keeps a play count per song id in its own SQLite database, play_stats.db, behind one shared open
 * helper. add counts a play by inserting a zero row for a new id and then incrementing it.
 * getSongIds reads the ids back by descending count.
 */
package com;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * How often each media store song was played, for the most-played list.
 */
public class PlayStatsDao extends SQLiteOpenHelper {

    public static PlayStatsDao instance;

    public final Context context;

    public PlayStatsDao(Context context) {
        super(context, "play_stats.db", null, 1);
        this.context = context;
    }

    /**
     * One open helper for the application.
     */
    public static synchronized PlayStatsDao getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new helper is made only when none exists or the application context is a different
        // one.
        if (instance == null || instance.context != app) {
            instance = new PlayStatsDao(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE play_stats (song_id TEXT PRIMARY KEY, play_count INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void add(String songId) {
        SQLiteDatabase db = getWritableDatabase();
        // INSERT OR IGNORE leaves an existing row alone, so the update below always finds exactly
        // one row. Example: the first play inserts 0 and raises it to 1; the second play raises it
        // to 2.
        db.execSQL("INSERT OR IGNORE INTO play_stats VALUES (?, 0)", new Object[]{songId});
        db.execSQL("UPDATE play_stats SET play_count = play_count + 1 WHERE song_id = ?",
                new Object[]{songId});
    }

    /**
     * The played songs' ids, the most played first.
     */
    public List<String> getSongIds() {
        List<String> ids = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT song_id FROM play_stats ORDER BY play_count DESC, rowid", null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        }
        return ids;
    }
}
