/*
 * Bottom sheet of actions that apply to every song of a folder: play next, add to queue or add to
 * playlist. A caller sets the folder with setFolder before any click. Each click updates both the
 * live PlaybackQueue and the stored queue in MusicStore, shows a toast, logs an analytics event
 * and dismisses the sheet. The binding class routes the three action views to onClick.
 */
package com.music.player.sound.booster.music.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.Analytics;
import com.BottomSheetBase;
import com.Folder;
import com.MusicStore;
import com.PlaybackQueue;
import com.Song;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.ui.activity.AddToPlaylistActivity;

import java.util.ArrayList;
import java.util.List;

public class OptionsFolderDialog extends BottomSheetBase {

    public Folder folder;

    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_options_folder, container, false);
        // The unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                // Clears the sheet container's background so the layout's own background shows
                // through.
                bottomSheet.setBackgroundResource(android.R.color.transparent);
            }
        }
    }

    public void onClick(View view){
        // No folder set means there is nothing to act on, so the sheet just closes.
        if(folder == null){
            dismiss();
            return;
        }

        switch (view.getId()){
            case R.id.tv_play_next:
                // Each song in turn is placed right after the current one, so later folder songs
                // end up nearer the current song: folder [X, Y] with current C gives C, Y, X.
                for(Song song : folder.songs){

                    Song current = PlaybackQueue.getCurrentMusic();
                    // With nothing playing, or when the song is the current one, both queues are
                    // left as they are.
                    if (current != null && !song.equals(current)) {
                        List<Song> list = PlaybackQueue.getQueueCopy();
                        list.remove(song);
                        // The index is taken after removal, so a song moved from before the
                        // current one still lands right after it; e.g. [A, B, C] with current B
                        // and song A becomes [B, A, C], and setQueue keeps index 0 on B.
                        int index = list.indexOf(current);
                        list.add(index + 1, song);
                        PlaybackQueue.setQueue(list, Math.max(index, 0));

                        // The stored queue is edited separately with the same remove-and-insert
                        // steps.
                        List<Song> musicSavedList = MusicStore.getQueue();
                        musicSavedList.remove(song);
                        index = musicSavedList.indexOf(current);
                        musicSavedList.add(index + 1, song);
                        MusicStore.save(musicSavedList);
                    }
                }

                Toast.makeText(getActivity(), R.string.play_next, Toast.LENGTH_SHORT).show();
                Analytics.logEvent(getActivity(), "folder","more_play_next");
                break;
            case R.id.tv_add_to_queue:

                for(Song song : folder.songs){
                    List<Song> list = PlaybackQueue.getQueueCopy();
                    // Songs already queued are skipped, and appending at the end leaves the
                    // current index valid.
                    if (!list.contains(song)) {
                        list.add(song);
                        PlaybackQueue.setQueue(list, PlaybackQueue.getCurrentIndex());
                    }

                    List<Song> musicSavedList = MusicStore.getQueue();
                    if (!musicSavedList.contains(song)) {
                        musicSavedList.add(song);
                        MusicStore.save(musicSavedList);
                    }

                }

                Toast.makeText(getActivity(), R.string.toast_add_to_queue_successfully,Toast.LENGTH_SHORT).show();

                Analytics.logEvent(getActivity(), "folder","more_add_to_queue");
                break;
            case R.id.tv_add_to_playlist:
                // Only the song ids are handed to the playlist picker.
                List<String> ids = new ArrayList<>();

                for(Song song : folder.songs){
                    ids.add(song.id);
                }

                AddToPlaylistActivity.start(getActivity(), ids);

                Analytics.logEvent(getActivity(), "folder","more_add_to_playlist");
                break;
        }

        // Reached after any of the three actions, so every click closes the sheet.
        dismiss();
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
