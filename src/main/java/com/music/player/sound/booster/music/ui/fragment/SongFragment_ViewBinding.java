/*
 * Binds SongFragment's list and count views by id and routes the play-all and multi-pick icons'
 * clicks to playAll and multiPick. The constructor must run before the fragment touches those
 * views. unbind reverses every assignment and listener and may run only once.
 */
package com.music.player.sound.booster.music.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.music.player.sound.booster.R;

public class SongFragment_ViewBinding implements Unbinder {
    public SongFragment target;
    public View viewPlayAll;
    public View viewMultiPick;

    public SongFragment_ViewBinding(final SongFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the
        // quoted text names the field in that message.
        target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'mRvSong'", RecyclerView.class);
        target.mTvSongCount = Utils.findRequiredViewAsType(source, R.id.tv_song_count, "field 'mTvSongCount'", TextView.class);
        viewPlayAll = Utils.findRequiredView(source, R.id.iv_play_all, "method 'playAll'");
        // The debouncing listener drops a click that arrives while an earlier one is still
        // settling, through a flag shared by all such listeners, so a double tap starts play-all
        // once.
        viewPlayAll.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.playAll();
            }
        });
        viewMultiPick = Utils.findRequiredView(source, R.id.iv_multi_pick, "method 'multiPick'");
        viewMultiPick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.multiPick();
            }
        });
    }

    @Override
    public void unbind() {
        SongFragment target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRvSong = null;
        target.mTvSongCount = null;
        // Removing the listeners drops their references to the fragment.
        viewPlayAll.setOnClickListener(null);
        viewPlayAll = null;
        viewMultiPick.setOnClickListener(null);
        viewMultiPick = null;
    }
}
