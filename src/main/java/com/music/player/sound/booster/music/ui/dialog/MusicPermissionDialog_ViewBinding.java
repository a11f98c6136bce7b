/*
 * Connects the permission dialog's views to its fields and handlers. The constructor looks up each
 * required view by id, stores the logo, message and allow views on the dialog, and routes allow
 * and close clicks through debounced listeners. unbind() reverses this and may be called only
 * once.
 */
package com.music.player.sound.booster.music.ui.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.music.player.sound.booster.R;

public class MusicPermissionDialog_ViewBinding implements Unbinder {
  public MusicPermissionDialog target;

  public View allowView;
  public View closeView;

  public MusicPermissionDialog_ViewBinding(final MusicPermissionDialog target, View source) {
    this.target = target;

    View view;
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    // One lookup serves both the field and the click handler; a missing view throws with this
    // description.
    view = Utils.findRequiredView(source, R.id.btn_allow, "field 'mBtnAllow' and method 'allowPermission'");
    target.mBtnAllow = Utils.castView(view, R.id.btn_allow, "field 'mBtnAllow'", ImageButton.class);
    // The clicked views are kept so unbind can detach their listeners.
    allowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allowPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    MusicPermissionDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing these keeps the dialog from holding views after unbinding.
    target.mIvLogo = null;
    target.mTvMsg = null;
    target.mBtnAllow = null;

    allowView.setOnClickListener(null);
    allowView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
