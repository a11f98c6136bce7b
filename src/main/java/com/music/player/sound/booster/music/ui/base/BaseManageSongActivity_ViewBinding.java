/*
 * Extends the mini-player binding. The constructor lets the base bind first, then fills
 * BaseManageSongActivity's title, list and action fields, and gives select all, the three actions
 * and the back arrow debounced click listeners that call the activity's methods. Every clickable
 * view is also kept in this object so unbind() can detach its listener; unbind() clears this level
 * and calls the base last, the reverse of construction.
 */
package com.music.player.sound.booster.music.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.music.player.sound.booster.R;

/**
 * Binds the manage-songs screen: title, select all, list and the three actions on the selection.
 */
public class BaseManageSongActivity_ViewBinding extends BaseMiniPlayerActivity_ViewBinding {
    /**
     * Null after unbind(), which is how a repeated call is caught.
     */
    public BaseManageSongActivity target;

    public View selectAllView;
    public View addToPlaylistView;
    public View addToQueueView;
    public View removeView;
    /**
     * The back arrow has no activity field, only a click handler, so this is the one reference to
     * it.
     */
    public View backView;

    public BaseManageSongActivity_ViewBinding(final BaseManageSongActivity target, View source) {
        // The base binding runs first so that its fields are in place before this level binds.
        super(target, source);

        this.target = target;

        // The Utils lookups throw IllegalStateException naming the field when a subclass's layout
        // lacks an id or holds the wrong view type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRvSong = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRvSong'", RecyclerView.class);
        // One lookup gives both the field and the click target; toggleSelectAll reads the selected
        // state of this same view.
        View view = Utils.findRequiredView(source, R.id.iv_select_all, "field 'mIvSelectAll' and method 'toggleSelectAll'");
        target.mIvSelectAll = Utils.castView(view, R.id.iv_select_all, "field 'mIvSelectAll'", ImageView.class);
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleSelectAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_to_playlist, "field 'mTvAddToPlaylist' and method 'addToPlaylist'");
        target.mTvAddToPlaylist = Utils.castView(view, R.id.tv_add_to_playlist, "field 'mTvAddToPlaylist'", TextView.class);
        addToPlaylistView = view;
        // Debouncing drops a repeat click that comes too soon, so a double tap does not open the
        // playlist picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addToPlaylist();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_to_queue, "field 'mTvAddToQueue' and method 'addToQueue'");
        target.mTvAddToQueue = Utils.castView(view, R.id.tv_add_to_queue, "field 'mTvAddToQueue'", TextView.class);
        addToQueueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addToQueue();
            }
        });
        // The same view serves as the Delete or the Remove button, depending on whether a playlist
        // is attached to the adapter.
        view = Utils.findRequiredView(source, R.id.tv_remove, "field 'mTvRemove' and method 'removeSongs'");
        target.mTvRemove = Utils.castView(view, R.id.tv_remove, "field 'mTvRemove'", TextView.class);
        removeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.removeSongs();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        BaseManageSongActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRvSong = null;
        target.mIvSelectAll = null;
        target.mTvAddToPlaylist = null;
        target.mTvAddToQueue = null;
        target.mTvRemove = null;

        selectAllView.setOnClickListener(null);
        selectAllView = null;
        addToPlaylistView.setOnClickListener(null);
        addToPlaylistView = null;
        addToQueueView.setOnClickListener(null);
        addToQueueView = null;
        removeView.setOnClickListener(null);
        removeView = null;
        backView.setOnClickListener(null);
        backView = null;

        // The base is released last, the reverse of the order in the constructor.
        super.unbind();
    }
}
