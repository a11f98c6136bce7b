/*
 * Lists every song on the device and keeps the rows in step with playback. onActivityCreated
 * builds the list and its adapter, subscribes to the song-deletion event and starts loader 2.
 * SongLoader runs MusicUtils.getAllSongs off the main thread, and onLoadFinished hands the result
 * to the adapter. The media callbacks then refresh the rows and the playing animation, once
 * songAdapter exists.
 */
package com.music.player.sound.booster.music.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BaseFragment;
import com.ContextLoader;
import com.MusicUtils;
import com.Song;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.adapter.RecyclerSongAdapter;
import com.music.player.sound.booster.music.ui.activity.ManageNormalSongActivity;

import java.util.List;

/**
 * Songs tab: every song of the device through loader id 2, with the count and play-all above the
 * list. A tap plays the list from that song.
 */
public class SongFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<Song>> {
    /**
     * Null until onActivityCreated; the media callbacks check it before use.
     */
    public RecyclerSongAdapter songAdapter;
    public RecyclerView mRvSong;
    public TextView mTvSongCount;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_song;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mRvSong and mTvSongCount must already be bound when onActivityCreated runs.
        mRvSong.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data; rows are filled once the loader delivers.
        songAdapter = new RecyclerSongAdapter(R.layout.recycler_item_song_main, null);
        songAdapter.bindToRecyclerView(mRvSong);
        // The listener gets the row count, which picks the plural form and fills the number: 1
        // gives the singular text, 12 the plural text with 12.
        songAdapter.setListener((songCount, isEmpty) -> mTvSongCount.setText(
                getResources().getQuantityString(R.plurals.song_count, songCount, songCount)));
        // observe(this, …) ties the subscription to the fragment's lifecycle. The event payload is
        // not read: any deletion restarts loader 2, which drops the old result and re-queries
        // every song.
        LiveEventBus.get("DELETE_SONG_FILE", List.class).observe(this, it -> LoaderManager.getInstance(SongFragment.this).restartLoader(2, null, SongFragment.this));
        // initLoader reuses a live loader with id 2 if one exists, otherwise it creates one
        // through onCreateLoader. The id must match the restartLoader call above.
        LoaderManager.getInstance(this).initLoader(2, null, this);
    }

    public void playAll() {
        // Plays exactly the list the adapter currently shows.
        Song.playAll(getActivity(), songAdapter.getData());
    }

    public void multiPick() {
        startActivity(new Intent(getActivity(), ManageNormalSongActivity.class));
    }

    @Override
    public Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        // id and args are ignored, so every loader this fragment creates is a SongLoader.
        return new SongLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Song>> loader, List<Song> songs) {
        // Replaces the whole list with each load, including after a restart.
        songAdapter.setNewData(songs);
    }

    @Override
    public void onLoaderReset(Loader<List<Song>> loader) {
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat mediaMetadata) {
        if (mediaMetadata != null && songAdapter != null) {
            // Every row is redrawn so that the playing mark follows the new track.
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        if (state != null && songAdapter != null) {
            // Only STATE_PLAYING turns the animation on; paused, buffering and every other state
            // turn it off.
            songAdapter.setAnimatePlayingTag(state.getState() == PlaybackStateCompat.STATE_PLAYING);
        }
    }

    /**
     * Static, so the loader holds no reference to the fragment and only keeps the context it was
     * given.
     */
    public static class SongLoader extends ContextLoader<List<Song>> {
        public SongLoader(Context context) {
            super(context);
        }

        @Override
        public List<Song> loadInBackground() {
            // Runs on the loader's worker thread, not the main thread.
            return MusicUtils.getAllSongs(context);
        }
    }
}
