/*
 * Connects LocalFolderActivity to its layout. The constructor looks up the required views, stores
 * them in the activity's fields, and hooks up the scan and back clicks. unbind undoes all of it.
 * The click views are kept here because unbind must detach their listeners.
 */
package com.music.player.sound.booster.music.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.ui.base.BaseMiniPlayerActivity_ViewBinding;

/**
 * Binds LocalFolderActivity's list, title and empty text; scan and back are its click handlers.
 */
public class LocalFolderActivity_ViewBinding extends BaseMiniPlayerActivity_ViewBinding {
    public LocalFolderActivity target;

    /**
     * Kept only so that unbind can remove the listener.
     */
    public View scanView;
    public View backView;

    public LocalFolderActivity_ViewBinding(LocalFolderActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mRvFolder = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRvFolder'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.tv_scan, "method 'scan'");
        this.scanView = view;
        // Debouncing drops a tap that arrives while an earlier one is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scan();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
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
        LocalFolderActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be released along with the activity.
        target.mTvTitle = null;
        target.mTvEmpty = null;
        target.mRvFolder = null;

        // Listeners are removed before the references are dropped, because they hold target.
        scanView.setOnClickListener(null);
        scanView = null;
        backView.setOnClickListener(null);
        backView = null;

        // The base class clears the fields it bound.
        super.unbind();
    }
}
