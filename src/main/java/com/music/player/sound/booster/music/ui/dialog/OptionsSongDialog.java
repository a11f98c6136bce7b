/*
 * Bottom sheet of actions for a single song: add to queue, play next, set as ringtone, add to
 * playlist, delete or remove, and share. setSource supplies the song, plus the playlist when the
 * sheet is shown from one, and the delete label follows whether a playlist was given. On view
 * creation a background task works out a URI for the song, and the ringtone and share actions stay
 * disabled until it finishes. Each click ends by dismissing the sheet, which also cancels that
 * task.
 */
package com.music.player.sound.booster.music.ui.dialog;

import android.app.Dialog;
import android.content.ContentUris;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.Analytics;
import com.BottomSheetBase;
import com.MusicStore;
import com.PermissionUtils;
import com.PlaybackQueue;
import com.Playlist;
import com.Song;
import com.UriActions;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.VBApp;
import com.music.player.sound.booster.music.ui.activity.AddToPlaylistActivity;
import com.music.player.sound.booster.music.ui.activity.MusicActivity;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class OptionsSongDialog extends BottomSheetBase {

    /**
     * Null means the song is shown outside a playlist, so delete removes it from the device after
     * confirmation; otherwise the song is only removed from this playlist.
     */
    public Playlist songSource;
    public Song song;
    /**
     * Written by the background task and read by the ringtone and share actions, which do nothing
     * while it is still null.
     */
    public Uri ringtoneUri;

    public AsyncTask loadTask;
    public ProgressBar mProgressLoading;
    public TextView mTvDelete;
    public TextView mTvRingtone;
    public TextView mTvShare;

    public Unbinder unbinder;

    public OptionsSongDialog() {
        new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_options_song, container, false);
        // setSource may have run before the view existed, so the label is set here as well as
        // there.
        unbinder = ButterKnife.bind(this, view);

        if(mTvDelete != null){
            mTvDelete.setText(songSource == null ? R.string.delete : R.string.remove);
        }

        loadTask = new AsyncTask() {
            @Override
            public void onPreExecute() {
                if(mProgressLoading != null) {
                    mProgressLoading.setVisibility(View.VISIBLE);
                    mTvRingtone.setEnabled(false);
                    mTvShare.setEnabled(false);
                }
            }

            @Override
            public Object doInBackground(Object[] params) {

                if(song != null){
                    // An all-digit id is treated as a media store row id and appended to the
                    // external audio URI, e.g. id 42 gives that URI ending in /42; any other id
                    // goes through the song's file path instead.
                    ringtoneUri = TextUtils.isDigitsOnly(song.id) ? ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Long.parseLong(song.id)) : PermissionUtils.getFileUri(VBApp.instance, new File(song.path));
                }


                return null;
            }

            @Override
            public void onPostExecute(Object o) {

                if(mProgressLoading != null) {
                    mProgressLoading.setVisibility(View.GONE);
                    mTvRingtone.setEnabled(true);
                    mTvShare.setEnabled(true);
                }
            }
        };
        // The task's only output is the ringtoneUri field.
        loadTask.execute();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackgroundResource(android.R.color.transparent);
            }
        }
    }

    @Override
    public void dismiss() {

        dismissInternal(false, false);
        // Cancelling with interruption means onPostExecute is skipped if the lookup is still
        // running. Clearing the field makes a repeated dismiss skip this step.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    public void onClick(View view){
        // No song set, so the sheet just closes.
        if(song == null){
            dismiss();
            return;
        }
        switch (view.getId()){
            case R.id.tv_add_to_queue:
                List<Song> list = PlaybackQueue.getQueueCopy();
                // The live and stored queues are each checked separately, so the song is never
                // added twice to either.
                if (!list.contains(song)) {
                    list.add(song);
                    PlaybackQueue.setQueue(list, PlaybackQueue.getCurrentIndex());
                }

                List<Song> musicSavedList = MusicStore.getQueue();
                if (!musicSavedList.contains(song)) {
                    musicSavedList.add(song);
                    MusicStore.save(musicSavedList);
                }

                Toast.makeText(getActivity(), R.string.toast_add_to_queue_successfully,Toast.LENGTH_SHORT).show();

                // Analytics are logged only when the host is MusicActivity.
                if(getActivity() instanceof MusicActivity){
                    Analytics.logEvent(getActivity(), "songs_tab","more_add_to_queue");
                }
                break;
            case R.id.tv_play_next:
                Song current = PlaybackQueue.getCurrentMusic();
                // Same reordering as in the folder sheet: the song is removed, then inserted right
                // after the current one; e.g. [A, B, C] with current A and song C gives [A, C, B],
                // and index 0 is kept.
                if (current != null && !song.equals(current)) {
                    List<Song> queue = PlaybackQueue.getQueueCopy();
                    queue.remove(song);
                    int index = queue.indexOf(current);
                    queue.add(index + 1, song);
                    PlaybackQueue.setQueue(queue, Math.max(index, 0));

                    List<Song> musicSaved = MusicStore.getQueue();
                    musicSaved.remove(song);
                    int idx = musicSaved.indexOf(current);
                    musicSaved.add(idx + 1, song);
                    MusicStore.save(musicSaved);
                }

                Toast.makeText(getActivity(), R.string.play_next, Toast.LENGTH_SHORT).show();

                if(getActivity() instanceof MusicActivity){
                    Analytics.logEvent(getActivity(), "songs_tab","more_play_next");
                }
                break;
            case R.id.tv_ringtone:
                if(ringtoneUri != null){
                    UriActions.setRingtone(getActivity(), ringtoneUri);
                }

                if(getActivity() instanceof MusicActivity){
                    Analytics.logEvent(getActivity(), "songs_tab","more_set_as_ringtone");
                }
                break;
            case R.id.tv_add_to_playlist:
                // The playlist picker receives a one-element list holding this song's id.
                AddToPlaylistActivity.start(getActivity(), Collections.singletonList(song.id));

                if(getActivity() instanceof MusicActivity){
                    Analytics.logEvent(getActivity(), "songs_tab","more_add_to_playlist");
                }
                break;
            case R.id.tv_delete:
                if(song != null){
                    List<Song> listDelete = Collections.singletonList(song);

                    // The confirmation dialog does the actual delete or playlist removal, and only
                    // deletion is logged.
                    if(songSource == null) {
                        ConfirmDeleteSongDialog.showDeleteSongs(getActivity(), listDelete, null);

                        if(getActivity() instanceof MusicActivity){
                            Analytics.logEvent(getActivity(), "songs_tab","more_delete");
                        }
                    }else{
                        ConfirmDeleteSongDialog.showRemoveSongsFromPlaylist(getActivity(), songSource, listDelete, null);
                    }
                }
                break;
            case R.id.tv_share:
                if(ringtoneUri != null){
                    UriActions.share(getActivity(), ringtoneUri);
                }

                if(getActivity() instanceof MusicActivity){
                    Analytics.logEvent(getActivity(), "songs_tab","more_share");
                }
                break;
        }

        // Every branch closes the sheet, which also cancels the URI task.
        dismiss();
    }

    public void setSource(Playlist songSource, Song song) {
        this.songSource = songSource;
        this.song = song;

        if(mTvDelete != null){
            mTvDelete.setText(songSource == null ? R.string.delete : R.string.remove);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
