/*
 * Binds ManagePlaylistActivity's title, list and delete views from a source view, and routes
 * clicks through debouncing listeners: the delete view calls deletePlaylists and the back view
 * calls onBackPressed. unbind reverses this by clearing the activity's fields and the listeners,
 * then lets the base binding unbind its own views.
 */
package com.music.player.sound.booster.music.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.ui.base.BaseMiniPlayerActivity_ViewBinding;

public class ManagePlaylistActivity_ViewBinding extends BaseMiniPlayerActivity_ViewBinding {
    public ManagePlaylistActivity target;

    public View removeView;
    public View backView;

    public ManagePlaylistActivity_ViewBinding(ManagePlaylistActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRvPlaylist'", RecyclerView.class);
        // findRequiredView throws if the id is absent; the description string names the field and
        // method for that error message.
        View removeView = Utils.findRequiredView(source, R.id.tv_remove, "field 'mTvRemove' and method 'deletePlaylists'");
        target.mTvRemove = Utils.castView(removeView, R.id.tv_remove, "field 'mTvRemove'", TextView.class);

        // Kept in a field so unbind can later detach its click listener; backView is stored for
        // the same reason.
        this.removeView = removeView;
        removeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deletePlaylists();
            }
        });
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        ManagePlaylistActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRvPlaylist = null;
        target.mTvRemove = null;

        // Detaching the listeners drops the anonymous classes that hold the activity, so the views
        // no longer reference it.
        removeView.setOnClickListener(null);
        removeView = null;
        backView.setOnClickListener(null);
        backView = null;

        // The base binding is unbound last, after this class has cleared its own fields.
        super.unbind();
    }
}
