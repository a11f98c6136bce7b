/*
 * Lets the user pick folders and start a scan. openDir browses down from rootDir, filling a
 * breadcrumb row and a folder list. A folder row opens that folder, and its child view toggles it
 * in scanDirs. startScan saves the size and duration limits, falls back to the open folder when
 * none is chosen, swaps the picker for the scanning layout and starts LocalFolderScanTask. The
 * static helpers read and write these settings and the finished flag in preferences.
 */
package com.music.player.sound.booster.music.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.AdUnitIds;
import com.AppUtils;
import com.LocalFolderAdListener;
import com.LocalFolderScanTask;
import com.PrefUtils;
import com.ThemeHelper;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.VBApp;
import com.music.player.sound.booster.base.view.NativeAdTemplateView;
import com.music.player.sound.booster.music.adapter.RecyclerFolderPathAdapter;
import com.music.player.sound.booster.music.adapter.RecyclerFolderPickerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Picks the folders to scan (browsing down from the storage root), keeps the minimum size and
 * duration settings, and runs LocalFolderScanTask, which stores the folders it finds.
 */
public class LocalFolderScannerActivity extends AppCompatActivity {

    public View mLayoutPicker;
    public View mLayoutScanning;
    public RecyclerView mRvPath;
    public RecyclerView mRvFolder;
    public CheckBox mCbMinSize;
    public EditText mEtMinSize;
    public CheckBox mCbMinDuration;
    public EditText mEtMinDuration;
    public ScannerImageView mIvScanner;
    public TextView mTvCurrentScanFile;
    public TextView mTvScanProgress;
    public TextView mTvCancelScan;
    public TextView mTvBack;
    public NativeAdTemplateView mNativeAdTemplateView;

