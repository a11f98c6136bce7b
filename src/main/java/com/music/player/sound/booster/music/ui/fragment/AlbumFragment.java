/*
 * Shows the device's albums in a grid and keeps it current. onActivityCreated sizes the grid from
 * the screen width, binds the adapter and starts loader 4. AlbumLoader then reads albums through
 * MusicUtils in the background and hands them to onLoadFinished. A DELETE_SONG_FILE event restarts
 * loader 4 so that deleted songs leave the grid. Playback callbacks only redraw rows or switch the
 * playing animation, and they wait until the adapter exists.
 */
package com.music.player.sound.booster.music.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Album;
import com.BaseFragment;
import com.ContextLoader;
import com.MusicUtils;
import com.PrefUtils;
import com.SpacingItemDecoration;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.adapter.RecyclerAlbumAdapter;

import java.util.List;

public class AlbumFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<Album>> {
    public RecyclerAlbumAdapter albumAdapter;
    public RecyclerView mRvAlbum;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // At least two columns, one per 150 units of available width
        int spanCount = Math.max(PrefUtils.pxToDp(getContext(), PrefUtils.getScreenWidth(getContext())) / 150, 2);
        this.mRvAlbum.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        // The adapter starts with no data; rows arrive in onLoadFinished.
        this.albumAdapter = new RecyclerAlbumAdapter(R.layout.recycler_item_album_main, null);
        this.albumAdapter.bindToRecyclerView(this.mRvAlbum);
        // The gaps are given in dp and converted to pixels, so they keep the same physical size on
        // every screen density.
        int spacingX = PrefUtils.dpToPx(getActivity(), 22.0f);
        int spacingY = PrefUtils.dpToPx(getActivity(), 27.0f);
        this.mRvAlbum.addItemDecoration(new SpacingItemDecoration(spanCount, 1, spacingX, spacingY, spacingX, PrefUtils.dpToPx(getActivity(), 18.0f), true));
        // restartLoader drops the current result and queries again. initLoader below instead
        // reuses a loader that already exists for id 4.
        LiveEventBus.get("DELETE_SONG_FILE", List.class).observe(this, it -> LoaderManager.getInstance(AlbumFragment.this).restartLoader(4, null, AlbumFragment.this));
        LoaderManager.getInstance(this).initLoader(4, null, this);
    }

    @Override
    public Loader<List<Album>> onCreateLoader(int id, Bundle args) {
        return new AlbumLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Album>> loader, List<Album> list) {
        this.albumAdapter.setNewData(list);
    }

    @Override
    public void onLoaderReset(Loader<List<Album>> loader) {
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat mediaMetadata) {
        // Null metadata is ignored, and so are calls made before onActivityCreated while the
        // adapter is still null; otherwise every row is rebound.
        if (mediaMetadata != null && this.albumAdapter != null) {
            this.albumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        if (state != null && this.albumAdapter != null) {
            // The animation runs only while playing.
            this.albumAdapter.setAnimatePlaying(state.getState() == PlaybackStateCompat.STATE_PLAYING);
        }
    }

    /**
     * The class is static, so it holds no reference to the fragment; it reads the context kept by
     * ContextLoader.
     */
    public static class AlbumLoader extends ContextLoader {
        public AlbumLoader(Context context) {
            super(context);
        }

        @Override
        public List<Album> loadInBackground() {
            return MusicUtils.getAlbums(this.context);
        }
    }
}
