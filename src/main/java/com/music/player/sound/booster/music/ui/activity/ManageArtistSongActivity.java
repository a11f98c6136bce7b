/*
 * Supplies the manage-songs screen with one artist's songs: loadArguments reads the artist id from
 * saved state or the launching intent, onSaveInstanceState writes it back under the same key, and
 * loadSongs asks MusicUtils for that artist's song list.
 */
package com.music.player.sound.booster.music.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.MusicUtils;
import com.Song;
import com.music.player.sound.booster.music.ui.base.BaseManageSongActivity;

import java.util.List;

public class ManageArtistSongActivity extends BaseManageSongActivity {
    public String artistId;

    @Override
    public void loadArguments(Bundle bundle) {
        artistId = bundle == null ?
                getIntent().getStringExtra("KEY_ARTIST_ID") :
                bundle.getString("KEY_ARTIST_ID");
        // An absent or empty id becomes "-1", so loadSongs always gets a non-null id to look up.
        if (TextUtils.isEmpty(artistId)) {
            artistId = "-1";
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("KEY_ARTIST_ID", artistId);
    }

    @Override
    public List<Song> loadSongs() {
        return MusicUtils.getArtist(this, artistId).getSongs();
    }

}
