/*
 * Extends the mini-player binding, so one constructor call binds both layers. super() first binds
 * the shared mini-player views, and then this class fills the song-list fields and wires the
 * playAll, multiPick and back clicks. unbind() clears this layer's fields and listeners, then
 * calls super.unbind() to clear the base layer.
 */
package com.music.player.sound.booster.music.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.music.player.sound.booster.R;

public class BaseSongListActivity_ViewBinding extends BaseMiniPlayerActivity_ViewBinding {
  /**
   * This field shadows the base class's target with the subclass type; each layer nulls its own
   * copy in its own unbind().
   */
  public BaseSongListActivity target;

  public View viewTvSongCount;

  public View viewTvPlayAll;

  public View viewIvMultiPick;

  public View viewIvBack;

  public BaseSongListActivity_ViewBinding(final BaseSongListActivity target, View source) {
    // Runs first, so the mini-player fields are already bound when the song-list views are looked
    // up.
    super(target, source);

    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLayoutPlayAll = Utils.findRequiredViewAsType(source, R.id.layout_play_all, "field 'mLayoutPlayAll'", ViewGroup.class);
    // The song count text also acts as a button: tapping "(12)" starts playing all songs, the same
    // as the Play all button.
    view = Utils.findRequiredView(source, R.id.tv_song_count, "field 'mTvSongCount' and method 'playAll'");
    target.mTvSongCount = Utils.castView(view, R.id.tv_song_count, "field 'mTvSongCount'", TextView.class);
    viewTvSongCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playAll();
      }
    });
    target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'mRvSong'", RecyclerView.class);
    // The Play all button has no activity field; only this reference lets unbind() remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_play_all, "method 'playAll'");
    viewTvPlayAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_multi_pick, "method 'multiPick'");
    viewIvMultiPick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.multiPick();
      }
    });
    // The back icon calls onBackPressed(), which the activity forwards to its OnBackPressedDispatcher.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    BaseSongListActivity target = this.target;
    // Guards only this layer; super.unbind() makes the same check against the base class's target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLayoutPlayAll = null;
    target.mTvSongCount = null;
    target.mRvSong = null;

    viewTvSongCount.setOnClickListener(null);
    viewTvSongCount = null;
    viewTvPlayAll.setOnClickListener(null);
    viewTvPlayAll = null;
    viewIvMultiPick.setOnClickListener(null);
    viewIvMultiPick = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    // Called last; the base layer's target is still set at this point, so its own check passes.
    super.unbind();
  }
}
