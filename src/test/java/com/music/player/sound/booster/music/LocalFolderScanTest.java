/*
 * Tests the local-folder screens: listing stored folders, the per-folder sheet that adds songs to
 * the queue, and the scanner that builds the stored folder list from files. folder creates files
 * through TestMediaStore.add with a byte size and a duration and reads each one back as a Song
 * through AppUtils.getSong. openFolders saves the folders under TABLE_LOCAL_FOLDER and then opens
 * the list. setUp empties both static queues so that order checks start from nothing, and tearDown
 * destroys the music service that setUp binds.
 */
package com.music.player.sound.booster.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.Folder;
import com.MusicUtils;
import com.MusicStore;
import com.PlaybackQueue;
import com.PlaylistStore;
import com.Song;
import com.AppUtils;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.ui.activity.LocalFolderActivity;
import com.music.player.sound.booster.music.ui.activity.LocalFolderScannerActivity;
import com.music.player.sound.booster.music.ui.activity.ManageLocalFolderActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The folder scanner, from picking a folder to the stored folders. */
@RunWith(RobolectricTestRunner.class)
public class LocalFolderScanTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PlaybackQueue.app = app;
        MusicStore.app = app;
        // Both queues are static, so entries left by an earlier test would otherwise appear in
        // this test's order checks.
        PlaybackQueue.queue.clear();
        MusicStore.showingQueue.clear();
        TestMediaStore.register();
        TestMediaStore.bindMusicService(app);
    }

    @After
    public void tearDown() throws InterruptedException {
        TestMediaStore.destroyMusicService();
    }

    /** Stores folders of the named songs and opens the folders screen, its rows laid out. */
    private LocalFolderActivity openFolders(Folder... folders) {
        PlaylistStore.saveList(app, "TABLE_LOCAL_FOLDER", List.of(folders));
        // Sets the scanner's finished flag before the folders screen is built, so the screen opens
        // with the scan already done.
        LocalFolderScannerActivity.setScanFinished(true);
        LocalFolderActivity activity = Robolectric.setupActivity(LocalFolderActivity.class);
        // Lays out the list so view holders exist for the rows the tests click.
        activity.mRvFolder.measure(0, 0);
        activity.mRvFolder.layout(0, 0, 1080, 1920);
        return activity;
    }

    private Folder folder(String name, String... songs) throws Exception {
        // Each file goes under the app's files directory, and the folder's path is that
        // directory's absolute path.
        File dir = new File(app.getFilesDir(), name);
        Folder folder = new Folder(name, dir.getAbsolutePath());
        for (String song : songs) {
            // Every file here is 2048 bytes and 60000 ms long.
            TestMediaStore.add(new File(dir, song), 2048, 60000);
            folder.songs.add(AppUtils.getSong(app, new File(dir, song).getAbsolutePath()));
        }
        return folder;
    }

    @Test
    public void storedFoldersAreListedAndARowOpensThatFoldersSongs() throws Exception {
        Folder live = folder("Live", "c.mp3");
        LocalFolderActivity activity = openFolders(folder("Music", "a.mp3", "b.mp3"), live);
        // Row order follows the saved order, so row 1 is Live, the second folder passed.
        assertEquals(2, activity.folderAdapter.getData().size());
        View row = activity.mRvFolder.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Live", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManageLocalFolderActivity.class.getName(), next.getComponent().getClassName());
        // Built from the intent the row tap started, the manage screen must list exactly that
        // folder's songs.
        ManageLocalFolderActivity manage = Robolectric.buildActivity(ManageLocalFolderActivity.class, next).setup().get();
        assertEquals(live.songs, manage.songAdapter.getData());
    }

    @Test
    public void folderSheetAddsItsSongsToTheQueueEndOrRightAfterTheCurrentSong() throws Exception {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Folder other = folder("Other", "x.mp3", "y.mp3");
        Song x = other.songs.get(0), y = other.songs.get(1);
        Folder music = folder("Music", "a.mp3", "b.mp3");
        Song a = music.songs.get(0), b = music.songs.get(1);
        // The queue starts as x, y, with x current.
        MusicStore.setQueue(List.of(x, y), x);
        LocalFolderActivity activity = openFolders(music);
        // The same more button on row 0 is clicked twice below, once for each sheet action.
        View more = activity.mRvFolder.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_more);

        more.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_to_queue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(x, y, a, b), PlaybackQueue.getQueueCopy());
        // Adding to the queue appends a and b at the end, and PlaybackQueue and MusicStore must
        // both show the same order.
        assertEquals(List.of(x, y, a, b), MusicStore.getQueue());

        more.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_play_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each song goes right after the current one, so the folder lands there last song first.
        assertEquals(List.of(x, b, a, y), PlaybackQueue.getQueueCopy());
        assertEquals(List.of(x, b, a, y), MusicStore.getQueue());
        // Inserting after the current song leaves x as the current song.
        assertEquals(x, PlaybackQueue.getCurrentMusic());
    }

    @Test
    public void scanStoresTheChosenFoldersWithTheirAudioOnly() throws Exception {
        // Runs AsyncTask work on the calling thread, so the scan completes within the click and
        // the idle below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A click another test left unsettled must not swallow this test's clicks.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        File root = Environment.getExternalStorageDirectory();
        TestMediaStore.add(new File(root, "Music/a.mp3"), 4096, 200000);
        // cover.jpg and notes.txt are not audio files; tiny.mp3, at 100 bytes against 4096 for the
        // others, is the file the minimum size set below is meant to drop.
        TestMediaStore.add(new File(root, "Music/cover.jpg"), 4096, 0);
        TestMediaStore.add(new File(root, "Music/Live/b.FLAC"), 4096, 200000);
        TestMediaStore.add(new File(root, "Music/Live/tiny.mp3"), 100, 200000);
        TestMediaStore.add(new File(root, "Music/Live/notes.txt"), 4096, 0);
        // A sibling whose name starts the same is not under the chosen folder.
        TestMediaStore.add(new File(root, "Music2/c.mp3"), 4096, 200000);

        LocalFolderScannerActivity activity = Robolectric.setupActivity(LocalFolderScannerActivity.class);
        // The Music row is found by name because the scanner's row order is not fixed by this
        // test.
        int row = -1;
        for (int i = 0; i < activity.folderAdapter.getData().size(); i++) {
            if (activity.folderAdapter.getItem(i).getName().equals("Music")) row = i;
        }
        activity.mRvFolder.measure(0, 0);
        activity.mRvFolder.layout(0, 0, 1080, 1920);
        View musicRow = activity.mRvFolder.findViewHolderForAdapterPosition(row).itemView;
        // Before scanning, Music counts a.mp3, b.FLAC and tiny.mp3: its subfolder's audio is
        // included, while the non-audio files and Music2 are left out.
        assertEquals("3 songs", ((TextView) musicRow.findViewById(R.id.tv_song_count)).getText().toString());
        // Selects only the Music row for scanning.
        musicRow.findViewById(R.id.iv_select).performClick();
        activity.mCbMinSize.setChecked(true);
        // Turns on the minimum size with a value of 1, which must exclude tiny.mp3.
        activity.mEtMinSize.setText("1");
        activity.findViewById(R.id.tv_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.mTvBack.getVisibility());
        // After the scan, the back button is shown and the result is RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<Folder> folders = MusicUtils.getLocalFolders(RuntimeEnvironment.getApplication());
        // The stored result holds two folders, Live before Music, each listing only the audio
        // files directly inside it: tiny.mp3 is gone and Music2/c.mp3 never appears.
        assertEquals(2, folders.size());
        assertEquals("Live", folders.get(0).name);
        assertEquals(titles(folders.get(0)), List.of("b.FLAC"));
        assertEquals("Music", folders.get(1).name);
        assertEquals(titles(folders.get(1)), List.of("a.mp3"));
        assertEquals(true, LocalFolderScannerActivity.isScanFinished());
    }

    /**
     * Lists a folder's song titles in stored order; for these files the title is the file name
     * with its extension, as b.FLAC shows.
     */
    private static List<String> titles(Folder folder) {
        List<String> titles = new ArrayList<>();
        for (Song song : folder.songs) titles.add(song.title);
        return titles;
    }
}
