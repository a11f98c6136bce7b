/*
 * Connects the queue sheet's layout to ShowingQueueDialog by filling the dialog's view fields and
 * sending clicks to its methods. The mode icon and the mode label both toggle the play mode, and
 * the done and multi-pick buttons both swap the panels. Remove deletes the selected songs, and
 * close dismisses the sheet. Each clickable view is kept in a field so that unbind can clear its
 * listener. unbind also nulls the dialog's view fields and throws if it is called twice.
 */
package com.music.player.sound.booster.music.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.adapter.BaseMultiSelectedAdapter;

public class ShowingQueueDialog_ViewBinding implements Unbinder {
  public ShowingQueueDialog target;

  public ShowingQueueDialog_ViewBinding(ShowingQueueDialog target, View source) {
    this.target = target;

    // If the layout lacks any required id, an IllegalStateException naming the field is thrown, so
    // the dialog's layout must hold all of them.
    target.mLayoutQueue = Utils.findRequiredViewAsType(source, R.id.layout_queue, "field 'mLayoutQueue'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_mode, "field 'mIvMode' and method 'changePlayMode'");
    target.mIvMode = Utils.castView(view, R.id.iv_mode, "field 'mIvMode'", ImageView.class);
    playModeIconView = view;
    // Both mode views call changePlayMode, so tapping either the icon or the text flips the mode;
    // the debouncer keeps one tap from counting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePlayMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode, "field 'mTvMode' and method 'changePlayMode'");
    target.mTvMode = Utils.castView(view, R.id.tv_mode, "field 'mTvMode'", TextView.class);
    playModeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePlayMode();
      }
    });
    target.mRvQueue = Utils.findRequiredViewAsType(source, R.id.rv_queue, "field 'mRvQueue'", RecyclerView.class);
    target.mLayoutManage = Utils.findRequiredViewAsType(source, R.id.layout_manage, "field 'mLayoutManage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'mBtnSelectAll' and method 'toggleSelectAllManageSongList'");
    target.mBtnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'mBtnSelectAll'", ToggleButton.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ShowingQueueDialog dialog = target;
        // A ToggleButton flips its checked state before its click listener runs, so isChecked here
        // is the new state. Checked selects every row, and unchecked clears the selection.
        boolean checked = dialog.mBtnSelectAll.isChecked();
        // manageAdapter is assigned in onCreateView after binding, so this handler relies on
        // clicks arriving only after onCreateView has returned.
        BaseMultiSelectedAdapter adapter = dialog.manageAdapter;
        if (checked) {
          adapter.selectAll();
        } else {
          adapter.clearSelection();
        }
      }
    });
    target.mRvManageSong = Utils.findRequiredViewAsType(source, R.id.rv_manage_song, "field 'mRvManageSong'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'mTvRemove' and method 'removeSongsFromQueue'");
    target.mTvRemove = Utils.castView(view, R.id.tv_remove, "field 'mTvRemove'", TextView.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removeSongsFromQueue();
      }
    });
    // Done and multi-pick both call toggleLayout; whichever panel is showing, the same call swaps
    // it.
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'toggleLayout'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_multi_pick, "method 'toggleLayout'");
    multiPickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'dismiss'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The id is bound under the name dismiss, but the handler calls dismissInternal(false,
        // false) directly, the same call the dialog's dismiss override makes.
        target.dismissInternal(false, false);
      }
    });
  }

  @Override
  public void unbind() {
    ShowingQueueDialog target = this.target;
    // Nulling target before anything else makes a second unbind fail at once rather than clear the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutQueue = null;
    target.mIvMode = null;
    target.mTvMode = null;
    target.mRvQueue = null;
    target.mLayoutManage = null;
    target.mBtnSelectAll = null;
    target.mRvManageSong = null;
    target.mTvRemove = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // dialog once its view is torn down.
    playModeIconView.setOnClickListener(null);
    playModeIconView = null;
    playModeTextView.setOnClickListener(null);
    playModeTextView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    removeView.setOnClickListener(null);
    removeView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    multiPickView.setOnClickListener(null);
    multiPickView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }

  public View playModeIconView;
  public View playModeTextView;
  public View selectAllView;
  public View removeView;
  public View doneView;
  public View multiPickView;
  public View closeView;
}
