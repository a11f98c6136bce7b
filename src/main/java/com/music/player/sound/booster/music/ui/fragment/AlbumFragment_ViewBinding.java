/*
 * Connects AlbumFragment to its layout. The constructor looks up rv_album, which must exist in the
 * layout, and stores it in mRvAlbum. unbind clears that field and the target, and a second unbind
 * throws IllegalStateException.
 */
package com.music.player.sound.booster.music.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.music.player.sound.booster.R;

public class AlbumFragment_ViewBinding implements Unbinder {
    public AlbumFragment target;

    public AlbumFragment_ViewBinding(AlbumFragment target, View source) {
        this.target = target;
        target.mRvAlbum = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRvAlbum'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AlbumFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRvAlbum = null;
    }
}
