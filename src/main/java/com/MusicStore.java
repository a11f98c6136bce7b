/*
 * Keeps the showing queue in memory under its own lock and persists every change through
 * PlaylistStore. Readers get copies. Writers replace the whole list through save, and setQueue
 * then has PlaybackQueue rebuild from it.
 */
package com;

import android.annotation.SuppressLint;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * The showing queue: the songs as the user lined them up, saved under
 * "TABLE_MUSIC_LATEST_SHOWING_QUEUE". PlaybackQueue plays them in the play mode's order.
 */
public class MusicStore {
    @SuppressLint("StaticFieldLeak")
    public static Application app;
    public static final List<Song> showingQueue = new ArrayList<>();

    /**
     * A copy, so callers may change it and hand it to save.
     */
    public static List<Song> getQueue() {
        synchronized (showingQueue) {
            return new ArrayList<>(showingQueue);
        }
    }

    public static void save(List<Song> songs) {
        // The list is copied before locking, so the caller's list may change afterwards, and the
        // same snapshot is the one that gets persisted.
        List<Song> copy = new ArrayList<>(songs);
        synchronized (showingQueue) {
            showingQueue.clear();
            showingQueue.addAll(copy);
        }
        PlaylistStore.saveList(app, "TABLE_MUSIC_LATEST_SHOWING_QUEUE", copy);
    }

    /**
     * Saves the songs as the showing queue and rebuilds the play queue from them, positioned at
     * current.
     */
    public static void setQueue(List<Song> songs, Song current) {
        save(songs);
        PlaybackQueue.reloadQueue(current);
    }

    public static void removeSongs(List<Song> songs) {
        List<Song> queue = getQueue();
        // removeAll drops every equal occurrence, so duplicate entries of a song all go.
        queue.removeAll(songs);
        save(queue);
    }
}
