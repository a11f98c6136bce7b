/*
 * Connects PlayingCardActivity to its layout. The constructor finds each required view under
 * source, fills the activity's view fields and attaches a debounced listener per control that
 * calls the matching activity method. Mode, favorite and play are both fields and click targets;
 * thumbnail, title, artist, seek bar and the two time labels are fields only; back, add to
 * playlist, previous, next and queue are click targets only.
 */
package com.music.player.sound.booster.music.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.base.view.MediaSeekBar;

/**
 * Binds the playing card's views and wires its eight click handlers. unbind() undoes both.
 */
public class PlayingCardActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a second unbind() call is detected.
   */
  public PlayingCardActivity target;

  /**
   * Each of these view fields holds a clickable view only so that unbind() can reach it again to
   * remove its listener.
   */
  public View viewIvMode;

  public View viewIvFavorite;

  public View viewIvPlay;

  public View viewIvBack;

  public View viewIvAddToPlaylist;

  public View viewIvPrevious;

  public View viewIvNext;

  public View viewIvQueue;

  /**
   * A missing id or a view of the wrong type makes the Utils calls throw IllegalStateException
   * here, naming the field or method, so layout mismatches show up as soon as the card is bound.
   */
  public PlayingCardActivity_ViewBinding(final PlayingCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_mode, "field 'mIvMode' and method 'changePlayMode'");
    target.mIvMode = Utils.castView(view, R.id.iv_mode, "field 'mIvMode'", ImageView.class);
    viewIvMode = view;
    // The debouncing listener drops a repeat click that follows too closely, so a quick double tap
    // does not change the mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePlayMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'mIvFavorite' and method 'toggleFavorite'");
    target.mIvFavorite = Utils.castView(view, R.id.iv_favorite, "field 'mIvFavorite'", ImageView.class);
    viewIvFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleFavorite();
      }
    });
    // One view serves both as mIvPlay and as the toggle target, so the activity can change the
    // icon of the very view that toggles playback.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'togglePlay'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    viewIvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.togglePlay();
      }
    });
    // Display-only views are bound as typed fields with no listener.
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
    target.mTvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'mTvArtist'", TextView.class);
    target.mSbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'mSbProgress'", MediaSeekBar.class);
    target.mTvCurrentPos = Utils.findRequiredViewAsType(source, R.id.tv_current_pos, "field 'mTvCurrentPos'", TextView.class);
    target.mTvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tv_total_duration, "field 'mTvTotalDuration'", TextView.class);
    // From here on each view is only a click target, and its reference lives in this binding, not
    // in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBackButton'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBackButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_to_playlist, "method 'addToPlaylist'");
    viewIvAddToPlaylist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addToPlaylist();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previous, "method 'playPrevious'");
    viewIvPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'playNext'");
    viewIvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_queue, "method 'showQueue'");
    viewIvQueue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showQueue();
      }
    });
  }

  @Override
  public void unbind() {
    PlayingCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields are cleared so that any later call is rejected by the check
    // above.
    this.target = null;

    target.mIvMode = null;
    target.mIvFavorite = null;
    target.mIvPlay = null;
    target.mIvThumb = null;
    target.mTvSongName = null;
    target.mTvArtist = null;
    target.mSbProgress = null;
    target.mTvCurrentPos = null;
    target.mTvTotalDuration = null;

    // Each view loses its listener, and with it the activity reference held by the anonymous
    // class.
    viewIvMode.setOnClickListener(null);
    viewIvMode = null;
    viewIvFavorite.setOnClickListener(null);
    viewIvFavorite = null;
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvAddToPlaylist.setOnClickListener(null);
    viewIvAddToPlaylist = null;
    viewIvPrevious.setOnClickListener(null);
    viewIvPrevious = null;
    viewIvNext.setOnClickListener(null);
    viewIvNext = null;
    viewIvQueue.setOnClickListener(null);
    viewIvQueue = null;
  }
}
