/*
 * The constructor looks up each view of the layout in source and assigns it to the matching
 * MainActivity field. For the clickable views it also records the view and sets a debouncing
 * listener through bindClick. Required lookups throw at once, naming the field, if an id is
 * missing or has another type, so a layout change fails when the screen binds rather than at first
 * use. unbind() may run only once; afterwards target is null and all listeners are removed.
 */
package com.music.player.sound.booster.main.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.base.view.FitHeightTextView;
import com.music.player.sound.booster.base.view.LedVisualizerView;
import com.music.player.sound.booster.base.view.NativeAdTemplateView;
import com.music.player.sound.booster.base.view.OutterCircleBar;
import com.music.player.sound.booster.base.view.SkinInnnerCircleView;

/**
 * Binds MainActivity's views from the main layout (phone or tablet: the same ids) and sends every
 * clickable one, btn_open_music included, to onViewClicked. unbind() undoes both.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The listeners forward to whatever this field holds when a click arrives. unbind() nulls it and
   * removes the listeners in the same call.
   */
  public MainActivity target;

  /** The views whose click listener is set, kept so unbind() can clear it. */
  public final View[] clickViews = new View[16];

  /**
   * Counts the filled slots in clickViews, and unbind() walks only these. It reaches exactly 16 by
   * the end of the constructor: fifteen fields with a click method plus btn_open_music. Adding one
   * more bindClick call without enlarging the array throws ArrayIndexOutOfBoundsException.
   */
  public int clickCount;

  /**
   * source is the view that is searched and target is the activity whose fields are filled. Apart
   * from each bindClick taking the next slot, the order of the assignments does not matter.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for every view that is both stored and clickable, so the same instance goes to the
    // field and to bindClick.
    View view;
    // findRequiredViewAsType looks up the id and casts in one step. The string only names the
    // field in the exception thrown when the view is missing or has the wrong class.
    target.mConScreen = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'mConScreen'", ConstraintLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mFtBoost = Utils.findRequiredViewAsType(source, R.id.ft_boost, "field 'mFtBoost'", FitHeightTextView.class);
    target.mInBoost = Utils.findRequiredViewAsType(source, R.id.in_boost, "field 'mInBoost'", SkinInnnerCircleView.class);
    target.mInVolume = Utils.findRequiredViewAsType(source, R.id.in_volume, "field 'mInVolume'", SkinInnnerCircleView.class);
    target.mIvBgBoost = Utils.findRequiredViewAsType(source, R.id.iv_bg_boost, "field 'mIvBgBoost'", ImageView.class);
    target.mIvBgVolume = Utils.findRequiredViewAsType(source, R.id.iv_bg_volume, "field 'mIvBgVolume'", ImageView.class);
    // Views with a click method take two steps: findRequiredView returns the plain View, castView
    // types it for the field, and bindClick gets the untyped reference.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'mIvMenu' and method 'onViewClicked'");
    target.mIvMenu = Utils.castView(view, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    bindClick(view);
    view = Utils.findRequiredView(source, R.id.iv_play_button, "field 'mIvPlayButton' and method 'onViewClicked'");
    target.mIvPlayButton = Utils.castView(view, R.id.iv_play_button, "field 'mIvPlayButton'", ImageView.class);
    bindClick(view);
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'mIvPlayerNext' and method 'onViewClicked'");
    target.mIvPlayerNext = Utils.castView(view, R.id.iv_next, "field 'mIvPlayerNext'", ImageView.class);
    bindClick(view);
    view = Utils.findRequiredView(source, R.id.iv_pre, "field 'mIvPre' and method 'onViewClicked'");
    target.mIvPre = Utils.castView(view, R.id.iv_pre, "field 'mIvPre'", ImageView.class);
    bindClick(view);
    view = Utils.findRequiredView(source, R.id.iv_skin, "field 'mIvSkin' and method 'onViewClicked'");
    target.mIvSkin = Utils.castView(view, R.id.iv_skin, "field 'mIvSkin'", ImageView.class);
    bindClick(view);
    // The visualizers, knobs, arcs and text views are only looked up and get no listener here.
    // Their touch handling, such as SkinInnnerCircleView's drag, stays their own.
    target.mLedVisualizerLeft = Utils.findRequiredViewAsType(source, R.id.led_visualizer_left, "field 'mLedVisualizerLeft'", LedVisualizerView.class);
    target.mLedVisualizerRight = Utils.findRequiredViewAsType(source, R.id.led_visualizer_right, "field 'mLedVisualizerRight'", LedVisualizerView.class);
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'mLlFeedback' and method 'onViewClicked'");
    target.mLlFeedback = Utils.castView(view, R.id.ll_feedback, "field 'mLlFeedback'", LinearLayout.class);
    bindClick(view);
    target.mLlLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'mLlLeft'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_more_app, "field 'mLlMoreApp' and method 'onViewClicked'");
    target.mLlMoreApp = Utils.castView(view, R.id.ll_more_app, "field 'mLlMoreApp'", LinearLayout.class);
    bindClick(view);
    view = Utils.findRequiredView(source, R.id.ll_policy, "field 'mLlPolicy' and method 'onViewClicked'");
    target.mLlPolicy = Utils.castView(view, R.id.ll_policy, "field 'mLlPolicy'", LinearLayout.class);
    bindClick(view);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onViewClicked'");
    target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    bindClick(view);
    target.mLlToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'mLlToolbar'", LinearLayout.class);
    target.mLySlideBanner = Utils.findRequiredViewAsType(source, R.id.ly_slide_banner, "field 'mLySlideBanner'", RelativeLayout.class);
    // unbind() clears this field, but the ad it holds is freed only by
    // NativeAdTemplateView.destroy(), which this class does not call.
    target.mNativeAdTemplateView = Utils.findRequiredViewAsType(source, R.id.native_ad_template_view, "field 'mNativeAdTemplateView'", NativeAdTemplateView.class);
    target.mOcbFgBoost = Utils.findRequiredViewAsType(source, R.id.ocb_fg_boost, "field 'mOcbFgBoost'", OutterCircleBar.class);
    target.mOcbFgVolume = Utils.findRequiredViewAsType(source, R.id.ocb_fg_volume, "field 'mOcbFgVolume'", OutterCircleBar.class);
    target.mRlKnob1 = Utils.findRequiredViewAsType(source, R.id.rl_knob1, "field 'mRlKnob1'", RelativeLayout.class);
    target.mRlKnob2 = Utils.findRequiredViewAsType(source, R.id.rl_knob2, "field 'mRlKnob2'", RelativeLayout.class);
    // All six preset rows call the same onViewClicked, each passing its own view as the argument.
    view = Utils.findRequiredView(source, R.id.rl_preset_100, "field 'mRlPreset100' and method 'onViewClicked'");
    target.mRlPreset100 = Utils.castView(view, R.id.rl_preset_100, "field 'mRlPreset100'", RelativeLayout.class);
    bindClick(view);
    view = Utils.findRequiredView(source, R.id.rl_preset_130, "field 'mRlPreset130' and method 'onViewClicked'");
    target.mRlPreset130 = Utils.castView(view, R.id.rl_preset_130, "field 'mRlPreset130'", RelativeLayout.class);
    bindClick(view);
    view = Utils.findRequiredView(source, R.id.rl_preset_160, "field 'mRlPreset160' and method 'onViewClicked'");
    target.mRlPreset160 = Utils.castView(view, R.id.rl_preset_160, "field 'mRlPreset160'", RelativeLayout.class);
    bindClick(view);
    view = Utils.findRequiredView(source, R.id.rl_preset_max, "field 'mRlPresetMax' and method 'onViewClicked'");
    target.mRlPresetMax = Utils.castView(view, R.id.rl_preset_max, "field 'mRlPresetMax'", RelativeLayout.class);
    bindClick(view);
    view = Utils.findRequiredView(source, R.id.rl_preset_mute, "field 'mRlPresetMute' and method 'onViewClicked'");
    target.mRlPresetMute = Utils.castView(view, R.id.rl_preset_mute, "field 'mRlPresetMute'", RelativeLayout.class);
    bindClick(view);
    view = Utils.findRequiredView(source, R.id.rl_preset_normal, "field 'mRlPresetNormal' and method 'onViewClicked'");
    target.mRlPresetNormal = Utils.castView(view, R.id.rl_preset_normal, "field 'mRlPresetNormal'", RelativeLayout.class);
    bindClick(view);
    target.mTvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'mTvArtist'", TextView.class);
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // btn_open_music is only a click target. No activity field receives it.
    bindClick(Utils.findRequiredView(source, R.id.btn_open_music, "method 'onViewClicked'"));
  }

  /**
   * The view is recorded before its listener is attached, so unbind() can reach every view that
   * got one.
   */
  public void bindClick(View view) {
    clickViews[clickCount++] = view;
    // DebouncingOnClickListener drops a further click that arrives before the one it passed on has
    // been handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target here is the binding's field, read at click time, not a copy taken when the
        // listener was set.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the field clears below once this.target is
    // nulled.
    MainActivity target = this.target;
    // A second unbind() call throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added there needs a matching line
    // here, or it keeps its view after unbind().
    target.mConScreen = null;
    target.mDrawerLayout = null;
    target.mFtBoost = null;
    target.mInBoost = null;
    target.mInVolume = null;
    target.mIvBgBoost = null;
    target.mIvBgVolume = null;
    target.mIvMenu = null;
    target.mIvPlayButton = null;
    target.mIvPlayerNext = null;
    target.mIvPre = null;
    target.mIvSkin = null;
    target.mLedVisualizerLeft = null;
    target.mLedVisualizerRight = null;
    target.mLlFeedback = null;
    target.mLlLeft = null;
    target.mLlMoreApp = null;
    target.mLlPolicy = null;
    target.mLlShare = null;
    target.mLlToolbar = null;
    target.mLySlideBanner = null;
    target.mNativeAdTemplateView = null;
    target.mOcbFgBoost = null;
    target.mOcbFgVolume = null;
    target.mRlKnob1 = null;
    target.mRlKnob2 = null;
    target.mRlPreset100 = null;
    target.mRlPreset130 = null;
    target.mRlPreset160 = null;
    target.mRlPresetMax = null;
    target.mRlPresetMute = null;
    target.mRlPresetNormal = null;
    target.mTvArtist = null;
    target.mTvSongName = null;
    target.mTvTitle = null;

    // Only the first clickCount slots hold views; each one loses its listener and its slot is
    // emptied. clickCount is not reset, but a second pass never happens because unbind() throws
    // before reaching this loop.
    for (int i = 0; i < clickCount; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
