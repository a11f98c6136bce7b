/*
 * Binds WarningDialog's two text views for ButterKnife. Both are optional lookups because the
 * dialog inflates one of two layouts.
 */
package com.music.player.sound.booster.main.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.music.player.sound.booster.R;

public class WarningDialog_ViewBinding implements Unbinder {
    public WarningDialog target;

    public WarningDialog_ViewBinding(WarningDialog target, View source) {
        this.target = target;

        // A layout that lacks either id leaves that field null instead of throwing.
        target.mTvContent = Utils.findOptionalViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvOk = Utils.findOptionalViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    }

    @Override
    public void unbind() {
        WarningDialog target = this.target;
        // Calling unbind twice throws, because the first call nulls target.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvContent = null;
        target.mTvOk = null;
    }
}
