/*
 * Binds SearchActivity's search field and song list on top of the mini-player binding, and sends
 * back-arrow clicks to onBackPressed. The base binding runs first in the constructor and last in
 * unbind(), so this level binds after it and releases before it.
 */
package com.music.player.sound.booster.music.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.ui.base.BaseMiniPlayerActivity_ViewBinding;

public class SearchActivity_ViewBinding extends BaseMiniPlayerActivity_ViewBinding {
    public SearchActivity target;
    public View backButton;

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'mRvSong'", RecyclerView.class);
        // Only the click handler needs this view, so it is kept here just to detach its listener
        // in unbind().
        backButton = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind() throws here, before super.unbind() is reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mEtSearch = null;
        target.mRvSong = null;
        backButton.setOnClickListener(null);
        backButton = null;
        super.unbind();
    }
}
