/*
 * Binds MusicActivity's tab strip and pager and attaches debouncing click listeners: the file
 * button opens local files, the search button opens search, and the back button calls
 * onBackPressed. unbind clears the activity's fields, detaches each listener and drops the stored
 * button views before the base binding unbinds.
 */
package com.music.player.sound.booster.music.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.ui.base.BaseMiniPlayerActivity_ViewBinding;
import com.music.player.sound.booster.tablayout.TabSegment;

public class MusicActivity_ViewBinding extends BaseMiniPlayerActivity_ViewBinding {
    public MusicActivity target;

    public View fileButton;
    public View searchButton;
    public View backButton;

    public MusicActivity_ViewBinding(MusicActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView throws if a view id is absent and the cast throws on the wrong type, so
        // a layout lacking any of these ids fails at bind time.
        target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tab_segment, "field 'mTabSegment'", TabSegment.class);
        target.mVpMusic = Utils.findRequiredViewAsType(source, R.id.vp_music, "field 'mVpMusic'", ViewPager.class);

        View fileButton = Utils.findRequiredView(source, R.id.iv_file, "method 'openLocalFile'");
        // Stored so unbind can remove the listener later; searchButton and backButton are kept for
        // the same reason.
        this.fileButton = fileButton;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap opens one screen.
        fileButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openLocalFile();
            }
        });
        View searchButton = Utils.findRequiredView(source, R.id.iv_search, "method 'openSearch'");
        this.searchButton = searchButton;
        searchButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openSearch();
            }
        });
        View backButton = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
        this.backButton = backButton;
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        MusicActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabSegment = null;
        target.mVpMusic = null;

        // Detaching the listeners releases the anonymous classes that hold the activity.
        fileButton.setOnClickListener(null);
        fileButton = null;
        searchButton.setOnClickListener(null);
        searchButton = null;
        backButton.setOnClickListener(null);
        backButton = null;

        super.unbind();
    }
}
