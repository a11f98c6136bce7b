/*
 * Connects LocalFolderScannerActivity to its inflated layout. The constructor looks up each
 * required view under source, stores it in the activity's fields, and gives the scan, cancel, text
 * back and back arrow views debounced click listeners that call into the activity. The four
 * clickable views are also kept in this object so that unbind() can later take their listeners
 * off. Construction must come after the layout exists, and unbind() works only once per binding.
 */
package com.music.player.sound.booster.music.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.base.view.NativeAdTemplateView;

/**
 * Binds the scanner's picker and progress views; scan, cancel, back and the header back arrow are
 * its click handlers.
 */
public class LocalFolderScannerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null here to detect a second call.
   */
  public LocalFolderScannerActivity target;

  /**
   * Kept only so unbind() can detach the listeners; tv_scan and iv_back have no activity field of
   * their own.
   */
  public View viewTvScan;
  public View viewTvCancelScan;
  public View viewTvBack;
  public View viewIvBack;

  /**
   * Utils.findRequiredView throws IllegalStateException naming the field or method when an id is
   * absent from source, so a layout lacking any of these ids fails here rather than later through
   * a null field.
   */
  public LocalFolderScannerActivity_ViewBinding(final LocalFolderScannerActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutPicker = Utils.findRequiredView(source, R.id.layout_picker, "field 'mLayoutPicker'");
    target.mLayoutScanning = Utils.findRequiredView(source, R.id.layout_scanning, "field 'mLayoutScanning'");
    target.mRvPath = Utils.findRequiredViewAsType(source, R.id.rv_path, "field 'mRvPath'", RecyclerView.class);
    target.mRvFolder = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRvFolder'", RecyclerView.class);
    target.mCbMinSize = Utils.findRequiredViewAsType(source, R.id.cb_min_size, "field 'mCbMinSize'", CheckBox.class);
    target.mEtMinSize = Utils.findRequiredViewAsType(source, R.id.et_min_size, "field 'mEtMinSize'", EditText.class);
    target.mCbMinDuration = Utils.findRequiredViewAsType(source, R.id.cb_min_duration, "field 'mCbMinDuration'", CheckBox.class);
    target.mEtMinDuration = Utils.findRequiredViewAsType(source, R.id.et_min_duration, "field 'mEtMinDuration'", EditText.class);
    // The view with id iv_scanner must be of the nested ScannerImageView type, otherwise the type
    // check fails at bind time.
    target.mIvScanner = Utils.findRequiredViewAsType(source, R.id.iv_scanner, "field 'mIvScanner'", LocalFolderScannerActivity.ScannerImageView.class);
    target.mTvCurrentScanFile = Utils.findRequiredViewAsType(source, R.id.tv_current_scan_file, "field 'mTvCurrentScanFile'", TextView.class);
    target.mTvScanProgress = Utils.findRequiredViewAsType(source, R.id.tv_scan_progress, "field 'mTvScanProgress'", TextView.class);
    target.mNativeAdTemplateView = Utils.findRequiredViewAsType(source, R.id.native_ad_template_view, "field 'mNativeAdTemplateView'", NativeAdTemplateView.class);
    view = Utils.findRequiredView(source, R.id.tv_scan, "method 'startScan'");
    viewTvScan = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on one already handled, so
    // a quick double tap starts only one scan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startScan();
      }
    });
    // One lookup serves both the field and the click handler, so mTvCancelScan and
    // viewTvCancelScan are the same view.
    view = Utils.findRequiredView(source, R.id.tv_cancel_scan, "field 'mTvCancelScan' and method 'cancelScan'");
    target.mTvCancelScan = Utils.castView(view, R.id.tv_cancel_scan, "field 'mTvCancelScan'", TextView.class);
    viewTvCancelScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelScan();
      }
    });
    // The text back button calls finish() directly, whereas the arrow below goes through
    // onBackPressed(), so back handling the activity does there applies only to the arrow.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'finish'");
    target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish();
      }
    });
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
    LocalFolderScannerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any repeated call fails at the check above.
    this.target = null;

    target.mLayoutPicker = null;
    target.mLayoutScanning = null;
    target.mRvPath = null;
    target.mRvFolder = null;
    target.mCbMinSize = null;
    target.mEtMinSize = null;
    target.mCbMinDuration = null;
    target.mEtMinDuration = null;
    target.mIvScanner = null;
    target.mTvCurrentScanFile = null;
    target.mTvScanProgress = null;
    target.mNativeAdTemplateView = null;
    target.mTvCancelScan = null;
    target.mTvBack = null;

    // Removing each listener drops the anonymous class's reference to the activity that the view
    // was holding.
    viewTvScan.setOnClickListener(null);
    viewTvScan = null;
    viewTvCancelScan.setOnClickListener(null);
    viewTvCancelScan = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
