/*
 * Confirmation dialog for deleting playlists. The static show method builds the dialog from its
 * custom layout. The constructor binds the views and sets a message pluralised by the count.
 * confirm() removes the chosen playlists from the stored list, saves it under the "playlist" key,
 * runs the callback and dismisses. Cancel is wired to dismiss() by the binding.
 */
package com.music.player.sound.booster.music.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.BaseDialog;
import com.DoneCallback;
import com.Playlist;
import com.music.player.sound.booster.R;
import com.PlaylistStore;

import java.util.ArrayList;
import java.util.List;

public class ConfirmDeletePlaylistDialog extends BaseDialog {

    public TextView mTvMsg;
    public List<Playlist> playlistsToDelete;
    public DoneCallback onConfirmed;

    public ConfirmDeletePlaylistDialog(Builder builder,
                                       List<Playlist> playlistsToDelete,
                                       DoneCallback onConfirmed) {
        super(builder);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Binds mTvMsg and the buttons through ConfirmDeletePlaylistDialog_ViewBinding; mTvMsg
        // must be set before the message is written below.
        ButterKnife.bind(this);

        // A null list becomes empty, so the message uses the count 0 and confirm() removes
        // nothing.
        this.playlistsToDelete = playlistsToDelete == null
                ? new ArrayList<>()
                : playlistsToDelete;
        this.onConfirmed = onConfirmed;

        // getQuantityString picks the plural form from the count, so deleting 1 playlist and
        // deleting 3 can show different wording.
        String msg = getContext()
                .getResources()
                .getQuantityString(
                        R.plurals.dialog_ask_delete_playlist_msg,
                        this.playlistsToDelete.size());
        mTvMsg.setText(msg);
    }

    public static void showConfirmDeletePlaylistDialog(Context context,
                                                       List<Playlist> playlistsToDelete,
                                                       DoneCallback onConfirmed) {
        Builder builder = new Builder(context);
        builder.customView(R.layout.dialog_confirm_delete_playlist, false);

        ConfirmDeletePlaylistDialog dialog =
                new ConfirmDeletePlaylistDialog(builder, playlistsToDelete, onConfirmed);
        dialog.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void confirm() {
        Context context = getContext();
        List<Playlist> playlists = PlaylistStore.getPlaylists(context);
        // removeAll matches stored playlists against the selection using Playlist.equals.
        playlists.removeAll(playlistsToDelete);

        // The whole remaining list is written back, replacing the stored one.
        PlaylistStore.saveList(context, "playlist", playlists);

        // The callback runs after the save, so a caller that reloads playlists sees the deletion.
        if (onConfirmed != null)
            onConfirmed.onDone();

        dismiss();
    }
}
