package com.music.player.sound.booster.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.Folder;
import com.MusicUtils;
import com.Song;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.ui.activity.LocalFolderScannerActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The folder scanner, from picking a folder to the stored folders. */
@RunWith(RobolectricTestRunner.class)
public class LocalFolderScanTest {

    @Test
    public void scanStoresTheChosenFoldersWithTheirAudioOnly() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A click another test left unsettled must not swallow this test's clicks.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        TestMediaStore.register();
        File root = Environment.getExternalStorageDirectory();
        TestMediaStore.add(new File(root, "Music/a.mp3"), 4096, 200000);
        TestMediaStore.add(new File(root, "Music/cover.jpg"), 4096, 0);
        TestMediaStore.add(new File(root, "Music/Live/b.FLAC"), 4096, 200000);
        TestMediaStore.add(new File(root, "Music/Live/tiny.mp3"), 100, 200000);
        TestMediaStore.add(new File(root, "Music/Live/notes.txt"), 4096, 0);
        // A sibling whose name starts the same is not under the chosen folder.
        TestMediaStore.add(new File(root, "Music2/c.mp3"), 4096, 200000);

        LocalFolderScannerActivity activity = Robolectric.setupActivity(LocalFolderScannerActivity.class);
        int row = -1;
        for (int i = 0; i < activity.folderAdapter.getData().size(); i++) {
            if (activity.folderAdapter.getItem(i).getName().equals("Music")) row = i;
        }
        activity.mRvFolder.measure(0, 0);
        activity.mRvFolder.layout(0, 0, 1080, 1920);
        View musicRow = activity.mRvFolder.findViewHolderForAdapterPosition(row).itemView;
        assertEquals("3 songs", ((TextView) musicRow.findViewById(R.id.tv_song_count)).getText().toString());
        musicRow.findViewById(R.id.iv_select).performClick();
        activity.mCbMinSize.setChecked(true);
        activity.mEtMinSize.setText("1");
        activity.findViewById(R.id.tv_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.mTvBack.getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<Folder> folders = MusicUtils.getLocalFolders(RuntimeEnvironment.getApplication());
        assertEquals(2, folders.size());
        assertEquals("Live", folders.get(0).name);
        assertEquals(titles(folders.get(0)), List.of("b.FLAC"));
        assertEquals("Music", folders.get(1).name);
        assertEquals(titles(folders.get(1)), List.of("a.mp3"));
        assertEquals(true, LocalFolderScannerActivity.isScanFinished());
    }

    private static List<String> titles(Folder folder) {
        List<String> titles = new ArrayList<>();
        for (Song song : folder.songs) titles.add(song.title);
        return titles;
    }
}
