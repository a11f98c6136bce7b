/*
 * Fills the message field and wires delete to confirm() and cancel to dismiss() on the
 * playlist-delete dialog. unbind() clears the field and both listeners and succeeds only once.
 */
package com.music.player.sound.booster.music.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.music.player.sound.booster.R;

public class ConfirmDeletePlaylistDialog_ViewBinding implements Unbinder {
  public ConfirmDeletePlaylistDialog target;

  public View viewTvDelete;

  public View viewTvCancel;

  public ConfirmDeletePlaylistDialog_ViewBinding(final ConfirmDeletePlaylistDialog target,
      View source) {
    this.target = target;

    View view;
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    // The delete button has no dialog field; only this reference lets unbind() remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'confirm'");
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    // Cancel only dismisses, so nothing is saved and the callback does not run.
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
    ConfirmDeletePlaylistDialog target = this.target;
    // A second unbind() throws here, because the first call cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsg = null;

    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
