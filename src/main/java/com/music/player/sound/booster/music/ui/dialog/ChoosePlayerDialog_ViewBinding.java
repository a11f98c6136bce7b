/*
 * Attaches debounced click handlers for the two player options and for cancel. No dialog fields
 * are filled. Both player options go to the same choosePlayer(v), which tells them apart by view
 * id. unbind() detaches the three listeners and succeeds only once.
 */
package com.music.player.sound.booster.music.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.music.player.sound.booster.R;

public class ChoosePlayerDialog_ViewBinding implements Unbinder {
  public ChoosePlayerDialog target;

  public View viewTvOtherPlayer;

  public View viewTvBuildinPlayer;

  public View viewTvCancel;

  public ChoosePlayerDialog_ViewBinding(final ChoosePlayerDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_other_player, "method 'choosePlayer'");
    viewTvOtherPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so choosePlayer can switch on its id.
        target.choosePlayer(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buildin_player, "method 'choosePlayer'");
    viewTvBuildinPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choosePlayer(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    // Nothing on the dialog needs clearing, so the check and reset work directly on the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTvOtherPlayer.setOnClickListener(null);
    viewTvOtherPlayer = null;
    viewTvBuildinPlayer.setOnClickListener(null);
    viewTvBuildinPlayer = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
