/*
 * Lists the stored local folders and keeps the list current. loadFolders reads them from
 * MusicUtils, and both a successful scan and a "DELETE_SONG_FILE" event reload them. A row opens
 * ManageLocalFolderActivity with that folder's path. On first creation, if no scan has finished
 * yet, the scanner opens automatically.
 */
package com.music.player.sound.booster.music.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.Folder;
import com.MusicUtils;
import com.ThemeHelper;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.adapter.RecyclerFolderAdapter;
import com.music.player.sound.booster.music.ui.base.BaseMiniPlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The folders the last scan stored. A row opens that folder's songs; its more button opens the
 * folder sheet. Until a scan has finished once, the scanner opens first.
 */
public class LocalFolderActivity extends BaseMiniPlayerActivity {
    public RecyclerFolderAdapter folderAdapter;

    /**
     * Filled by ButterKnife.bind in onCreate; null before that and after unbind.
     */
    public TextView mTvTitle;
    public TextView mTvEmpty;
    public RecyclerView mRvFolder;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_local_folder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ThemeHelper.applyTo(this);
        // Binding against the decor view fills the m-prefixed fields used below, which stay null
        // until this runs.
        ButterKnife.bind(this, getWindow().getDecorView());

        mTvTitle.setText(R.string.local_folders);
        mRvFolder.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Starts empty; loadFolders fills it.
        folderAdapter = new RecyclerFolderAdapter(new ArrayList<>());
        folderAdapter.bindToRecyclerView(mRvFolder);
        folderAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, ManageLocalFolderActivity.class);
            // Only the folder's path travels in the intent.
            intent.putExtra("KEY_FOLDER_PATH", folderAdapter.getItem(position).path);
            startActivity(intent);
        });

        // A deleted song also leaves the stored folders.
        LiveEventBus.get("DELETE_SONG_FILE", List.class).observe(this, songs -> loadFolders());
        // Stored folders are shown before any scan starts.
        loadFolders();
        // savedInstanceState is null only on first creation, so a rotation doesn't open the
        // scanner again.
        if (savedInstanceState == null && !LocalFolderScannerActivity.isScanFinished()) {
            scan();
        }
    }

    public void loadFolders() {
        List<Folder> folders = MusicUtils.getLocalFolders(this);
        folderAdapter.setNewData(folders);
        // The empty text shows only when no folder is stored.
        mTvEmpty.setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void scan() {
        // Request code 1 is the one matched in onActivityResult.
        startActivityForResult(new Intent(this, LocalFolderScannerActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan leaves the list as it was.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadFolders();
        }
    }
}
