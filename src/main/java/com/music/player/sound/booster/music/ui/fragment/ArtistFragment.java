/*
 * Lists the device's artists in one column and reloads them when songs are deleted.
 * onActivityCreated binds the adapter and starts loader 3. ArtistLoader then reads artists through
 * MusicUtils in the background and passes them to onLoadFinished. A DELETE_SONG_FILE event
 * restarts loader 3. Playback callbacks redraw rows or set the playing animation, and they do
 * nothing before the adapter exists.
 */
package com.music.player.sound.booster.music.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Artist;
import com.BaseFragment;
import com.ContextLoader;
import com.MusicUtils;
import com.PrefUtils;
import com.SpacingItemDecoration;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.adapter.RecyclerArtistAdapter;

import java.util.List;

public class ArtistFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<Artist>> {
    public RecyclerArtistAdapter artistAdapter;
    public RecyclerView mRvArtist;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_artist;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mRvArtist.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.artistAdapter = new RecyclerArtistAdapter(R.layout.recycler_item_artist_main, null);
        this.artistAdapter.bindToRecyclerView(this.mRvArtist);
        // The spacing values are dp converted to pixels, and the span count of 1 matches the
        // one-column LinearLayoutManager above.
        this.mRvArtist.addItemDecoration(new SpacingItemDecoration(1, 1, 0, PrefUtils.dpToPx(getActivity(), 12.0f), 0, PrefUtils.dpToPx(getActivity(), 1.0f), true));
        // This uses the same id 3 as initLoader below, so the running loader is replaced and the
        // list is queried again.
        LiveEventBus.get("DELETE_SONG_FILE", List.class).observe(this, it -> LoaderManager.getInstance(ArtistFragment.this).restartLoader(3, null, ArtistFragment.this));
        LoaderManager.getInstance(this).initLoader(3, null, this);
    }

    @Override
    public Loader<List<Artist>> onCreateLoader(int id, Bundle args) {
        return new ArtistLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Artist>> loader, List<Artist> list) {
        this.artistAdapter.setNewData(list);
    }

    @Override
    public void onLoaderReset(Loader<List<Artist>> loader) {
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat mediaMetadata) {
        if (mediaMetadata != null && this.artistAdapter != null) {
            // Every row is rebound; null metadata and calls made before the adapter exists are
            // skipped.
            this.artistAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        if (state != null && this.artistAdapter != null) {
            // The animation is on only for STATE_PLAYING; paused, buffering and stopped states all
            // turn it off.
            this.artistAdapter.setAnimatePlaying(state.getState() == PlaybackStateCompat.STATE_PLAYING);
        }
    }

    /**
     * The class is static, so it keeps no reference to the fragment; it reads the context held by
     * ContextLoader.
     */
    public static class ArtistLoader extends ContextLoader {
        public ArtistLoader(Context context) {
            super(context);
        }

        @Override
        public List<Artist> loadInBackground() {
            return MusicUtils.getArtists(this.context);
        }
    }
}
