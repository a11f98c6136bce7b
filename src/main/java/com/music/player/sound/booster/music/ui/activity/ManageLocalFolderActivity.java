/*
 * Shows the songs of one local folder on the manage-songs screen. The folder path comes from saved
 * state or the intent and is saved back under the same key. loadSongs then finds the matching
 * folder among those MusicUtils scans.
 */
package com.music.player.sound.booster.music.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.Folder;
import com.MusicUtils;
import com.Song;
import com.music.player.sound.booster.music.ui.base.BaseManageSongActivity;

import java.util.ArrayList;
import java.util.List;

public class ManageLocalFolderActivity extends BaseManageSongActivity {
    public String folderPath;

    @Override
    public List<Song> loadSongs() {
        Folder targetFolder = new Folder(folderPath, folderPath);
        List<Folder> localFolders = MusicUtils.getLocalFolders(this);
        // indexOf compares with Folder.equals against a probe built from the path alone; when no
        // scanned folder matches, position is -1 and an empty list is returned, never null.
        int position = localFolders.indexOf(targetFolder);
        Folder localFolder = position != -1 ? localFolders.get(position) : null;
        return localFolder != null ? localFolder.songs : new ArrayList<>();
    }

    @Override
    public void loadArguments(Bundle bundle) {
        folderPath = bundle == null ?
                getIntent().getStringExtra("KEY_FOLDER_PATH") :
                bundle.getString("KEY_FOLDER_PATH");
        if (TextUtils.isEmpty(folderPath)) {
            folderPath = "";
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("KEY_FOLDER_PATH", folderPath);
    }

}
