/*
 * Wires the song-options dialog's views into the target's fields and sends the clicks of six rows
 * to its one onClick method, which must tell them apart by the view it receives. The constructor
 * finds each view by id, casts and stores the ones the dialog reads, and keeps every clickable
 * view in its own field so that unbind can detach the listeners later. unbind works once: it nulls
 * target first, so a second call throws.
 */
package com.music.player.sound.booster.music.ui.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.music.player.sound.booster.R;

public class OptionsSongDialog_ViewBinding implements Unbinder {
  public OptionsSongDialog target;

  public OptionsSongDialog_ViewBinding(OptionsSongDialog target, View source) {
    this.target = target;

    // If the layout lacks any id used here, the find call throws an IllegalStateException that
    // names the field, so each id must be present.
    target.mProgressLoading = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'mProgressLoading'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_ringtone, "field 'mTvRingtone' and method 'onClick'");
    target.mTvRingtone = Utils.castView(view, R.id.tv_ringtone, "field 'mTvRingtone'", TextView.class);
    ringtoneView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onClick'");
    target.mTvShare = Utils.castView(view, R.id.tv_share, "field 'mTvShare'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three rows bind only a click and no field, so the dialog can identify them only
    // through the View passed to onClick.
    view = Utils.findRequiredView(source, R.id.tv_play_next, "method 'onClick'");
    playNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_to_queue, "method 'onClick'");
    addToQueueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_to_playlist, "method 'onClick'");
    addToPlaylistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OptionsSongDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressLoading = null;
    target.mTvRingtone = null;
    target.mTvShare = null;
    target.mTvDelete = null;

    // Each listener is cleared before its reference is dropped, so the views no longer call back
    // into a dialog whose bindings are gone.
    ringtoneView.setOnClickListener(null);
    ringtoneView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    playNextView.setOnClickListener(null);
    playNextView = null;
    addToQueueView.setOnClickListener(null);
    addToQueueView = null;
    addToPlaylistView.setOnClickListener(null);
    addToPlaylistView = null;
  }

  public View ringtoneView;
  public View shareView;
  public View deleteView;
  public View playNextView;
  public View addToQueueView;
  public View addToPlaylistView;
}
