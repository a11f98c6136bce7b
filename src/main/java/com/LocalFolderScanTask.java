/*
 * Scans the activity's chosen directories for audio files, groups them by parent folder and saves
 * the result as the local-folder list. onPreExecute puts the screen into scanning mode;
 * doInBackground queries MediaStore, filters each file and publishes its path and the fraction
 * done; onProgressUpdate shows them; onPostExecute restores the screen, stores the folders and
 * marks the scan finished. The activity's views and scan settings are shared with the UI thread.
 * Progress and completion updates are skipped once the task is cancelled or PrefUtils.isActive
 * reports false.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.music.player.sound.booster.R;
import com.music.player.sound.booster.VBApp;
import com.music.player.sound.booster.music.ui.activity.LocalFolderScannerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LocalFolderScanTask extends AsyncTask<Void, Object[], List<Folder>> {

    public LocalFolderScanTask(LocalFolderScannerActivity activity) {
        this.activity = activity;
    }

    public final LocalFolderScannerActivity activity;

    /**
     * <p>Runs on the UI thread before {@link #doInBackground}.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The progress text starts at 0%, and the file label holds a placeholder until the first
        // update arrives.
        activity.mTvCurrentScanFile.setText("...");
        activity.mTvScanProgress.setText(activity.getString(R.string.scanning_progress, 0));
        activity.mTvScanProgress.setVisibility(View.VISIBLE);
        activity.mTvCancelScan.setVisibility(View.VISIBLE);
        activity.mTvBack.setVisibility(View.GONE);
    }

    /**
     * <p>Runs on the UI thread after {@link #doInBackground}. The
     * specified result is the value returned by {@link #doInBackground}.</p>
     * <p>This method won't be invoked if the task was cancelled.</p>
     */
    @Override
    public void onPostExecute(List<Folder> folders) {
        super.onPostExecute(folders);
        // A cancelled task or an inactive activity leaves the screen and the stored list
        // untouched.
        if (isCancelled() || !PrefUtils.isActive(activity)) {
            return;
        }
        activity.mTvScanProgress.setText(R.string.scan_finished);
        activity.mTvCurrentScanFile.setVisibility(View.GONE);
        activity.mTvCancelScan.setVisibility(View.GONE);
        activity.mTvBack.setVisibility(View.VISIBLE);
        activity.mIvScanner.stopAnimation();
        // The stored list is replaced only here, after a scan that ran to the end.
        PlaylistStore.saveList(VBApp.instance, "TABLE_LOCAL_FOLDER", folders);
        LocalFolderScannerActivity.setScanFinished(true);
        activity.setResult(Activity.RESULT_OK);
    }

    /**
     * @param values The values indicating progress.
     * @see #publishProgress
     * @see #doInBackground
     */
    @Override
    public void onProgressUpdate(Object[][] values) {
        super.onProgressUpdate(values);
        if (isCancelled() || !PrefUtils.isActive(activity)) {
            return;
        }
        // publishProgress is called with one array of [path, fraction], so only the first entry is
        // read; a fraction of 0.75 is shown as 75.
        Object[] value = values[0];
        String file = (String) value[0];
        float progress = (float) value[1];
        activity.mTvCurrentScanFile.setText(file);
        activity.mTvScanProgress.setText(activity.getString(R.string.scanning_progress, (int) (progress * 100)));
    }

    /**
     * Collects the audio files below the scan folders and groups them by folder.
     * Publishes the current file path and progress for each file.
     */
    @Override
    public List<Folder> doInBackground(Void[] voids) {
        // The LinkedHashSet drops files reached through more than one scan directory, such as a
        // folder and its own subfolder, and keeps first-seen order.
        Set<File> dataset = new LinkedHashSet<>();
        for (File dir : activity.scanDirs) {
            Context context = VBApp.instance;
            List<File> childList = new ArrayList<>();
            Uri allFilesContentUri = MediaStore.Files.getContentUri("external");
            String[] projection = new String[] {
                    MediaStore.Files.FileColumns.DATA,
            };
            // The LIKE pattern matches every path below this directory, so files in nested
            // subfolders are included.
            String[] selectionArgs = new String[] {dir.getAbsolutePath() + "/%"};
            String selection = MediaStore.Files.FileColumns.DATA + " LIKE ? ";
            // A failed or null query leaves this directory with no files, and the scan goes on
            // with the next one.
            try (Cursor cursor = context.getContentResolver().query(allFilesContentUri, projection, selection, selectionArgs, null)) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        childList.add(new File(path));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dataset.addAll(childList);
        }
        List<File> files = new ArrayList<>(dataset);
        // The size and duration limits are read once, before the loop, so changes made during the
        // scan don't apply to it.
        boolean minSizeEnabled = LocalFolderScannerActivity.isMinSizeEnabled();
        int minSize = LocalFolderScannerActivity.minSizeKb();
        boolean minDurationEnabled = LocalFolderScannerActivity.isMinDurationEnabled();
        int minDuration = LocalFolderScannerActivity.minDurationSec();
        Object[] progress = new Object[2];

        int size = files.size();
        List<Folder> folders = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            File file = files.get(i);

            progress[0] = file.getAbsolutePath();
            // This is the fraction done before the file is handled: with 4 files it goes 0, 0.25,
            // 0.5, 0.75, so it never reaches 1 inside the loop.
            progress[1] = i / 1.0f / size;
            // A copy, since the UI thread reads it after the loop has moved on.
            publishProgress(new Object[][]{progress.clone()});
            // Pause briefly after each progress update
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            List<String> extensions = Arrays.asList(AudioExtensions.EXTENSIONS);
            // Extension after the last dot, cut at the first non-alphanumeric character
            String ext = "";
            try {
                String path = file.getAbsolutePath();
                // For "/m/song.MP3?x" this gives "MP3". A path with no dot yields the whole path,
                // which starts with '/' and so becomes empty.
                ext = path.substring(path.lastIndexOf(".") + 1).replaceAll("[^0-9a-zA-Z].*", "");
            } catch (Exception e) {}
            if (extensions.contains(ext.toLowerCase())
                    && (!minSizeEnabled || file.length() >= minSize * 1024)) {
                Song song = AppUtils.getSong(VBApp.instance, file.getAbsolutePath());
                // Duration is compared in milliseconds, so a 30 s limit drops songs under 30000.
                if (minDurationEnabled && song.duration < minDuration * 1000) continue;
                if (song.equals(Song.EMPTY)) continue;
                File folderFile = file.getParentFile();
                String folderName = folderFile.getName();
                String folderPath = folderFile.getAbsolutePath();
                if (TextUtils.isEmpty(folderPath)) continue;
                Folder folder = new Folder(folderName, folderPath);
                // indexOf uses Folder.equals, so a file whose folder is already listed is added to
                // that existing entry rather than to a new one.
                int index = folders.indexOf(folder);
                if (index == -1) {
                    folders.add(folder);
                } else {
                    folder = folders.get(index);
                }
                folder.songs.add(song);
            }
        }
        // The list is sorted by Folder's own ordering before it goes to onPostExecute.
        Collections.sort(folders);
        return folders;
    }
}
