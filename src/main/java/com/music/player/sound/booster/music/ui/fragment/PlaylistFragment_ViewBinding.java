/*
 * Wires PlaylistFragment to its layout. The constructor finds the header and list views, which
 * must exist, and sets debounced click listeners on five buttons. Four of them forward to the
 * fragment's open and multi-pick methods. The create button shows UpdatePlaylistDialog and reports
 * the new playlist to onPlaylistAdded. The listener views are kept in fields so that unbind can
 * detach them.
 */
package com.music.player.sound.booster.music.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.ui.dialog.UpdatePlaylistDialog;

public class PlaylistFragment_ViewBinding implements Unbinder {
    public PlaylistFragment target;
    public View viewMostPlayed;
    public View viewLastAdded;
    public View viewRecentlyPlayed;
    public View viewMultiPick;
    public View viewCreatePlaylist;

    /**
     * The target parameter is final so the anonymous listeners can capture it. Each required
     * lookup throws if its id is missing from the layout, so a renamed id fails when binding.
     */
    public PlaylistFragment_ViewBinding(final PlaylistFragment target, View source) {
        this.target = target;
        target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", LinearLayout.class);
        target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
        View lastAddedView = Utils.findRequiredView(source, R.id.layout_last_added, "method 'openLastAdded'");
        this.viewLastAdded = lastAddedView;
        // The debouncing listener ignores a second click until the first has been handled, so a
        // double tap opens the screen once.
        lastAddedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openLastAdded();
            }
        });
        View recentlyPlayedView = Utils.findRequiredView(source, R.id.layout_recently_played, "method 'openRecentlyPlayed'");
        this.viewRecentlyPlayed = recentlyPlayedView;
        recentlyPlayedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openRecentlyPlayed();
            }
        });
        View mostPlayedView = Utils.findRequiredView(source, R.id.layout_most_played, "method 'openMostPlayed'");
        this.viewMostPlayed = mostPlayedView;
        mostPlayedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openMostPlayed();
            }
        });
        View multiPickView = Utils.findRequiredView(source, R.id.iv_multi_pick, "method 'multiPick'");
        this.viewMultiPick = multiPickView;
        multiPickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.multiPick();
            }
        });
        View createPlaylistView = Utils.findRequiredView(source, R.id.iv_create_playlist, "method 'createPlaylist'");
        this.viewCreatePlaylist = createPlaylistView;
        createPlaylistView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The dialog gets the activity, not the fragment; its callback passes the created
                // playlist to onPlaylistAdded.
                UpdatePlaylistDialog.showCreate(target.getActivity(),(playlist)->{
                    target.onPlaylistAdded(playlist);
                });
            }
        });
    }

    @Override
    public void unbind() {
        PlaylistFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLayoutHeader = null;
        target.mRvPlaylist = null;
        // Listeners are removed before the fields are cleared, so the views no longer call into
        // the fragment.
        this.viewLastAdded.setOnClickListener(null);
        this.viewLastAdded = null;
        this.viewRecentlyPlayed.setOnClickListener(null);
        this.viewRecentlyPlayed = null;
        this.viewMostPlayed.setOnClickListener(null);
        this.viewMostPlayed = null;
        this.viewMultiPick.setOnClickListener(null);
        this.viewMultiPick = null;
        this.viewCreatePlaylist.setOnClickListener(null);
        this.viewCreatePlaylist = null;
    }
}
