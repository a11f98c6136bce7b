/*
 * Fills the message and delete-button fields, whose text the dialog's constructor then sets for
 * its mode. It wires delete to confirm() and cancel to dismiss(); dismiss() also disconnects the
 * dialog's media helper. unbind() clears both fields and both listeners and succeeds only once.
 */
package com.music.player.sound.booster.music.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.music.player.sound.booster.R;

public class ConfirmDeleteSongDialog_ViewBinding implements Unbinder {
  public ConfirmDeleteSongDialog target;

  public View viewTvDelete;

  public View viewTvCancel;

  public ConfirmDeleteSongDialog_ViewBinding(final ConfirmDeleteSongDialog target, View source) {
    this.target = target;

    View view;
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    // The same view is both the mTvDelete field and the confirm click target, so it is cast and
    // wired from one lookup.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'confirm'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    // Cancel goes through the dialog's dismiss(), which also disconnects its MediaBrowserHelper.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'dismiss'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmDeleteSongDialog target = this.target;
    // A second unbind() throws here, because the first call cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsg = null;
    target.mTvDelete = null;

    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
