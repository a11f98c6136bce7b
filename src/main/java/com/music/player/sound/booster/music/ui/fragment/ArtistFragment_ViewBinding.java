/*
 * Connects ArtistFragment to its layout. The constructor looks up rv_artist, which must exist, and
 * stores it in mRvArtist. unbind clears the field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.music.player.sound.booster.music.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.music.player.sound.booster.R;

public class ArtistFragment_ViewBinding implements Unbinder {
    public ArtistFragment target;

    public ArtistFragment_ViewBinding(ArtistFragment target, View source) {
        this.target = target;
        target.mRvArtist = Utils.findRequiredViewAsType(source, R.id.rv_artist, "field 'mRvArtist'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ArtistFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRvArtist = null;
    }
}