    /**
     * The folders chosen for scanning. Each folder appears at most once, since the toggle tries
     * remove before add.
     */
    public final List<File> scanDirs = new ArrayList<>();
    /**
     * The top of browsing: the path row starts here and back stops climbing here.
     */
    public final File rootDir = Environment.getExternalStorageDirectory();
    /**
     * Set by every openDir; startScan scans it when scanDirs is empty.
     */
    public File currentDir;
    public RecyclerFolderPickerAdapter folderAdapter;
    public RecyclerFolderPathAdapter pathAdapter;
    /**
     * Null until startScan runs, and null again after cancelScan.
     */
    public LocalFolderScanTask scanTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_folder_scanner);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ThemeHelper.applyTo(this);
        ButterKnife.bind(this);

        // The form shows the stored settings, which default to 100 KB and 30 s when none is
        // stored.
        mCbMinSize.setChecked(isMinSizeEnabled());
        mEtMinSize.setText(String.valueOf(minSizeKb()));
        mCbMinDuration.setChecked(isMinDurationEnabled());
        mEtMinDuration.setText(String.valueOf(minDurationSec()));

        pathAdapter = new RecyclerFolderPathAdapter();
        mRvPath.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        pathAdapter.bindToRecyclerView(mRvPath);
        // A breadcrumb tap jumps straight to that ancestor folder.
        pathAdapter.setOnItemClickListener((adapter, view, position) -> openDir(pathAdapter.getItem(position)));

        folderAdapter = new RecyclerFolderPickerAdapter();
        folderAdapter.setSelectedFolders(scanDirs);
        mRvFolder.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        folderAdapter.bindToRecyclerView(mRvFolder);
        folderAdapter.setOnItemClickListener((adapter, view, position) -> openDir(folderAdapter.getItem(position)));
        folderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            File folder = folderAdapter.getItem(position);
            // remove returns false for an unchosen folder, which is then added; either way the row
            // is redrawn.
            if (!scanDirs.remove(folder)) {
                scanDirs.add(folder);
            }
            folderAdapter.notifyItemChanged(position);
        });

        openDir(rootDir);
        AppUtils.loadNativeAd(AdUnitIds.playlistNative, 1, new LocalFolderAdListener(this));
    }

    /** Shows the sub-folders of dir, and the path from the storage root down to it. */
    public void openDir(File dir) {
        currentDir = dir;
        List<File> path = new ArrayList<>();
        // Walks up from dir, prepending each folder, and stops once rootDir is added. For
        // rootDir/Music/Rock the path is [rootDir, Music, Rock], and the row scrolls to Rock at
        // index 2. A dir outside rootDir runs up to the file system root.
        for (File f = dir; f != null; f = f.getParentFile()) {
            path.add(0, f);
            if (f.equals(rootDir)) break;
        }
        pathAdapter.setNewData(path);
        mRvPath.scrollToPosition(path.size() - 1);

        // Hidden folders and plain files are left out. listFiles gives null when the folder can't
        // be read, and that shows as an empty list.
        File[] children = dir.listFiles(f -> f.isDirectory() && !f.isHidden());
        List<File> folders = children == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(children));
        // Sorted by name ignoring case, so "abc" sits next to "Abd".
        Collections.sort(folders, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        folderAdapter.setNewData(folders);
    }

    /** Keeps the settings, then scans the chosen folders, or the open one when none is chosen. */
    public void startScan() {
        PrefUtils.putBoolean(VBApp.instance, KEY_MIN_SIZE_ENABLED, mCbMinSize.isChecked());
        // Text that doesn't parse keeps the stored value: "250" stores 250, while "" or "2.5"
        // leaves it unchanged.
        PrefUtils.putInt(VBApp.instance, KEY_MIN_SIZE_KB, parse(mEtMinSize, minSizeKb()));
        PrefUtils.putBoolean(VBApp.instance, KEY_MIN_DURATION_ENABLED, mCbMinDuration.isChecked());
        PrefUtils.putInt(VBApp.instance, KEY_MIN_DURATION_SEC, parse(mEtMinDuration, minDurationSec()));
        if (scanDirs.isEmpty()) {
            // With nothing ticked, the open folder is the one scanned.
            scanDirs.add(currentDir);
        }
        mLayoutPicker.setVisibility(View.GONE);
        mLayoutScanning.setVisibility(View.VISIBLE);
        mTvCurrentScanFile.setVisibility(View.VISIBLE);
        mIvScanner.startAnimation();
        scanTask = new LocalFolderScanTask(this);
        scanTask.execute();
    }

    public void cancelScan() {
        if (scanTask != null) {
            // Nulling it keeps onDestroy from cancelling it a second time.
            scanTask.cancel(true);
            scanTask = null;
        }
        mIvScanner.stopAnimation();
        mLayoutScanning.setVisibility(View.GONE);
        mLayoutPicker.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // While scanning, back cancels only when the cancel text is showing. In the picker it
        // climbs one level until rootDir is reached. Otherwise the screen closes.
        if (mLayoutScanning.getVisibility() == View.VISIBLE && mTvCancelScan.getVisibility() == View.VISIBLE) {
            cancelScan();
        } else if (mLayoutPicker.getVisibility() == View.VISIBLE && !currentDir.equals(rootDir)) {
            openDir(currentDir.getParentFile());
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // A scan still running is cancelled along with the screen.
        if (scanTask != null) scanTask.cancel(true);
        super.onDestroy();
    }

    public static int parse(EditText editText, int fallback) {
        String text = editText.getText().toString().trim();
        // isDigitsOnly accepts the empty string, so that case is ruled out separately. Fewer than
        // nine digits caps the value at 99,999,999, so parseInt can't overflow an int. Signs and
        // decimals fail isDigitsOnly and give the fallback.
        return TextUtils.isDigitsOnly(text) && !text.isEmpty() && text.length() < 9 ? Integer.parseInt(text) : fallback;
    }

    /**
     * Preference keys shared by the scanner form and the static readers below.
     */
    public static final String KEY_SCAN_FINISHED = "local_folder_scan_finished";
    public static final String KEY_MIN_SIZE_ENABLED = "scan_min_size_enabled";
    public static final String KEY_MIN_SIZE_KB = "scan_min_size_kb";
    public static final String KEY_MIN_DURATION_ENABLED = "scan_min_duration_enabled";
    public static final String KEY_MIN_DURATION_SEC = "scan_min_duration_sec";

    public static void setScanFinished(boolean finished) {
        PrefUtils.putBoolean(VBApp.instance, KEY_SCAN_FINISHED, finished);
    }

    /**
     * False until setScanFinished(true) is stored; LocalFolderActivity opens the scanner while it
     * is false.
     */
    public static boolean isScanFinished() {
        return PrefUtils.getBoolean(VBApp.instance, KEY_SCAN_FINISHED, false);
    }

    public static boolean isMinSizeEnabled() {
        return PrefUtils.getBoolean(VBApp.instance, KEY_MIN_SIZE_ENABLED, false);
    }

    /**
     * In kilobytes; 100 when unset.
     */
    public static int minSizeKb() {
        return PrefUtils.getInt(VBApp.instance, KEY_MIN_SIZE_KB, 100);
    }

    public static boolean isMinDurationEnabled() {
        return PrefUtils.getBoolean(VBApp.instance, KEY_MIN_DURATION_ENABLED, false);
    }

    /**
     * In seconds; 30 when unset.
     */
    public static int minDurationSec() {
        return PrefUtils.getInt(VBApp.instance, KEY_MIN_DURATION_SEC, 30);
    }

    /** The scanner icon: it turns while a scan runs. */
    public static class ScannerImageView extends AppCompatImageView {
        public ScannerImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void startAnimation() {
            // One full turn about the view's centre every 1200 ms, repeated without end at
            // constant speed; 0.5 is half the view's own width and height.
            RotateAnimation rotation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotation.setDuration(1200);
            rotation.setRepeatCount(Animation.INFINITE);
            rotation.setInterpolator(new LinearInterpolator());
            startAnimation(rotation);
        }

        public void stopAnimation() {
            // Clearing the animation stops the turning and leaves the icon at rest.
            clearAnimation();
        }
    }
}
