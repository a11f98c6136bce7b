/*
 * Filters the device's songs as the user types. A loader fetches all songs into allSongs, and
 * search() runs on every text change and again when loading finishes, matching the trimmed query
 * against titles in memory and replacing the adapter's data. An empty query shows nothing rather
 * than every song.
 */
package com.music.player.sound.booster.music.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ContextLoader;
import com.MusicUtils;
import com.Song;
import com.ThemeHelper;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.adapter.RecyclerSongAdapter;
import com.music.player.sound.booster.music.ui.base.BaseMiniPlayerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Song search: the songs whose title contains the typed text, any case; a tap plays them from
 * the tapped song, as on the Songs tab.
 */
public class SearchActivity extends BaseMiniPlayerActivity implements LoaderManager.LoaderCallbacks<List<Song>> {
    public EditText mEtSearch;
    public RecyclerView mRvSong;
    public RecyclerSongAdapter songAdapter;
    /**
     * Starts empty so that a search before the loader returns simply finds no matches.
     */
    public List<Song> allSongs = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ThemeHelper.applyTo(this);
        // Views are bound from the window's decor view after super.onCreate and before mRvSong and
        // mEtSearch are first used below.
        ButterKnife.bind(this, getWindow().getDecorView());

        mRvSong.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; every list the adapter shows comes from search().
        songAdapter = new RecyclerSongAdapter(R.layout.recycler_item_song_main, null);
        songAdapter.bindToRecyclerView(mRvSong);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search();
            }
        });
        // Loader id 6 with this activity as callbacks; the songs arrive in onLoadFinished.
        LoaderManager.getInstance(this).initLoader(6, null, this);
    }

    public void search() {
        // Example: typing "  Love " gives the query "love", which matches the titles "Lovely" and
        // "ALL YOU NEED IS LOVE". Locale.ROOT keeps the case folding the same whatever the device
        // language.
        String query = mEtSearch.getText().toString().trim().toLowerCase(Locale.ROOT);
        List<Song> matches = new ArrayList<>();
        if (!query.isEmpty()) {
            for (Song song : allSongs) {
                // Songs without a title never match.
                if (song.title != null && song.title.toLowerCase(Locale.ROOT).contains(query)) {
                    matches.add(song);
                }
            }
        }
        songAdapter.setNewData(matches);
    }

    @Override
    public Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        return new AllSongsLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<List<Song>> loader, List<Song> songs) {
        allSongs = songs;
        // Re-runs the current query so that text typed while songs were loading is applied once
        // they arrive.
        search();
    }

    @Override
    public void onLoaderReset(Loader<List<Song>> loader) {
    }

    public static class AllSongsLoader extends ContextLoader<List<Song>> {
        public AllSongsLoader(Context context) {
            super(context);
        }

        @Override
        public List<Song> loadInBackground() {
            // Every load fetches all songs; filtering happens only in memory, in search().
            return MusicUtils.getAllSongs(context);
        }
    }
}
