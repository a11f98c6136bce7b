/*
 * Tests the song options sheet's actions: add to queue, play next, share, delete, remove from
 * playlist and set as ringtone. Each action is checked against the playback queue, the media
 * store, stored playlists and folders, and the files on disk. Setup resets the static queue state,
 * runs AsyncTask work inline, registers the in-memory media store and binds the music service. It
 * then writes four audio files and loads them as songs. Every click and confirm is followed by a
 * main-looper idle, so dialogs appear and posted work runs before the assertions.
 */
package com.music.player.sound.booster.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.AppUtils;
import com.Folder;
import com.MusicStore;
import com.MusicUtils;
import com.PlaybackQueue;
import com.Playlist;
import com.PlaylistStore;
import com.Song;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.ui.dialog.OptionsSongDialog;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The song sheet's actions, through OptionsSongDialog and ConfirmDeleteSongDialog. */
@RunWith(RobolectricTestRunner.class)

public class SongActionsTest {
    private Application app;
    private AppCompatActivity activity;
    /**
     * Songs loaded from the files at the same indexes in files.
     */
    private final List<Song> songs = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    @After
    public void tearDown() throws InterruptedException {
        TestMediaStore.destroyMusicService();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The queues are static and outlive a test, so they are pointed at this test's application
        // and emptied first.
        PlaybackQueue.app = app;
        MusicStore.app = app;
        PlaybackQueue.queue.clear();
        MusicStore.showingQueue.clear();
        // Runs AsyncTask bodies on the calling thread, so a delete or ringtone task has finished
        // by the time the click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestMediaStore.register();
        TestMediaStore.bindMusicService(app);
        // The debouncing flag is static and shared by every test in the run; resetting it makes
        // sure the first click here is taken.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        File dir = new File(app.getFilesDir(), "Music");
        for (int i = 1; i <= 4; i++) {
            File file = new File(dir, "song" + i + ".mp3");
            // 2048 bytes and 60 s each, so every file is recorded as music.
            TestMediaStore.add(file, 2048, 60000);
            files.add(file);
            // Each Song is read back from the media store by its absolute path.
            songs.add(AppUtils.getSong(app, file.getAbsolutePath()));
        }
        activity = Robolectric.setupActivity(AppCompatActivity.class);
    }

    private OptionsSongDialog open(Playlist source, Song song) {
        OptionsSongDialog dialog = new OptionsSongDialog();
        // A null source means the song is opened from the library; a playlist source turns delete
        // into removal from that playlist.
        dialog.setSource(source, song);
        dialog.show(activity.getSupportFragmentManager(), null);
        // Idles so the fragment is committed and its view exists before findViewById.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void click(OptionsSongDialog dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addToQueueAppendsAndPlayNextGoesRightAfterTheCurrentSong() {
        Song s1 = songs.get(0), s2 = songs.get(1), s3 = songs.get(2), s4 = songs.get(3);
        // The queue is s1, s2, s3 with s1 playing.
        MusicStore.setQueue(Arrays.asList(s1, s2, s3), s1);

        // Add to queue appends s4 at the end.
        click(open(null, s4), R.id.tv_add_to_queue);
        assertEquals(Arrays.asList(s1, s2, s3, s4), PlaybackQueue.getQueueCopy());
        assertEquals(Arrays.asList(s1, s2, s3, s4), MusicStore.getQueue());

        // Play next moves s3 from index 2 to index 1, right after the playing s1, without
        // duplicating it: s1, s3, s2, s4.
        click(open(null, s3), R.id.tv_play_next);
        assertEquals(Arrays.asList(s1, s3, s2, s4), PlaybackQueue.getQueueCopy());
        assertEquals(Arrays.asList(s1, s3, s2, s4), MusicStore.getQueue());
        assertEquals(s1, PlaybackQueue.getCurrentMusic());
    }

    @Test
    public void shareSendsAShareIntentWithTheSongUri() {
        Song song = songs.get(1);
        click(open(null, song), R.id.tv_share);

        // The share is started as a chooser wrapping the SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The stream is the song's audio media URI, built from its id.
        assertEquals(Uri.parse("content://media/external/audio/media/" + song.id),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheSongFromFileStorePlaylistsFoldersAndQueue() {
        Song gone = songs.get(1);
        Playlist playlist = new Playlist("p1");
        playlist.name = "Mine";
        // The song is seeded into a playlist, a folder and the queue, so the delete can be checked
        // against each of them.
        playlist.songs.addAll(songs);
        PlaylistStore.saveList(app, "playlist", Collections.singletonList(playlist));
        Folder folder = new Folder("Music", files.get(0).getParent());
        folder.songs.addAll(songs);
        PlaylistStore.saveList(app, "TABLE_LOCAL_FOLDER", Collections.singletonList(folder));
        MusicStore.setQueue(songs, songs.get(0));

        // With no source playlist, delete removes the song itself, after the confirm dialog.
        click(open(null, gone), R.id.tv_delete);
        confirm();

        assertFalse(files.get(1).exists());
        assertEquals(3, MusicUtils.getAllSongs(app).size());
        assertFalse(PlaylistStore.getPlaylists(app).get(0).songs.contains(gone));
        assertFalse(MusicUtils.getLocalFolders(app).get(0).songs.contains(gone));
        assertFalse(PlaybackQueue.getQueueCopy().contains(gone));
        assertFalse(MusicStore.getQueue().contains(gone));
        // The queue shrinks from four songs to three.
        assertEquals(3, PlaybackQueue.getQueueCopy().size());
    }

    @Test
    public void removeFromPlaylistKeepsTheFile() {
        Song removed = songs.get(2);
        Playlist playlist = new Playlist("p1");
        playlist.name = "Mine";
        playlist.songs.addAll(songs);
        PlaylistStore.saveList(app, "playlist", Collections.singletonList(playlist));

        // The source is the stored playlist, so delete here only takes the song out of it.
        click(open(PlaylistStore.getPlaylists(app).get(0), removed), R.id.tv_delete);
        confirm();

        List<Song> left = PlaylistStore.getPlaylists(app).get(0).songs;
        assertEquals(3, left.size());
        assertFalse(left.contains(removed));
        assertTrue(files.get(2).exists());
        // All four songs remain in the media store.
        assertEquals(4, MusicUtils.getAllSongs(app).size());
    }

    @Test
    public void ringtoneAsksForTheSettingsPermissionFirstThenSetsTheSong() {
        Song song = songs.get(0);
        ShadowAppOpsManager appOps = shadowOf(app.getSystemService(AppOpsManager.class));
        // Write-settings denied: the ringtone action shows a permission dialog, and allowing it
        // opens the system settings screen.
        appOps.setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        click(open(null, song), R.id.tv_ringtone);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_allow).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Once allowed, the same action sets the default ringtone directly to the song's media
        // URI.
        appOps.setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        click(open(null, song), R.id.tv_ringtone);
        assertEquals(Uri.parse("content://media/external/audio/media/" + song.id),
                RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }
}
