/*
 * Connects the folder sheet's three action views to its onClick. Each required view is looked up
 * by id and given a debounced listener that passes the clicked view on, so onClick can switch on
 * its id. unbind() detaches the listeners once, and a second call throws.
 */
package com.music.player.sound.booster.music.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.music.player.sound.booster.R;

public class OptionsFolderDialog_ViewBinding implements Unbinder {
  public OptionsFolderDialog target;

  public View playNextView;
  public View addToQueueView;
  public View addToPlaylistView;

  public OptionsFolderDialog_ViewBinding(final OptionsFolderDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_play_next, "method 'onClick'");
    playNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, since onClick branches on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_to_queue, "method 'onClick'");
    addToQueueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_to_playlist, "method 'onClick'");
    addToPlaylistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This binding set no dialog fields, so only the listeners and the stored views are cleared.
    target = null;

    playNextView.setOnClickListener(null);
    playNextView = null;
    addToQueueView.setOnClickListener(null);
    addToQueueView = null;
    addToPlaylistView.setOnClickListener(null);
    addToPlaylistView = null;
  }
}
