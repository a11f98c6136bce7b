/*
 * Finds the mini-player views in an activity's inflated layout, assigns them to the activity's
 * fields, and wires three click handlers that call back into the activity. The constructor does
 * all the binding in one pass. unbind() clears the activity fields and detaches the listeners.
 * unbind() can succeed only once, because it nulls target before anything else. The three view
 * references kept here exist so unbind() can reach the views and remove their listeners.
 */
package com.music.player.sound.booster.music.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.base.view.MediaSeekBar;

public class BaseMiniPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); the null check in unbind() tests this field to
   * reject a second call.
   */
  public BaseMiniPlayerActivity target;

  public View viewLayoutMiniPlayer;

  public View viewIvMiniPlay;

  public View viewIvMiniQueue;

  public BaseMiniPlayerActivity_ViewBinding(final BaseMiniPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'mLayoutBg'", ViewGroup.class);
    // findRequiredView throws if the id is not in the layout; the description string only names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.layout_mini_player, "field 'mLayoutMiniPlayer' and method 'showPlayingCard'");
    target.mLayoutMiniPlayer = Utils.castView(view, R.id.layout_mini_player, "field 'mLayoutMiniPlayer'", ViewGroup.class);
    viewLayoutMiniPlayer = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap opens the
    // playing card once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPlayingCard();
      }
    });
    target.mRvQueue = Utils.findRequiredViewAsType(source, R.id.rv_queue, "field 'mRvQueue'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_mini_play, "field 'mIvPlay' and method 'togglePlay'");
    target.mIvPlay = Utils.castView(view, R.id.iv_mini_play, "field 'mIvPlay'", ImageView.class);
    viewIvMiniPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.togglePlay();
      }
    });
    target.mSbProgress = Utils.findRequiredViewAsType(source, R.id.sb_mini_progress, "field 'mSbProgress'", MediaSeekBar.class);
    // The queue icon has no activity field, only a click handler, so this binding's reference is
    // the only handle unbind() has on it.
    view = Utils.findRequiredView(source, R.id.iv_mini_queue, "method 'showQueue'");
    viewIvMiniQueue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showQueue();
      }
    });
  }

  @Override
  public void unbind() {
    BaseMiniPlayerActivity target = this.target;
    // A second unbind() lands here, because the first call already cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutBg = null;
    target.mLayoutMiniPlayer = null;
    target.mRvQueue = null;
    target.mIvPlay = null;
    target.mSbProgress = null;

    // These listeners hold the target, so they are removed as well as the fields to stop the views
    // from keeping the activity alive.
    viewLayoutMiniPlayer.setOnClickListener(null);
    viewLayoutMiniPlayer = null;
    viewIvMiniPlay.setOnClickListener(null);
    viewIvMiniPlay = null;
    viewIvMiniQueue.setOnClickListener(null);
    viewIvMiniQueue = null;
  }
}
