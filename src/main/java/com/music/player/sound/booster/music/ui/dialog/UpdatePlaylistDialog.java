/*
 * Uses one dialog both to create and to rename a playlist, stored through PlaylistStore. show
 * builds it from dialog_create_playlist; with no playlist it makes a new one from a random UUID
 * string. done rejects an empty name or one already used, then creates the playlist when its name
 * is empty and renames it otherwise. Either way it saves the whole list, shows a toast, posts a
 * LiveEventBus event, dismisses and then calls the listener.
 */
package com.music.player.sound.booster.music.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.BaseDialog;
import com.Playlist;
import com.PlaylistStore;
import com.PrefUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.base.view.VerticalGradientTextView;

import java.util.List;
import java.util.UUID;

public class UpdatePlaylistDialog extends BaseDialog {

    public EditText mEtName;
    public VerticalGradientTextView mTvDone;

    public Listener listener;
    public Playlist playlist;

    public interface Listener {
        void onPlaylistSaved(Playlist playlist);
    }

    public static void show(Context context, Playlist playlist, Listener listener) {
        Builder builder = new BaseDialog.Builder(context);
        builder.customView(R.layout.dialog_create_playlist, false);
        UpdatePlaylistDialog dialog = new UpdatePlaylistDialog(builder, playlist, listener);
        dialog.show();
    }

    public static void showCreate(Context context, Listener listener) {
        UpdatePlaylistDialog.show(context, null, listener);
    }

    public UpdatePlaylistDialog(Builder builder, Playlist playlist, Listener listener) {
        super(builder);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Binding against the dialog's window fills mEtName and mTvDone, which the lines below
        // use.
        ButterKnife.bind(this);
        this.playlist = playlist != null ? playlist : new Playlist(UUID.randomUUID().toString());
        this.listener = listener;

        // The field is filled with the current name; once it is all selected, the first keystroke
        // replaces it.
        mEtName.setText(this.playlist.name);
        // select all text
        mEtName.selectAll();

        setOnShowListener(dialog -> {
            // Posting to the EditText delays the focus request and the soft keyboard until after
            // the dialog has been shown.
            mEtName.post(() -> {
                mEtName.requestFocus();
                PrefUtils.showSoftInput(getContext(), mEtName);
            });
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void onInputPlaylistName(CharSequence s){
        // Only an empty field counts: "  " enables Done, while clearing the field disables it and
        // turns its gradient off.
        mTvDone.setEnabled(!TextUtils.isEmpty(s));
        mTvDone.setGradientEnabled(mTvDone.isEnabled());
    }

    public void done() {
        String name = mEtName.getText().toString();
        // Names are matched exactly with TextUtils.equals, so "Rock" and "rock" are different
        // names. Renaming a playlist to its current name finds that playlist itself, and the name
        // is refused as already taken.
        if (!TextUtils.isEmpty(name)) {
            List<Playlist> storedPlaylists = PlaylistStore.getPlaylists(getContext());
            Playlist existPlaylist = null;
            for (Playlist item : storedPlaylists) {
                if (TextUtils.equals(item.name, name)) {
                    existPlaylist = item;
                    break;
                }
            }

            if (existPlaylist == null) {
                // Create or rename is chosen by whether the playlist already has a name, not by
                // whether show was given a playlist.
                if (TextUtils.isEmpty(this.playlist.name)) {
                    this.playlist.name = name;
                    Context context = getContext();
                    List<Playlist> playlists = PlaylistStore.getPlaylists(context);
                    // new playlists go right after the first entry
                    playlists.add(1, this.playlist);
                    PlaylistStore.saveList(context, "playlist", playlists);
                    Toast.makeText(getContext(), R.string.toast_create_playlist_successfully, Toast.LENGTH_SHORT).show();
                    LiveEventBus.get("CREATE_PLAYLIST").post(this.playlist);
                    dismiss();
                    if (listener != null) {
                        listener.onPlaylistSaved(this.playlist);
                    }
                } else {
                    Context context = getContext();
                    Playlist updated = this.playlist;
                    List<Playlist> playlists = PlaylistStore.getPlaylists(context);
                    // The stored copy is found with indexOf, so by Playlist.equals, and is renamed
                    // in place so that saveList writes the new name. this.playlist then points to
                    // that stored instance, and the event and the listener receive it.
                    int index = playlists.indexOf(updated);
                    if (index != -1) {
                        updated = playlists.get(index);
                        updated.name = name;
                        PlaylistStore.saveList(context, "playlist", playlists);
                    }
                    this.playlist = updated;
                    Toast.makeText(getContext(), R.string.toast_rename_successfully, Toast.LENGTH_SHORT).show();
                    LiveEventBus.get("RENAME_PLAYLIST").post(this.playlist);
                    dismiss();
                    if (listener != null) {
                        listener.onPlaylistSaved(this.playlist);
                    }
                }
            } else {
                // Nothing is saved and the dialog stays open, so the user can type another name.
                Toast.makeText(getContext(), R.string.toast_playlist_name_exist, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.toast_cannot_empty_playlist_name, Toast.LENGTH_SHORT).show();
        }
    }
}
