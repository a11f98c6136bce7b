/*
 * Keeps the current playback queue and the index of the playing song as static state shared across
 * the app, guarded by one lock object. Each change to the queue or index is written through to
 * storage, the list via PlaylistStore and the index via preferences. The play mode also lives in
 * preferences; changing it rebuilds the queue from MusicStore, shuffled in shuffle mode, while
 * keeping the current song selected. app must be assigned before any method that saves, toasts or
 * reads the mode.
 */
package com;

import android.annotation.SuppressLint;
import android.app.Application;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.music.player.sound.booster.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * manage the latest playing music list
 */
public class PlaybackQueue {

    public static final Object lock = new Object();
    @SuppressLint("StaticFieldLeak")
    public static Application app;

    public static List<Song> queue = new ArrayList<>();
    /**
     * Index of the playing song in queue, set to -1 once removals empty the queue; getCurrentMusic
     * treats any out-of-range value as no song.
     */
    public static int currentIndex;
    public static Random random = new Random();

    public static void removeFromQueue(List<Song> musicToRemove) {
        synchronized (lock) {
            if (musicToRemove != null) {
                for (Song m : musicToRemove) {
                    // Read before the removal so the current song can be found again afterwards.
                    Song currentMusic = getCurrentMusic();

                    queue.remove(m);
                    if (queue.isEmpty()) {
                        currentIndex = -1;
                    } else {
                        if (m.equals(currentMusic)) {
                            // Removing the playing song keeps its slot, clamped to the end: in
                            // [A,B,C] playing C at 2, removing C gives min(2,1)=1, so B becomes
                            // current.
                            currentIndex = Math.min(currentIndex, queue.size() - 1);
                        } else {
                            // Otherwise the playing song is located again: removing A from [A,B,C]
                            // while C plays moves the index from 2 to 1. With no current song,
                            // indexOf returns -1 and the index becomes 0.
                            currentIndex = Math.max(queue.indexOf(currentMusic), 0);
                        }
                    }
                }
                // Saving happens once after all removals, not once per song.
                saveQueue();
                saveLatestIndex();
            }
        }
    }

    public static boolean isQueueEmpty() {
        synchronized (lock) {
            return queue.isEmpty();
        }
    }

    public static void togglePlayMode() {
        @StringRes int strRes = 0;
        int playMode = getPlayMode();
        // play modes: 0 loop all, 1 shuffle, 2 loop single
        switch (playMode) {
            case 0:
                playMode = 1;
                strRes = R.string.play_mode_shuffle;
                break;
            case 1:
                playMode = 2;
                strRes = R.string.play_mode_loop_single;
                break;
            case 2:
                playMode = 0;
                strRes = R.string.play_mode_loop_all;
                break;
        }
        // The toast names the mode just switched to.
        Toast.makeText(app, strRes, Toast.LENGTH_SHORT).show();

        PrefUtils.putInt(app, "PREF_PLAY_MODE", playMode);
        LiveEventBus.get("CHANGE_PLAY_MODE").post(null);

        Song currentMusic = getCurrentMusic();
        // Rebuilding keeps the same song selected, so entering shuffle mixes the queue around it
        // and leaving shuffle restores MusicStore's order.
        reloadQueue(currentMusic);
    }

    /**
     * Only the sign of offset counts: 0 or more steps forward one, any negative value steps back
     * one, wrapping at both ends. With size 3, index 2 forward gives 0 and index 0 back gives 2;
     * with one song or none the index comes back unchanged. It takes no lock itself; the callers
     * in this class hold it.
     */
    public static int getIndexOffset(int offset) {
        int index = currentIndex;
        try {
            if (queue.size() > 1) {
                if (offset >= 0) {
                    index = currentIndex + 1;
                    index = index % queue.size();
                } else {
                    index = currentIndex - 1;
                    if (index < 0) {
                        index = queue.size() - 1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            index = 0;
        }
        return index;
    }


    /**
     * Rebuilds the queue from MusicStore's showing queue, shuffled in mode 1. It puts the index
     * back on currentMusic, or on 0 if that song is no longer present.
     */
    public static void reloadQueue(Song currentMusic) {
        synchronized (lock) {
            List<Song> musics = MusicStore.getQueue();
            queue.clear();
            queue.addAll(musics);

            if (getPlayMode() == 1) {
                Collections.shuffle(queue);
            }

            if (currentMusic != null) {
                currentIndex = queue.indexOf(currentMusic);
                currentIndex = Math.max(currentIndex, 0);
            } else {
                if (getPlayMode() != 1) {
                    currentIndex = 0;
                } else {
                    // With no song to keep, shuffle mode starts at a random position; an empty
                    // queue still gets index 0, which getCurrentMusic then reports as no song.
                    currentIndex = queue.isEmpty() ? 0 : random.nextInt(queue.size());
                }
            }

            saveQueue();
            saveLatestIndex();
        }
    }

    public static Song getCurrentMusic() {
        synchronized (lock) {
            try {
                if ((currentIndex >= 0) && (currentIndex < queue.size())) {
                    return queue.get(currentIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static Song getNextMusic() {
        synchronized (lock) {
            try {
                // Looks ahead without moving currentIndex, unlike skipToNext.
                int offset = getIndexOffset(1);
                if ((offset >= 0) && (offset < queue.size())) {
                    return queue.get(offset);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static Song getPreviousMusic() {
        synchronized (lock) {
            try {
                int offset = getIndexOffset(-1);
                if ((offset >= 0) && (offset < queue.size())) {
                    return queue.get(offset);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static void skipToNext() {
        synchronized (lock) {
            currentIndex = getIndexOffset(1);
            saveLatestIndex();
        }
    }

    public static void skipToPrevious() {
        synchronized (lock) {
            currentIndex = getIndexOffset(-1);
            saveLatestIndex();
        }
    }

    public static void setQueue(List<Song> musics, int index) {
        synchronized (lock) {
            queue.clear();
            queue.addAll(musics);
            // Negative indexes are raised to 0; an index past the end is stored as given, and
            // getCurrentMusic then returns null.
            currentIndex = Math.max(index, 0);
            saveQueue();
            saveLatestIndex();
        }
    }

    public static List<Song> getQueueCopy() {
        synchronized (lock) {
            // Returns a snapshot so callers can iterate without holding the lock while the queue
            // changes.
            return new ArrayList<>(queue);
        }
    }

    public static int getCurrentIndex() {
        synchronized (lock) {
            return currentIndex;
        }
    }

    public static int getPlayMode() {
        // Defaults to 0, loop all, when no mode has been stored.
        return PrefUtils.getInt(app, "PREF_PLAY_MODE", 0);
    }


    public static void saveQueue() {
        // Every caller in this class holds the lock, so the list is not written out while it is
        // changing.
        PlaylistStore.saveList(app, "TABLE_MUSIC_LATEST_PLAYING_QUEUE", queue);
    }

    public static void saveLatestIndex() {
        PrefUtils.putInt(app, "PREF_LATEST_PLAYING_MUSIC_INDEX", currentIndex);
    }


}
