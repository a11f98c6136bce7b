/*
 * Binds the playlist dialog's name field, Done and Cancel: each text change calls
 * onInputPlaylistName, Done calls done, and Cancel calls dismiss. The watcher and the clickable
 * views are kept in fields so that unbind can detach them; unbind throws if it is called a second
 * time.
 */
package com.music.player.sound.booster.music.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.base.view.VerticalGradientTextView;

public class UpdatePlaylistDialog_ViewBinding implements Unbinder {
  public UpdatePlaylistDialog target;

  public UpdatePlaylistDialog_ViewBinding(UpdatePlaylistDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_name, "field 'mEtName' and method 'onInputPlaylistName'");
    target.mEtName = Utils.castView(view, R.id.et_name, "field 'mEtName'", EditText.class);
    nameView = view;
    // Only onTextChanged forwards, passing the full current text. Done's enabled state therefore
    // follows every edit, including the setText the dialog's constructor makes after binding.
    nameWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int before, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputPlaylistName(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(nameWatcher);
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'mTvDone' and method 'done'");
    target.mTvDone = Utils.castView(view, R.id.tv_done, "field 'mTvDone'", VerticalGradientTextView.class);
    doneView = view;
    // The debouncer keeps a quick double tap from running done twice and saving the playlist
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.done();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'dismiss'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePlaylistDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mTvDone = null;

    ((TextView) nameView).removeTextChangedListener(nameWatcher);
    nameWatcher = null;
    nameView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }

  public View nameView;
  public TextWatcher nameWatcher;
  public View doneView;
  public View cancelView;
}
