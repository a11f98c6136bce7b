/*
 * Binds PermissionDialog's views to its layout for ButterKnife. The close and allow images are
 * required and forward taps to onViewClicked, while the three text views are optional. unbind
 * clears the fields and listeners and may run only once.
 */
package com.music.player.sound.booster.main.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.music.player.sound.booster.R;

public class PermissionDialog_ViewBinding implements Unbinder {
    public PermissionDialog target;

    public View mCloseView;
    public View mAllowView;

    public PermissionDialog_ViewBinding(PermissionDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id. The description string
        // is used only in that error message.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = Utils.findRequiredViewAsType(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        mCloseView = view;
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is
        // still pending, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Optional lookups leave the field null when the layout lacks the id, so code that reads
        // these fields must allow null.
        target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findOptionalViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvEnd = Utils.findOptionalViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_allow, "field 'mIvAllow' and method 'onViewClicked'");
        target.mIvAllow = Utils.findRequiredViewAsType(view, R.id.iv_allow, "field 'mIvAllow'", ImageView.class);
        mAllowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PermissionDialog target = this.target;
        // A second unbind throws, since target is nulled on the first call.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvClose = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mTvEnd = null;
        target.mIvAllow = null;

        // Detaching the listeners drops their references to the dialog along with the view
        // references.
        mCloseView.setOnClickListener(null);
        mCloseView = null;

        mAllowView.setOnClickListener(null);
        mAllowView = null;
    }
}
