/*
 * Confirmation dialog with two modes, chosen by whether a playlist is passed. A null playlist
 * deletes song files from the device; otherwise the songs are removed from that playlist only. The
 * constructor sets the message and button text for the mode and connects a MediaBrowserHelper, so
 * confirm() can send a custom action to the playback service; dismiss() disconnects it. After
 * confirming, other screens learn of the change through the "DELETE_SONG_FILE" or
 * "TOGGLE_SONGS_IN_PLAYLIST" event. Then onDone runs and the dialog closes.
 */
package com.music.player.sound.booster.music.ui.dialog;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Pair;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.MusicUtils;
import com.Folder;
import com.Playlist;
import com.Song;
import com.MediaBrowserHelper;
import com.BaseDialog;
import com.DoneCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.PlaybackQueue;
import com.MusicStore;
import com.ColoredTextBuilder;
import com.music.player.sound.booster.R;
import com.PlaylistStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConfirmDeleteSongDialog extends BaseDialog
        implements MediaBrowserHelper.Listener {

    public TextView mTvDelete;

    public TextView mTvMsg;

    /**
     * A null value selects file-deletion mode in both the constructor and confirm().
     */
    public Playlist playlist;
    public List<Song> songs;
    public DoneCallback onDone;
    /**
     * Connected in the constructor and released in dismiss(); confirm() uses its transport
     * controls in file-deletion mode.
     */
    public MediaBrowserHelper mediaHelper;

    public ConfirmDeleteSongDialog(Builder builder,
                                   Playlist playlist,
                                   List<Song> songs,
                                   DoneCallback onDone) {
        super(builder);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ButterKnife.bind(this);

        this.playlist = playlist;
        // A null list becomes empty, which gives the multi-song message and makes confirm() skip
        // the queue update.
        this.songs = songs == null ? new ArrayList<>() : songs;
        this.onDone = onDone;

        if (this.playlist == null) {
            // not in playlist => ask for delete file permanently
            if (this.songs.size() == 1) {
                Song song = this.songs.get(0);
                // Wraps the title in quotes; for a title Song A this gives "\"Song A\"", and
                // span() finds that exact text in the message to style it at size 16 in the song
                // colour.
                String stringToSpan = String.format(Locale.US, "\"%s\"", song.title);
                ColoredTextBuilder message
                        = ColoredTextBuilder.of(getContext()
                        .getString(R.string.dialog_ask_delete_single_song_file_msg, stringToSpan));
                message.span(stringToSpan);
                message.size(16);
                message.color(R.color.song_color);
                mTvMsg.setText(message);
            } else
                mTvMsg.setText(R.string.dialog_ask_delete_multi_song_files_msg);
            // The button reads "delete" for files and "remove" for playlist entries.
            mTvDelete.setText(R.string.delete);
        } else {
            // in playlist => ask for remove songs from playlist
            String countTxt = getContext()
                    .getResources()
                    .getQuantityString(
                            R.plurals.dialog_ask_remove_song_from_playlist_msg,
                            this.songs.size());
            mTvMsg.setText(countTxt);
            mTvDelete.setText(R.string.remove);
        }

        mediaHelper = new MediaBrowserHelper(getContext());
        // Registered as a listener, and connect() starts the session link that confirm() relies on
        // for getTransportControls().
        mediaHelper.listeners.add(this);
        if (mediaHelper != null) mediaHelper.connect();
    }

    /**
     * Passing a null playlist here makes the dialog behave like showDeleteSongs.
     */
    public static void showRemoveSongsFromPlaylist(Context context,
                                                   Playlist playlist,
                                                   List<Song> songs,
                                                   DoneCallback onDone) {
        Builder builder = new Builder(context);
        builder.customView(R.layout.dialog_confirm_delete_song, false);

        ConfirmDeleteSongDialog dialog =
                new ConfirmDeleteSongDialog(builder, playlist, songs, onDone);
        dialog.show();
    }

    public static void showDeleteSongs(Context context,
                                       List<Song> songs,
                                       DoneCallback onDone) {
        Builder builder = new Builder(context);
        builder.customView(R.layout.dialog_confirm_delete_song, false);

        ConfirmDeleteSongDialog dialog =
                new ConfirmDeleteSongDialog(builder, null, songs, onDone);
        dialog.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The helper is disconnected and unregistered after the dialog closes, on every exit path:
        // confirm, cancel or any other dismiss.
        if (mediaHelper != null) mediaHelper.disconnect();
        if (mediaHelper != null) mediaHelper.listeners.remove(this);
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {

    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
    }

    @Override
    public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {

    }

    public void confirm() {
        if (playlist == null) {
            // delete all song files from device
            for (Song song : songs) {
                File file = new File(song.path);
                file.delete();
                Context context = getContext();
                String path = file.getAbsolutePath();
                // Picks the internal or external audio content URI from the file path, then
                // deletes the row whose _data column equals that path.
                Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(path);
                context.getContentResolver()
                        .delete(contentUri,
                                "_data=?",
                                new String[]{path});

                List<Playlist> playlists = PlaylistStore.getPlaylists(context);
                for (Playlist playlist : playlists) {
                    // remove drops the first entry equal to the song in each playlist.
                    playlist.songs.remove(song);
                }
                PlaylistStore.saveList(context, "playlist", playlists);

                List<Folder> folders = MusicUtils.getLocalFolders(context);
                for (Folder folder : folders) {
                    folder.songs.remove(song);
                }
                PlaylistStore.saveList(context, "TABLE_LOCAL_FOLDER", folders);
            }
            // Skipped for an empty list. Otherwise the songs are removed from the music store and
            // the play queue first, and then the service is asked to re-prepare media against the
            // updated queue.
            if (!songs.isEmpty()) {
                MusicStore.removeSongs(songs);
                PlaybackQueue.removeFromQueue(songs);
                mediaHelper.getTransportControls().sendCustomAction("ACTION_REPREPARE_MEDIA", null);
            }

            // The toast is shown even when no songs were given.
            Toast.makeText(
                    getContext(),
                    R.string.toast_delete_successfully,
                    Toast.LENGTH_SHORT)
                    .show();

            // BaseSongListActivity observes this event and removes the same songs from its
            // adapter.
            LiveEventBus.get("DELETE_SONG_FILE")
                    .post(songs);
        } else {
            // This mutates the playlist object the caller passed in, then writes it over the
            // stored entry found by equals; if no stored entry matches, the list is saved
            // unchanged.
            playlist.songs.removeAll(songs);
            // remove all songs from playlist save to cached (persistent)
            Context context = getContext();
            List<Playlist> playlists = PlaylistStore.getPlaylists(context);
            int index = playlists.indexOf(playlist);
            if (index != -1)
                playlists.set(index, playlist);
            PlaylistStore.saveList(context, "playlist", playlists);

            // Posts the playlist and the removed songs as a pair so observers know which songs
            // left which playlist.
            LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST")
                    .post(new Pair<Playlist, List<Song>>(playlist, songs));
        }

        // Runs in both modes, after the stores have been saved.
        if (onDone != null)
            onDone.onDone();

        dismiss();
    }
}
