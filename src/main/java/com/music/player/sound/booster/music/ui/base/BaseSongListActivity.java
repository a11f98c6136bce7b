/*
 * Builds a vertical song-list screen on top of the mini-player base. onCreate binds the views and
 * creates the adapter. It then hooks the count and empty-state updates and the song-deleted event,
 * and starts a loader whose background thread calls getSongs(). onLoadFinished hands the result to
 * the adapter. Media session callbacks from the base class refresh the adapter's now-playing
 * marker and its animation. playAll hands the adapter's current data to Song.playAll.
 */
package com.music.player.sound.booster.music.ui.base;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ContextLoader;
import com.Song;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ThemeHelper;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.adapter.RecyclerSongAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base for screens that list songs. Subclasses supply getSongs() and multiPick(). The list loads
 * through LoaderManager under loader id 5.
 */
public abstract class BaseSongListActivity extends BaseMiniPlayerActivity
        implements LoaderManager.LoaderCallbacks<List<Song>> {

    public RecyclerSongAdapter songAdapter;

    public ViewGroup mLayoutPlayAll;
    public TextView mTvSongCount;
    public RecyclerView mRvSong;
    public TextView mTvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window itself transparent, so only the layout's own backgrounds are drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ThemeHelper.applyTo(this);
        // ButterKnife finds BaseSongListActivity_ViewBinding for this class, which fills mRvSong,
        // mTvSongCount, mLayoutPlayAll, mTvTitle and the mini-player fields; every use of those
        // fields below depends on this call running first.
        ButterKnife.bind(this, getWindow().getDecorView());

        mRvSong.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter starts with no data; the real list arrives later in onLoadFinished via
        // setNewData.
        songAdapter = new RecyclerSongAdapter(R.layout.recycler_item_song_in_album, null);
        songAdapter.bindToRecyclerView(mRvSong);
        songAdapter.setEmptyView(R.layout.layout_empty_songs, mRvSong);

        // The adapter reports the count and whether the list is empty; for example, 0 songs shows
        // "(0)" and hides the Play all row, and 12 songs shows "(12)" and shows it.
        songAdapter.setListener((songCount, empty) -> {
            mTvSongCount.setText(String.format(Locale.US, "(%d)", songCount));
            mLayoutPlayAll.setVisibility(empty ? View.GONE : View.VISIBLE);
        });

        // ConfirmDeleteSongDialog posts this event after deleting files; observing with this
        // activity as lifecycle owner stops delivery once the activity is destroyed.
        LiveEventBus.get("DELETE_SONG_FILE", List.class)
                .observe(this, songs -> {
                    if (songAdapter != null) songAdapter.removeSongs(songs);
                });

        // initLoader reuses an existing loader with the same id, so a recreated activity gets the
        // previous result instead of loading again.
        LoaderManager.getInstance(this).initLoader(5, null, this);
    }

    @Override
    public Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        return new SongListLoader(this);
    }

    public static class SongListLoader extends ContextLoader {

        /**
         * Held weakly so a load still running in the background does not keep a finished activity
         * in memory.
         */
        public final WeakReference<BaseSongListActivity> activityRef;

        public SongListLoader(BaseSongListActivity activity) {
            super(activity);
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Runs off the main thread, so each subclass's getSongs() runs on a background thread too.
         * If the activity has been collected, this returns an empty list.
         */
        @Override
        public Object loadInBackground() {
            BaseSongListActivity activity = activityRef.get();
            return activity != null
                    ? activity.getSongs()
                    : new ArrayList<>();
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Song>> loader) {
    }

    @Override
    public void onLoadFinished(Loader<List<Song>> loader, List<Song> data) {
        // getSongs() must not return null, because size() is called on the result here.
        mTvSongCount.setText(String.format(Locale.US, "(%d)", data.size()));
        songAdapter.setNewData(data);
    }

    public abstract List<Song> getSongs();

    public void updateTitle(String title) {
        mTvTitle.setText(title);
    }

    public void updateTitle(int resTitle) {
        mTvTitle.setText(resTitle);
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the dispatcher instead of the default handling.
        getOnBackPressedDispatcher().onBackPressed();
    }

    public abstract void multiPick();

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);
        // Any new track redraws every row, so the now-playing marker moves to the current song.
        if (metadata != null && songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);
        if (state != null && songAdapter != null) {
            // Only STATE_PLAYING turns the animation on; paused, buffering or stopped states all
            // turn it off.
            songAdapter.setAnimatePlayingTag(state.getState() == PlaybackStateCompat.STATE_PLAYING);
        }
    }

    public void playAll() {
        if (songAdapter != null) {
            // Plays whatever the adapter currently holds, including any removals made by the
            // delete event.
            Song.playAll(this, songAdapter.getData());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_base_song_list;
    }
}
