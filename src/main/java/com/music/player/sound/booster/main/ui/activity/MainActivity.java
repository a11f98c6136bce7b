/*
 * Drives the main booster screen, where two knobs set the music stream volume and a boost level on
 * a 0 to 8000 scale that is sent to a bound remote boost service. Six preset buttons move both
 * knobs through 600 ms animations, and LED meters show audio captured by a visualizer. Knob
 * positions are stored as degrees under boost_degree and volume_degree, and selectPresetFor reads
 * them back to highlight the matching preset. onCreate binds the service, registers player
 * broadcast receivers on a scheduler thread and starts the permission or entry-ad path. onResume
 * starts the visualizer and play-button polling, onPause releases the visualizer, and onDestroy
 * undoes the receivers, binding and scheduler.
 */
package com.music.player.sound.booster.main.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.Analytics;
import com.AdUnitIds;
import com.AppUtils;
import com.AudioEffectSessionReceiver;
import com.AudioVisualizer;
import com.BaseDialog;
import com.BasePlaybackActivity;
import com.BoostKnobListener;
import com.BoostTouchListener;
import com.CommonUtils;
import com.DegreeEvaluator;
import com.FestivalConfig;
import com.MainAdListener;
import com.MainUpdateThread;
import com.MusicBoostService;
import com.OpenSettingsCallback;
import com.PermissionDeniedCallback;
import com.PermissionDialogFragment;
import com.PlayerTrack;
import com.PlaylistStore;
import com.PolicyWebView;
import com.PrefUtils;
import com.RateAppDialog;
import com.RateListener;
import com.Song;
import com.SpectrumFailedToast;
import com.StatusBarUtils;
import com.ThemeHelper;
import com.TrackInfo;
import com.TrackListenerRegistry;
import com.VolumeController;
import com.VolumeKnobListener;
import com.VolumeTouchListener;
import com.WebViewDismissListener;
import com.google.android.gms.ads.InterstitialAd;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.VBApp;
import com.music.player.sound.booster.base.view.FitHeightTextView;
import com.music.player.sound.booster.base.view.LedVisualizerView;
import com.music.player.sound.booster.base.view.NativeAdTemplateView;
import com.music.player.sound.booster.base.view.OutterCircleBar;
import com.music.player.sound.booster.base.view.SkinInnnerCircleView;
import com.music.player.sound.booster.main.controler.AmazonReceiver;
import com.music.player.sound.booster.main.controler.AndroidMusicReceiver;
import com.music.player.sound.booster.main.controler.HTCReceiver;
import com.music.player.sound.booster.main.controler.HuaweiReceiver;
import com.music.player.sound.booster.main.controler.JrtStudioReceiver;
import com.music.player.sound.booster.main.controler.LGReceiver;
import com.music.player.sound.booster.main.controler.MIUIReceiver;
import com.music.player.sound.booster.main.controler.MusixmatchReceiver;
import com.music.player.sound.booster.main.controler.MyTMusicReceiver;
import com.music.player.sound.booster.main.controler.PlayerProReceiver;
import com.music.player.sound.booster.main.controler.PowerAmpReceiver;
import com.music.player.sound.booster.main.controler.RdioMusicReceiver;
import com.music.player.sound.booster.main.controler.SEMCReceiver;
import com.music.player.sound.booster.main.controler.SamsungReceiver;
import com.music.player.sound.booster.main.controler.ScrobbleDroidReceiver;
import com.music.player.sound.booster.main.controler.SpotifyReceiver;
import com.music.player.sound.booster.main.controler.WalkmanReceiver;
import com.music.player.sound.booster.main.service.BoostVolumeService;
import com.music.player.sound.booster.main.ui.dialog.WarningDialog;
import com.music.player.sound.booster.music.ui.activity.MusicActivity;
import com.music.player.sound.booster.music.ui.dialog.ChoosePlayerDialog;

import com.tbruyelle.rxpermissions2.RxPermissions;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The scheduled receiver task adds this screen to TrackListenerRegistry as a listener, so
 * onTrackChanged and onPlayerEvent receive registry updates until onDestroy removes it again.
 */
public class MainActivity extends BasePlaybackActivity implements TrackListenerRegistry.Listener {
    /**
     * Static, so the binder death handler, the animation end listeners and the ad callbacks all
     * see the same proxy. It is null until onServiceConnected runs and is set back to null in
     * binderDied and onDestroy, so the code in this class tests it before each use.
     */
    public static MusicBoostService remoteService;
    /**
     * Latest session metadata from onMetadataChanged. While it is non-null and the UI is visible,
     * updateSongInfo shows its title and artist instead of the broadcast track.
     */
    public MediaMetadataCompat metadata;
    /**
     * Set to true by musicStateChecker only when the UI is hidden and music is playing.
     * updateSongInfo uses it to choose between scheduling that check, showing the broadcast track
     * and showing the no-song text.
     */
    public boolean musicActive;
    public boolean visualizerRunning;
    public boolean visualizerDataReady;
    /**
     * Track from onTrackChanged. The player control clicks set it to null, so updateSongInfo falls
     * back to the generic playing text until the next track arrives.
     */
    public PlayerTrack currentSong;
    /**
     * Filled by the scheduled registration task about 100 ms after onCreate and unregistered one
     * by one in onDestroy. It stays null until that task has run.
     */
    public ArrayList<BroadcastReceiver> receivers;
    public VolumeController volumeController;
    public MainUpdateThread visualizerThread;
    public AudioVisualizer visualizer;
    /**
     * Most recent frame from runVisualizerLoop. The meter step reads entries 0 to 99 from it.
     */
    public int[] visualizerData;
    public boolean resumed;
    public AudioManager audioManager;
    public RxPermissions permissionHelper;
    public volatile Vibrator vibrator;
    public BoostServiceConnection serviceConnection;
    /**
     * Result of the last bindService call. It guards unbindService in onDestroy and binderDied,
     * and animateBoostTo binds again only while it is false.
     */
    public boolean serviceBound;
    /**
     * Built once, by bindBoostService or binderDied, and reused for every later start and bind, so
     * its notification_volume_percent extra keeps the value it had when the intent was made.
     */
    public volatile Intent boostServiceIntent;
    /**
     * Boost on the 0 to 8000 scale sent to the service. Presets set it to fraction times 8000, so
     * 0.3 gives 2400, and onServiceConnected derives it from the stored degree, so 55 gives 4400.
     */
    public int boostLevel;
    /**
     * Music stream level in the device's own steps, from 0 to volumeController.getMaxVolume().
     * setVolumeLevel clamps it, and animateVolumeTo sets it to a fraction of the maximum.
     */
    public int volumeLevel;

    // True once user has seen the boost-noise warning dialog (ever)
    public boolean noiseWarningShown;
    /**
     * Rounded boost and volume degrees read back from preferences and passed to selectPresetFor to
     * choose the highlighted preset.
     */
    public float boostDegree;
    public float volumeDegree;
    /**
     * True while a boost animation runs. While it is set, onResume leaves the preset highlight
     * alone; the animation's end listener selects the preset itself and then clears the flag.
     */
    public boolean degreeAnimating;
    /**
     * A DegreeEvaluator for this screen, shared by both knob animations to compute each frame's
     * degree.
     */
    public FloatEvaluator floatEvaluator;

    public ConstraintLayout mConScreen;
    public DrawerLayout mDrawerLayout;
    public FitHeightTextView mFtBoost;
    public SkinInnnerCircleView mInBoost;
    public SkinInnnerCircleView mInVolume;
    public ImageView mIvBgBoost;
    public ImageView mIvBgVolume;
    public ImageView mIvMenu;
    public ImageView mIvPlayButton;
    public ImageView mIvPlayerNext;
    public ImageView mIvPre;
    public ImageView mIvSkin;
    public LedVisualizerView mLedVisualizerLeft;
    public LedVisualizerView mLedVisualizerRight;
    public LinearLayout mLlFeedback;
    public LinearLayout mLlLeft;
    public LinearLayout mLlMoreApp;
    public LinearLayout mLlPolicy;
    public LinearLayout mLlShare;
    public LinearLayout mLlToolbar;
    public RelativeLayout mLySlideBanner;
    public NativeAdTemplateView mNativeAdTemplateView;
    public OutterCircleBar mOcbFgBoost;
    public OutterCircleBar mOcbFgVolume;
    public RelativeLayout mRlKnob1;
    public RelativeLayout mRlKnob2;
    public RelativeLayout mRlPreset100;
    public RelativeLayout mRlPreset130;
    public RelativeLayout mRlPreset160;
    public RelativeLayout mRlPresetMax;
    public RelativeLayout mRlPresetMute;
    public RelativeLayout mRlPresetNormal;
    public TextView mTvArtist;
    public TextView mTvSongName;
    public TextView mTvTitle;
    /**
     * Set by onViewClicked before handlePresetClick: 1 mute, 2 normal, 3 for 100, 4 for 130, 5 for
     * 160 and 6 max. applyPreset switches on it and does nothing for any other value, including
     * the starting 0.
     */
    public int presetIndex;
    // Ad-show-per-2-clicks counter
    public int presetClickCount = 0;
    /**
     * Set by every second counted preset click and cleared only after an ad is shown. While it
     * stays set, handlePresetClick stops counting clicks.
     */
    public boolean adShowPending;
    /**
     * Posted by updateSongInfo with a 500 ms delay. It marks music as active only if the screen is
     * no longer visible by then, and updateSongInfo removes it once metadata takes over.
     */
    public Runnable musicStateChecker = new Runnable() {
        @Override
        public void run() {
            musicActive = !isUiVisible(MainActivity.this)
                    && audioManager != null && audioManager.isMusicActive();
        }
    };
    /**
     * Makes onTrackChanged drop its first call, so the first track reported after registration is
     * not shown.
     */
    public boolean skipFirstSongUpdate = true;
    public Handler handler = new Handler();
    /**
     * Polls every 100 ms while resumed, swapping between the pause and play images according to
     * AudioManager.isMusicActive. Once onPause clears resumed, the next run neither updates nor
     * reposts, which ends the loop.
     */
    public Runnable playButtonUpdater = new Runnable() {
        @Override
        public void run() {
            if (resumed) {
                audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                if (audioManager != null && audioManager.isMusicActive()) {
                    mIvPlayButton.setImageResource(R.drawable.selector_pause_btn);
                } else {
                    mIvPlayButton.setImageResource(R.drawable.selector_play_btn);
                }
                handler.postDelayed(this, 100L);
            }
        }
    };
    /**
     * Built in the constructor and used for the delayed receiver registration in onCreate.
     */
    public ScheduledExecutorService scheduler;
    /**
     * Runs when the service process dies. It drops the stale proxy, makes sure a service intent
     * exists, and binds again with a fresh connection unless the screen is already destroyed.
     */
    public IBinder.DeathRecipient binderDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            if (remoteService != null) {
                remoteService.asBinder().unlinkToDeath(MainActivity.this.binderDeathRecipient, 0);
                remoteService = null;
            }
            if (boostServiceIntent == null) {
                boostServiceIntent = new Intent(MainActivity.this, BoostVolumeService.class);
                float degree = AppUtils.roundDegree(PrefUtils.getFloat(context, "boost_degree", 55f));
                // A boost between 0 and 1 degree is raised to 1 so that the int cast cannot give
                // 0: 0.4 would otherwise go into the extra as 0.
                if (degree > 0 && degree < 1) {
                    degree = 1;
                }
                boostServiceIntent.putExtra("notification_volume_percent", (int) degree);
            }
            // The dead binding is dropped, and a destroyed screen binds no new one.
            if (serviceBound) {
                unbindService(serviceConnection);
            }
            if (isDestroyed()) {
                return;
            }
            // Each bind gets a new connection object, so the one just passed to unbindService is
            // not used again.
            serviceConnection = new BoostServiceConnection();
            serviceBound = bindService(boostServiceIntent, serviceConnection, BIND_AUTO_CREATE);
        }
    };

    /**
     * Creates a two-thread scheduler whose threads are named from the scheduled-pool-%d pattern.
     * Because they are daemon threads, they do not keep the process alive, and onDestroy stops
     * them with shutdownNow.
     */
    public MainActivity() {
        BasicThreadFactory.Builder builder = new BasicThreadFactory.Builder();
        builder.namingPattern("scheduled-pool-%d");
        builder.daemon(true);
        BasicThreadFactory threadFactory = builder.build();
        scheduler = new ScheduledThreadPoolExecutor(2, threadFactory);
    }

    /**
     * Reads the flag through VBApp.instance, so no activity is needed. While it is false, the
     * previous, play and next buttons open ChoosePlayerDialog instead of controlling a player.
     */
    public static boolean hasChosenPlayer() {
        return PrefUtils.getBoolean(VBApp.instance, "PREF_HAS_CHOOSE_PLAYER", false);
    }

    /**
     * onViewClicked sets it to true when the music screen is opened.
     */
    public static void setPlayerChosen(boolean chosen) {
        PrefUtils.putBoolean(VBApp.instance, "PREF_HAS_CHOOSE_PLAYER", chosen);
    }

    /**
     * Called at the end of onServiceConnected to move both boost views to the stored degree, which
     * is 55 when nothing is stored.
     */
    public static void applyBoostDegree(MainActivity mainActivity) {
        float degree = PrefUtils.getFloat(mainActivity.context, "boost_degree", 55f);
        mainActivity.mInBoost.setDegree(degree);
        mainActivity.mOcbFgBoost.setDegree(degree);
    }

    /**
     * Scrolls long titles sideways. A marquee needs a single-line view that is selected, so the
     * view is also made single-line, selected and focusable. A null view is skipped.
     */
    public static void enableMarquee(TextView textView) {
        if (textView != null) {
            textView.setHorizontallyScrolling(true);
            textView.setSingleLine(true);
            textView.setSelected(true);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
    }

    /**
     * Static forms of field reads and method calls on a given screen. musicStateChecker uses
     * isUiVisible, and the rate handlers below use showAdThenApply.
     */
    public static boolean isUiVisible(MainActivity mainActivity) {
        return mainActivity.uiVisible;
    }

    public static Context getActivityContext(MainActivity mainActivity) {
        return mainActivity.context;
    }

    public static void applyPresetFromState(MainActivity mainActivity) {
        mainActivity.applyPreset();
    }

    public static void showAdThenApply(MainActivity mainActivity) {
        mainActivity.showInterstitialThenApply();
    }

    // Each end of the rate prompt goes on to apply the preset that was tapped.
    public static void handleRateCancel(MainActivity mainActivity) {
        showAdThenApply(mainActivity);
    }

    public static void onRateFinished(MainActivity mainActivity) {
        showAdThenApply(mainActivity);
    }

    public static void onRateSkipped(MainActivity mainActivity) {
        showAdThenApply(mainActivity);
    }

    /**
     * Called on the UI thread by the meter step, about once per visualizer frame. With visible UI
     * and metadata, the metadata wins and any pending musicStateChecker is cancelled. While music
     * plays, the first calls only schedule the 500 ms check; once musicActive is set, the
     * broadcast track is shown, with <unknown> for a missing artist and the generic playing text
     * when the title is empty. If music stops after musicActive was set, the no-song text appears.
     */
    public void updateSongInfo() {
        if (this.uiVisible && this.metadata != null) {
            this.handler.removeCallbacks(this.musicStateChecker);
            this.musicActive = false;
            Song song = Song.fromMetadata(this.metadata);
            setTextIfChanged(this.mTvSongName, song.title);
            setTextIfChanged(this.mTvArtist, song.artist);
            this.mTvArtist.setVisibility(View.VISIBLE);
        } else if (this.audioManager != null && this.audioManager.isMusicActive()) {
            if (!this.musicActive) {
                this.handler.postDelayed(this.musicStateChecker, 500);
            } else if (this.currentSong == null || this.currentSong.info == null) {
                setTextIfChanged(this.mTvSongName, getString(R.string.song_is_playing));
                this.mTvArtist.setVisibility(View.GONE);
            } else {
                TrackInfo info = this.currentSong.info;
                String songName = info.title;
                String artist = info.artist;
                if (!TextUtils.isEmpty(songName)) {
                    if (TextUtils.isEmpty(artist)) {
                        artist = "<unknown>";
                    }
                    setTextIfChanged(this.mTvSongName, songName);
                    setTextIfChanged(this.mTvArtist, artist);
                    this.mTvArtist.setVisibility(View.VISIBLE);
                } else {
                    setTextIfChanged(this.mTvSongName, getString(R.string.song_is_playing));
                    this.mTvArtist.setVisibility(View.GONE);
                }
            }
        } else if (this.musicActive) {
            setTextIfChanged(this.mTvSongName, getString(R.string.no_song_playing));
            this.mTvArtist.setVisibility(View.GONE);
        }
    }

    /**
     * Calls setText only when the text differs, so views refreshed on every frame are not given
     * the same text again. TextUtils.equals also treats two nulls as equal.
     */
    public final void setTextIfChanged(TextView textView, String str) {
        if (!TextUtils.equals(textView.getText(), str)) {
            textView.setText(str);
        }
    }

    // Show ad first, then do the preset action(s)
    public final void showInterstitialThenApply() {
        // The ad branch needs an ad to be pending, firstInterstitialAd to exist and that ad to be
        // loaded. Otherwise applyPreset runs at once and adShowPending keeps its value, so an ad
        // that was pending but not loaded stays pending for the next click.
        if (this.adShowPending && VBApp.firstInterstitialAd != null
                && VBApp.firstInterstitialAd.isLoaded()) {
            // onPrepare restores the remembered boost and volume. onFinish sets the boost to 0 and
            // the music level to 30% of its current value, so 10 steps become 3. onReload applies
            // the tapped preset.
            VBApp.AdCallback callback = new VBApp.AdCallback() {
                @Override
                public void onPrepare() {
                    if (MainActivity.remoteService != null) {
                        try {
                            MainActivity.remoteService.setVolumeLevel(boostLevel);
                            volumeController.setVolume(AudioManager.STREAM_MUSIC, volumeLevel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (MainActivity.remoteService != null) {
                        try {
                            MainActivity.remoteService.setVolumeLevel(0);
                            volumeController.setVolume(AudioManager.STREAM_MUSIC, (int) (volumeController.getVolume() * 0.3d));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onReload() {
                    MainActivity.applyPresetFromState(MainActivity.this);
                }
            };
            if (VBApp.firstInterstitialAd != null && VBApp.firstInterstitialAd.isLoaded()) {
                VBApp.adCallback = callback;
                // onFinish runs here just before show, so the boost is 0 and the volume is lowered
                // when the ad is shown. On this path the preset itself is applied only through
                // onReload.
                callback.onFinish();
                VBApp.firstInterstitialAd.show();
            } else {
                callback.onReload();
            }
            // Cleared on both inner paths, so the next ad needs two more counted clicks; for
            // example, the count goes from 2 to 4.
            this.adShowPending = false;
            return;
        }
        applyPreset();
    }

    /**
     * Each case clears every highlight, marks its own button and then moves the knobs. Mute and
     * normal set the volume to 0 or 60% with no boost. 100 goes through applyBoostWithWarning with
     * no boost, 130 and 160 add 30% or 60% boost, and max sets both knobs to full. Mute, normal
     * and 100 also call stopBoostService. The boost cases post a notification that uses one shared
     * id and shows their percent.
     */
    public final void applyPreset() {
        switch (this.presetIndex) {
            case 1:
                deselectAllPresets();
                this.mRlPresetMute.setSelected(true);
                animateVolumeTo(0.0f);
                animateBoostTo(0.0f);
                stopBoostService();
                break;
            case 2:
                deselectAllPresets();
                this.mRlPresetNormal.setSelected(true);
                animateVolumeTo(0.6f);
                animateBoostTo(0.0f);
                stopBoostService();
                break;
            case 3:
                deselectAllPresets();
                this.mRlPreset100.setSelected(true);
                // The headset dialog can hold the knob move back until OK is pressed, but
                // stopBoostService runs right away.
                applyBoostWithWarning(0.0f);
                stopBoostService();
                break;
            case 4:
                deselectAllPresets();
                this.mRlPreset130.setSelected(true);
                applyBoostWithWarning(0.3f);
                AppUtils.showNotification(this.context, 23555, getString(R.string.app_name), "Boost: 30%");
                break;
            case 5:
                deselectAllPresets();
                this.mRlPreset160.setSelected(true);
                applyBoostWithWarning(0.6f);
                AppUtils.showNotification(this.context, 23555, getString(R.string.app_name), "Boost: 60%");
                break;
            case 6:
                deselectAllPresets();
                this.mRlPresetMax.setSelected(true);
                // Max keeps two one-time warnings in preferences, one for wired headsets and one
                // for the speaker, so each dialog appears only once. When the matching flag is
                // already set, the knobs go straight to full.
                if (this.audioManager.isWiredHeadsetOn() && !PrefUtils.getBoolean(this.context, "head_set_mode_warning_appeared", false)) {
                    showWarningDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PrefUtils.putBoolean(MainActivity.this.context, "head_set_mode_warning_appeared", true);
                            animateVolumeTo(1.0f);
                            animateBoostTo(1.0f);
                        }
                    }, 0, R.string.headset_mode_warning_content);
                } else if (this.audioManager.isWiredHeadsetOn() || PrefUtils.getBoolean(this.context, "not_head_set_mode_warning_appeared", false)) {
                    animateVolumeTo(1.0f);
                    animateBoostTo(1.0f);
                } else {
                    showWarningDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PrefUtils.putBoolean(MainActivity.this.context, "not_head_set_mode_warning_appeared", true);
                            animateVolumeTo(1.0f);
                            animateBoostTo(1.0f);
                        }
                    }, 0, R.string.not_headset_mode_warning_content);
                }
                // The notification is posted at once, even while a warning dialog is still waiting
                // for OK.
                AppUtils.showNotification(this.context, 23555, getString(R.string.app_name), "Boost: 100%");
                break;
        }
    }

    /**
     * Used by the 100, 130 and 160 presets. Only a wired headset, with the headset warning not yet
     * seen, shows the dialog, and the knobs move after OK is pressed. With no headset these levels
     * are applied without any warning.
     */
    public final void applyBoostWithWarning(final float degree) {
        if (this.audioManager.isWiredHeadsetOn() && !PrefUtils.getBoolean(this.context, "head_set_mode_warning_appeared", false)) {
            showWarningDialog(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PrefUtils.putBoolean(MainActivity.this.context, "head_set_mode_warning_appeared", true);
                    animateVolumeTo(1.0f);
                    animateBoostTo(degree);
                }
            }, 0, R.string.headset_mode_warning_content);
        } else {
            animateVolumeTo(1.0f);
            animateBoostTo(degree);
        }
    }

    @Override
    public void onPlayerEvent(int sessionId, String packageName, boolean opened) {
    }

    @Override
    public void onTrackChanged(PlayerTrack songEntity) {
        if (this.skipFirstSongUpdate) {
            this.skipFirstSongUpdate = false;
        } else if (songEntity != null) {
            this.currentSong = songEntity;
        }
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // Returns the delegate cached for this activity in SkinAppCompatDelegateImpl.sDelegateMap.
        // The map holds it weakly, so a new one is made and cached again when the old one has been
        // collected.
        WeakReference<AppCompatDelegate> weakReference = SkinAppCompatDelegateImpl.sDelegateMap.get(this);
        AppCompatDelegate delegate = null;
        if (weakReference != null) {
            delegate = weakReference.get();
        }
        if (delegate == null) {
            delegate = new SkinAppCompatDelegateImpl(this, getWindow(), this);
            SkinAppCompatDelegateImpl.sDelegateMap.put(this, new WeakReference<>(delegate));
        }
        return delegate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 1135 is the theme-screen request from onViewClicked, and on RESULT_THEME_CHANGED the
        // second interstitial is shown. VBApp.secondInterstitialAd must already be set, since it is used
        // without a null test. onReload is empty here, so no preset is reapplied.
        if (requestCode == 1135 && resultCode == ThemeChoiceActivity.RESULT_THEME_CHANGED) {
            VBApp.AdCallback adCallback = new VBApp.AdCallback() {
                @Override
                public void onPrepare() {
                    if (MainActivity.remoteService != null) {
                        try {
                            MainActivity.remoteService.setVolumeLevel(boostLevel);
                            volumeController.setVolume(AudioManager.STREAM_MUSIC, volumeLevel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (MainActivity.remoteService != null) {
                        try {
                            MainActivity.remoteService.setVolumeLevel(0);
                            volumeController.setVolume(AudioManager.STREAM_MUSIC, (int) (volumeController.getVolume() * 0.3d));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onReload() {
                }
            };
            InterstitialAd interstitialAd = VBApp.secondInterstitialAd;
            if (interstitialAd.isLoaded()) {
                VBApp.adCallback = adCallback;
                adCallback.onFinish();
                interstitialAd.show();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only a back press with the drawer already closed
        // reaches the dispatcher.
        if (this.mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PrefUtils.screenInches is a static cache in which 0.0 means not yet measured, so the
        // size is computed once per process. If measuring throws, the value stays 0, the tablet
        // layout is not chosen, and the next onCreate tries again.
        double screenInches = PrefUtils.screenInches;
        if (screenInches == 0.0d) {
            try {
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                Point point = new Point();
                defaultDisplay.getRealSize(point);
                int width = point.x;
                int height = point.y;
                // Physical size is pixels divided by dots per inch on each axis. For example, 1080
                // by 2340 px at 400 dpi gives 2.7 by 5.85 in, a diagonal of about 6.44.
                float widthInches = (float) width / displayMetrics.xdpi;
                float heightInches = (float) height / displayMetrics.ydpi;
                double diagonal = Math.sqrt(heightInches * heightInches + widthInches * widthInches);
                // Rounds to one decimal, half-up: 6.44 becomes 6.4, and 5.96 becomes 6.0.
                PrefUtils.screenInches = new BigDecimal(diagonal).setScale(1, RoundingMode.HALF_UP).doubleValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            screenInches = PrefUtils.screenInches;
        }
        // Large screens (6 inch and up with a large screen layout) use the tablet layout
        boolean isLargeTablet = screenInches >= 6.0d
                && (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        // The size class must be large or xlarge. Both tests must pass, so a 6.4 in screen with a
        // normal size class still gets activity_main.
        setContentView(isLargeTablet ? R.layout.activity_main_t : R.layout.activity_main);
        ButterKnife.bind(this);
        StatusBarUtils.setTransparent(this);
        // The status bar is made transparent, so the toolbar gets a top margin equal to the status
        // bar height to stay below it.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.mLlToolbar.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        this.mLlToolbar.setLayoutParams(layoutParams);
        enableMarquee(this.mTvArtist);
        enableMarquee(this.mTvSongName);
        ColorStateList rippleColor = ColorStateList.valueOf(Color.parseColor("#88ffffff"));
        AppUtils.setRippleBackground(this.mLlShare, rippleColor, this, this.mLlShare.getBackground());
        AppUtils.setRippleBackground(this.mLlFeedback, rippleColor, this, this.mLlFeedback.getBackground());
        AppUtils.setRippleBackground(this.mLlPolicy, rippleColor, this, this.mLlPolicy.getBackground());
        AppUtils.setRippleBackground(this.mLlMoreApp, rippleColor, this, this.mLlMoreApp.getBackground());
        this.mTvSongName.setText(R.string.no_song_playing);
        this.mTvArtist.setVisibility(View.GONE);
        applyBoostDegreeFromPrefs();
        this.context = this;
        this.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        this.volumeController = new VolumeController(this.audioManager);
        this.vibrator = (Vibrator) this.context.getSystemService(VIBRATOR_SERVICE);
        // Loaded once here from the warning_boost_noise_ever preference.
        this.noiseWarningShown = PrefUtils.getBoolean(this.context, "warning_boost_noise_ever", false);
        this.floatEvaluator = new DegreeEvaluator(this);
        this.mInBoost.setOnChangeListener(new BoostKnobListener(this));
        this.mInVolume.setOnChangeListener(new VolumeKnobListener(this));
        this.mInBoost.setOnTouchListener(new BoostTouchListener(this));
        this.mInVolume.setOnTouchListener(new VolumeTouchListener(this));
        // Binds the boost service only when the stored boost is above 0; otherwise
        // bindBoostService just stops any boost on a connected service.
        bindBoostService();
        // Registration runs on a scheduler thread 100 ms later instead of in onCreate itself.
        // Every receiver shares one try block, so a failure skips the remaining ones, but those
        // already registered stay in the list handed to receivers for onDestroy. Each
        // registerReceiver call here goes through this class's override.
        this.scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                Context context = MainActivity.this.context;
                ArrayList<BroadcastReceiver> arrayList = new ArrayList<>();
                try {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION");
                    intentFilter.addAction("android.media.action.CLOSE_AUDIO_EFFECT_CONTROL_SESSION");
                    // The session receiver is one shared instance made on first use, so any later
                    // MainActivity registers that same object.
                    if (AudioEffectSessionReceiver.instance == null) {
                        AudioEffectSessionReceiver.instance = new AudioEffectSessionReceiver();
                    }
                    AudioEffectSessionReceiver sessionReceiver = AudioEffectSessionReceiver.instance;
                    arrayList.add(sessionReceiver);
                    context.registerReceiver(sessionReceiver, intentFilter);
                    // This screen implements the listener, so it joins the registry here and
                    // leaves it in onDestroy.
                    if (context instanceof TrackListenerRegistry.Listener) {
                        TrackListenerRegistry.getInstance().listeners.add((TrackListenerRegistry.Listener) context);
                    }
                    IntentFilter intentFilter2 = new IntentFilter();
                    intentFilter2.addAction("com.android.music.metachanged");
                    intentFilter2.addAction("com.android.music.playbackcomplete");
                    AndroidMusicReceiver androidMusicReceiver = new AndroidMusicReceiver();
                    arrayList.add(androidMusicReceiver);
                    context.registerReceiver(androidMusicReceiver, intentFilter2);
                    IntentFilter intentFilter3 = new IntentFilter();
                    intentFilter3.addAction("com.amazon.mp3.metachanged");
                    intentFilter3.addAction("com.amazon.mp3.playbackcomplete");
                    AmazonReceiver amazonReceiver = new AmazonReceiver();
                    arrayList.add(amazonReceiver);
                    context.registerReceiver(amazonReceiver, intentFilter3);
                    IntentFilter intentFilter4 = new IntentFilter();
                    intentFilter4.addAction("com.android.mediacenter.metachanged");
                    intentFilter4.addAction("com.android.mediacenter.playbackcomplete");
                    HuaweiReceiver huaweiReceiver = new HuaweiReceiver();
                    arrayList.add(huaweiReceiver);
                    context.registerReceiver(huaweiReceiver, intentFilter4);
                    IntentFilter intentFilter5 = new IntentFilter();
                    intentFilter5.addAction("com.htc.music.metachanged");
                    intentFilter5.addAction("com.htc.music.playbackcomplete");
                    HTCReceiver htcReceiver = new HTCReceiver();
                    arrayList.add(htcReceiver);
                    context.registerReceiver(htcReceiver, intentFilter5);
                    IntentFilter intentFilter6 = new IntentFilter();
                    intentFilter6.addAction("com.miui.player.metachanged");
                    intentFilter6.addAction("com.miui.player.playbackcomplete");
                    MIUIReceiver miuiReceiver = new MIUIReceiver();
                    arrayList.add(miuiReceiver);
                    context.registerReceiver(miuiReceiver, intentFilter6);
                    IntentFilter intentFilter7 = new IntentFilter();
                    intentFilter7.addAction("com.jrtstudio.music.metachanged");
                    intentFilter7.addAction("com.jrtstudio.music.playbackcomplete");
                    intentFilter7.addAction("com.jrtstudio.AnotherMusicPlayer.metachanged");
                    intentFilter7.addAction("com.jrtstudio.AnotherMusicPlayer.playbackcomplete");
                    JrtStudioReceiver jrtStudioReceiver = new JrtStudioReceiver();
                    arrayList.add(jrtStudioReceiver);
                    context.registerReceiver(jrtStudioReceiver, intentFilter7);
                    IntentFilter intentFilter8 = new IntentFilter();
                    intentFilter8.addAction("com.lge.music.metachanged");
                    intentFilter8.addAction("com.lge.music.endofplayback");
                    intentFilter8.addAction("com.lge.media.musicflow.action.MEDIA_PLAY_PAUSE");
                    intentFilter8.addAction("com.lge.media.musicflow.action.MEDIA_PLAY");
                    intentFilter8.addAction("com.lge.media.musicflow.action.MEDIA_PAUSE");
                    intentFilter8.addAction("com.lge.media.musicflow.action.MEDIA_CLOSE");
                    intentFilter8.addAction("com.lge.media.musicflow.action.MEDIA_NEXT");
                    intentFilter8.addAction("com.lge.media.musicflow.action.MEDIA_STOP");
                    intentFilter8.addAction("com.lge.media.musicflow.action.MEDIA_PRE");
                    LGReceiver lgReceiver = new LGReceiver();
                    arrayList.add(lgReceiver);
                    context.registerReceiver(lgReceiver, intentFilter8);
                    IntentFilter intentFilter9 = new IntentFilter();
                    intentFilter9.addAction("com.real.IMP.metachanged");
                    intentFilter9.addAction("com.real.IMP.playbackcomplete");
                    MyTMusicReceiver myTMusicReceiver = new MyTMusicReceiver();
                    arrayList.add(myTMusicReceiver);
                    context.registerReceiver(myTMusicReceiver, intentFilter9);
                    IntentFilter intentFilter10 = new IntentFilter();
                    intentFilter10.addAction("com.sonyericsson.music.TRACK_COMPLETED");
                    intentFilter10.addAction("com.sonyericsson.music.playbackcontrol.ACTION_SKIPPED");
                    intentFilter10.addAction("com.sonyericsson.music.playbackcontrol.ACTION_PAUSED");
                    intentFilter10.addAction("com.sonyericsson.music.playbackcontrol.ACTION_TRACK_STARTED");
                    WalkmanReceiver walkmanReceiver = new WalkmanReceiver();
                    arrayList.add(walkmanReceiver);
                    context.registerReceiver(walkmanReceiver, intentFilter10);
                    IntentFilter intentFilter11 = new IntentFilter();
                    // These are the same two actions as the second filter, so both of those
                    // receivers get each such broadcast.
                    intentFilter11.addAction("com.android.music.metachanged");
                    intentFilter11.addAction("com.android.music.playbackcomplete");
                    PowerAmpReceiver powerAmpReceiver = new PowerAmpReceiver();
                    arrayList.add(powerAmpReceiver);
                    context.registerReceiver(powerAmpReceiver, intentFilter11);
                    IntentFilter intentFilter12 = new IntentFilter();
                    intentFilter12.addAction("com.spotify.mobile.android.metadatachanged");
                    intentFilter12.addAction("com.spotify.mobile.android.playbackstatechanged");
                    intentFilter12.addAction("com.spotify.mobile.android.playbackcomplete");
                    intentFilter12.addAction("com.spotify.music.metadatachanged");
                    intentFilter12.addAction("com.spotify.music.playbackstatechanged");
                    intentFilter12.addAction("com.spotify.music.playbackcomplete");
                    SpotifyReceiver spotifyReceiver = new SpotifyReceiver();
                    arrayList.add(spotifyReceiver);
                    context.registerReceiver(spotifyReceiver, intentFilter12);
                    IntentFilter intentFilter13 = new IntentFilter();
                    intentFilter13.addAction("com.musixmatch.android.lyrify.metachanged");
                    intentFilter13.addAction("com.musixmatch.android.lyrify.playbackcomplete");
                    MusixmatchReceiver musixmatchReceiver = new MusixmatchReceiver();
                    arrayList.add(musixmatchReceiver);
                    context.registerReceiver(musixmatchReceiver, intentFilter13);
                    IntentFilter intentFilter14 = new IntentFilter();
                    intentFilter14.addAction("com.tbig.playerprotrial.metachanged");
                    intentFilter14.addAction("com.tbig.playerprotrial.playbackcomplete");
                    PlayerProReceiver playerProReceiver = new PlayerProReceiver();
                    arrayList.add(playerProReceiver);
                    context.registerReceiver(playerProReceiver, intentFilter14);
                    IntentFilter intentFilter15 = new IntentFilter();
                    intentFilter15.addAction("com.samsung.sec.android.metachanged");
                    intentFilter15.addAction("com.samsung.sec.android.playbackcomplete");
                    intentFilter15.addAction("com.samsung.sec.android.MusicPlayer.playbackcomplete");
                    intentFilter15.addAction("com.samsung.music.metachanged");
                    intentFilter15.addAction("com.samsung.music.playbackcomplete");
                    intentFilter15.addAction("com.samsung.sec.metachanged");
                    intentFilter15.addAction("com.samsung.sec.android.MusicPlayer.metachanged");
                    intentFilter15.addAction("com.samsung.sec.playbackcomplete");
                    intentFilter15.addAction("com.samsung.MusicPlayer.metachanged");
                    intentFilter15.addAction("com.samsung.MusicPlayer.playbackcomplete");
                    SamsungReceiver samsungReceiver = new SamsungReceiver();
                    arrayList.add(samsungReceiver);
                    context.registerReceiver(samsungReceiver, intentFilter15);
                    IntentFilter intentFilter16 = new IntentFilter();
                    intentFilter16.addAction("com.rdio.android.metachanged");
                    RdioMusicReceiver rdioMusicReceiver = new RdioMusicReceiver();
                    arrayList.add(rdioMusicReceiver);
                    context.registerReceiver(rdioMusicReceiver, intentFilter16);
                    IntentFilter intentFilter17 = new IntentFilter();
                    intentFilter17.addAction("net.jjc1138.android.scrobbler.action.MUSIC_STATUS");
                    ScrobbleDroidReceiver scrobbleDroidReceiver = new ScrobbleDroidReceiver();
                    arrayList.add(scrobbleDroidReceiver);
                    context.registerReceiver(scrobbleDroidReceiver, intentFilter17);
                    IntentFilter intentFilter18 = new IntentFilter();
                    intentFilter18.addAction("com.sonyericsson.music.playbackcomplete");
                    intentFilter18.addAction("com.sonyericsson.music.metachanged");
                    intentFilter18.addAction("com.sonyericsson.music.playbackcontrol.ACTION_PLAYBACK_PLAY");
                    intentFilter18.addAction("com.sonyericsson.music.playbackcontrol.ACTION_PLAYBACK_PAUSE");
                    SEMCReceiver semcReceiver = new SEMCReceiver();
                    arrayList.add(semcReceiver);
                    context.registerReceiver(semcReceiver, intentFilter18);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                receivers = arrayList;
            }
        }, 100, TimeUnit.MILLISECONDS);
        this.permissionHelper = new RxPermissions(this);
        // The permission dialog appears only when is_first_start_app is true and
        // RECORD_AUDIO is not granted. Otherwise the entry ad path runs.
        if (PrefUtils.getBoolean(this.context, "is_first_start_app", true) && !this.permissionHelper.isGranted(Manifest.permission.RECORD_AUDIO)) {
            PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment previous = getSupportFragmentManager().findFragmentByTag("permissionDialogFragment");
            if (previous != null) {
                transaction.remove(previous);
            }
            permissionDialogFragment.setArguments(new Bundle());
            permissionDialogFragment.show(transaction, "permissionDialogFragment");
        } else {
            // Runs the entry ad path through PlaylistStore when the permission dialog is not
            // needed.
            checkFirstStart();
        }
        // A native ad is requested on every onCreate, with MainAdListener receiving the result;
        // onDestroy destroys the template view.
        AppUtils.loadNativeAd(AdUnitIds.mainScreen, 1, new MainAdListener(this));
    }

    @Override
    public void onResume() {
        // Restarts the play-button polling and, with RECORD_AUDIO granted, the visualizer that
        // onPause released. The volume knob is then reset from the actual stream level and that
        // degree is stored, so the following preference reads and selectPresetFor see the current
        // volume.
        super.onResume();
        this.resumed = true;
        ThemeHelper.applyTo(this);
        this.handler.post(this.playButtonUpdater);
        if (this.permissionHelper.isGranted(Manifest.permission.RECORD_AUDIO)) {
            startVisualizer();
        }
        float degree = AppUtils.toDegree(this.volumeController.getVolume(), this.volumeController.getMaxVolume());
        this.mInVolume.setDegree(degree);
        this.mOcbFgVolume.setDegree(degree);
        this.volumeLevel = this.volumeController.getVolume();
        PrefUtils.putFloat(this.context, "volume_degree", degree);
        boostDegree = AppUtils.roundDegree(PrefUtils.getFloat(this.context, "boost_degree", 55f));
        volumeDegree = AppUtils.roundDegree(PrefUtils.getFloat(this.context, "volume_degree", 55f));
        if (!degreeAnimating) {
            selectPresetFor(boostDegree, volumeDegree);
        }
        Analytics.logEvent(this, "interface", "vb_main");
        TextView textView = this.mTvTitle;
        // The title shows the festival greeting when FestivalConfig reports christmas, and the
        // usual title otherwise.
        if (FestivalConfig.instance.getCurrentFestival().equals("christmas")) {
            textView.setText(textView.getResources().getString(R.string.merry_christmas));
        } else {
            textView.setText(R.string.max_volume_booster);
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the native ad view and unregisters each receiver from the scheduled task. It
        // unbinds if bound, catching IllegalArgumentException, and clears the static proxy so
        // later callbacks find no service. It also leaves the track registry and stops the
        // scheduler threads.
        super.onDestroy();
        if (this.mNativeAdTemplateView != null) {
            this.mNativeAdTemplateView.destroy();
        }
        if (this.receivers != null) {
            for (int i = 0; i < this.receivers.size(); i++) {
                unregisterReceiver(this.receivers.get(i));
            }
        }
        try {
            if (this.serviceBound) {
                unbindService(this.serviceConnection);
                this.serviceBound = false;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        remoteService = null;
        TrackListenerRegistry.getInstance().listeners.remove(this);
        scheduler.shutdownNow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        int targetLevel;
        // The volume up and down keys move the music level by one step through setVolumeLevel,
        // which clamps it, and return true so the key is consumed here. Other keys go to super.
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
            if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
                return super.onKeyDown(keyCode, keyEvent);
            }
            targetLevel = this.volumeController.getVolume() - 1;
        } else {
            targetLevel = this.volumeController.getVolume() + 1;
        }
        setVolumeLevel(targetLevel);
        // setVolumeLevel has just written volume_degree, so reading it back gives the new
        // position. For example, at 14 of 15 steps, volume up sets 15, and a second press stays at
        // 15.
        boostDegree = AppUtils.roundDegree(PrefUtils.getFloat(this.context, "boost_degree", 55f));
        volumeDegree = AppUtils.roundDegree(PrefUtils.getFloat(this.context, "volume_degree", 55f));
        selectPresetFor(boostDegree, volumeDegree);
        return true;
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat mediaMetadataCompat) {
        // Only stored here; updateSongInfo reads it on the next meter frame.
        this.metadata = mediaMetadataCompat;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing resumed ends the play-button loop, and the visualizer is released so that
        // onResume builds a new one.
        this.resumed = false;
        releaseVisualizer();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Click entry for every button on the screen. Drawer and player buttons act and return, and
     * unknown ids return. Preset buttons set presetIndex and a name for the analytics event and
     * then fall through to handlePresetClick.
     */
    public void onViewClicked(View view) {
        String presetName;
        switch (view.getId()) {
            case R.id.btn_open_music:
                Analytics.logEvent(this, "click_which", "music_player_icon");
                startActivity(new Intent(this, MusicActivity.class));
                setPlayerChosen(true);
                return;
            case R.id.iv_menu:
                if (this.mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    this.mDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    this.mDrawerLayout.openDrawer(GravityCompat.START);
                }
                return;
            case R.id.iv_next:
                if (!hasChosenPlayer()) {
                    new ChoosePlayerDialog().show(this);
                    return;
                }
                // Clearing currentSong shows the generic playing text until onTrackChanged reports
                // the new track.
                this.currentSong = null;
                Analytics.logEvent(this.context, "click_which", "player_next");
                // controlPlayer gets 0 from the next button, 1 from play and 2 from previous.
                AppUtils.controlPlayer(this, 0);
                return;
            case R.id.iv_play_button:
                if (!hasChosenPlayer()) {
                    new ChoosePlayerDialog().show(this);
                    return;
                }
                this.currentSong = null;
                Analytics.logEvent(this.context, "click_which", "player_play");
                AppUtils.controlPlayer(this, 1);
                return;
            case R.id.iv_pre:
                if (!hasChosenPlayer()) {
                    new ChoosePlayerDialog().show(this);
                    return;
                }
                this.currentSong = null;
                Analytics.logEvent(this.context, "click_which", "player_pre");
                AppUtils.controlPlayer(this, 2);
                return;
            case R.id.iv_skin:
                Analytics.logEvent(this.context, "click_which", "theme_icon");
                // onActivityResult matches the 1135 request code to show an ad after a theme
                // change.
                startActivityForResult(new Intent(this, ThemeChoiceActivity.class), 1135);
                return;
            case R.id.ll_feedback: {
                Analytics.logEvent(this, "click_which", "drawer_feedback");
                this.mDrawerLayout.closeDrawer(GravityCompat.START, true);
                // A mail intent with a fixed subject. If no app accepts it, a toast reports that
                // no mail app is installed.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:support@apps.example"));
                StringBuilder sb = new StringBuilder();
                sb.append("Feedback-");
                sb.append("Max Volume Music");
                intent.putExtra("android.intent.extra.SUBJECT", sb.toString());
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, getString(R.string.email_no_installed), Toast.LENGTH_LONG).show();
                }
                return;
            }
            case R.id.ll_more_app:
                Analytics.logEvent(this, "click_which", "drawer_more_app");
                this.mDrawerLayout.closeDrawer(GravityCompat.START, true);
                try {
                    // Opens a store search. Without a store app, ActivityNotFoundException leads
                    // to a toast.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:Sample Apps")));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, getString(R.string.googleplay_not_installed), Toast.LENGTH_LONG).show();
                } catch (NullPointerException e) {
                }
                return;
            case R.id.ll_policy: {
                Analytics.logEvent(this, "click_which", "drawer_policy");
                this.mDrawerLayout.closeDrawer(GravityCompat.START, true);
                // The bundled policy page is loaded into the web view once the dialog shows, and
                // WebViewDismissListener gets the view on dismiss. Cancel and outside touch are
                // turned off, so only the close button ends the dialog.
                PolicyWebView policyView = new PolicyWebView(this);
                BaseDialog.Builder builder = new BaseDialog.Builder(this);
                builder.customView(policyView, false);
                builder.positiveText(R.string.close);
                builder.showListener = dialogInterface -> CommonUtils.loadUrl(policyView, "file:///android_asset/policy_vava.html", dialogInterface);
                builder.dismissListener = new WebViewDismissListener(policyView);
                builder.cancelable = false;
                builder.canceledOnTouchOutside = false;
                BaseDialog policyDialog = new BaseDialog(builder);
                policyDialog.getActionButton(BaseDialog.DialogAction.POSITIVE).setTextColor(Color.BLACK);
                policyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                policyDialog.show();
                return;
            }
            case R.id.ll_share: {
                Analytics.logEvent(this, "click_which", "drawer_share");
                this.mDrawerLayout.closeDrawer(GravityCompat.START, true);
                // The shared text is share_content between blank lines, followed by the store page
                // address built from this package name. Any failure while building or starting the
                // chooser is swallowed.
                String shareContent = getString(R.string.share_content);
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
                    StringBuilder sb = new StringBuilder();
                    sb.append("\n");
                    sb.append(shareContent);
                    sb.append("\n\n");
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(sb.toString());
                    sb2.append("https://play.google.com/store/apps/details?id=");
                    sb2.append(getPackageName());
                    sb2.append(" \n\n");
                    intent.putExtra("android.intent.extra.TEXT", sb2.toString());
                    startActivity(Intent.createChooser(intent, "Share to"));
                } catch (Exception e) {
                }
                return;
            }
            case R.id.rl_preset_100:
                presetIndex = 3;
                presetName = "100";
                break;
            case R.id.rl_preset_130:
                presetIndex = 4;
                presetName = "130";
                break;
            case R.id.rl_preset_160:
                presetIndex = 5;
                presetName = "160";
                break;
            case R.id.rl_preset_max:
                presetIndex = 6;
                presetName = "max";
                break;
            case R.id.rl_preset_mute:
                presetIndex = 1;
                presetName = "mute";
                break;
            case R.id.rl_preset_normal:
                presetIndex = 2;
                presetName = "normal";
                break;
            default:
                return;
        }
        Analytics.logEvent(this, "click_which", presetName);
        handlePresetClick();
    }

    /**
     * Trace from a fresh screen: the first click makes presetClickCount 1 with no ad, and the
     * second makes it 2 and sets adShowPending. When the rate dialog is shown it takes over the
     * flow; without it, or if showing it throws, showInterstitialThenApply runs directly.
     */
    public final void handlePresetClick() {
        // Trigger ad every 2 clicks
        if (!adShowPending) {
            presetClickCount++;
            if (presetClickCount % 2 == 0) {
                adShowPending = true;
            }
        }

        // Presets 4 to 6, before the app is rated, take the rate-dialog branch; each end of the
        // prompt then goes on to showInterstitialThenApply.
        boolean shouldShowRate = !PrefUtils.hasRated(this)
                && (presetIndex == 4 || presetIndex == 5 || presetIndex == 6);

        if (shouldShowRate) {
            RateListener rateListener = new RateCallback();
            // The rated preference is written just before show, not after the user's answer.
            if (!isFinishing() && !PrefUtils.hasRated(this) && PrefUtils.canShowRate(this)) {
                RateAppDialog rateAppDialog = new RateAppDialog(this, R.drawable.rate_bg, "#1FA5FC", rateListener);
                try {
                    if (!isFinishing()) {
                        PrefUtils.putBoolean(this, "rated", true);
                        rateAppDialog.show();
                    }
                } catch (Exception e) {
                    showInterstitialThenApply();
                }
            } else {
                showInterstitialThenApply();
            }
        } else {
            showInterstitialThenApply();
        }
    }

    /**
     * When permissionHelper.isGranted(permission) is true, onGranted and then onDone run
     * synchronously.
     */
    public void requestPermission(final PermissionCallback permissionCallback, final String permission) {
        if (this.permissionHelper.isGranted(permission)) {
            if (permissionCallback != null) {
                permissionCallback.onGranted();
                permissionCallback.onDone();
            }
        } else {
            this.permissionHelper.requestEach(new String[]{permission}).subscribe(result -> {
                if (result.granted) {
                    // On a grant, the permission is tested again before the callbacks run; with a
                    // null callback nothing runs.
                    if (permissionCallback == null || !permissionHelper.isGranted(permission)) {
                        return;
                    }
                    permissionCallback.onGranted();
                    permissionCallback.onDone();
                } else if (!result.shouldShowRequestPermissionRationale) {
                    // Permission permanently denied: offer to open the settings
                    BaseDialog.Builder builder = new BaseDialog.Builder(context);
                    CharSequence content = builder.context.getText(R.string.permission_setting);
                    // The builder rejects content when a custom view is already set.
                    if (builder.customView != null) {
                        throw new IllegalStateException("You cannot set content() when you're using a custom view.");
                    }
                    builder.content = content;
                    // The positive button, labelled Ok, runs OpenSettingsCallback with the
                    // caller's callback, and the negative one, labelled enable, runs
                    // PermissionDeniedCallback.
                    builder.positiveText = builder.context.getText(R.string.Ok);
                    builder.contentColor = Color.parseColor("#4e4e4e");
                    builder.negativeText = builder.context.getText(R.string.enable);
                    builder.onPositive = new OpenSettingsCallback(this, permissionCallback);
                    builder.onNegative = new PermissionDeniedCallback(this);
                    new BaseDialog(builder).show();
                } else if (permissionCallback != null) {
                    permissionCallback.onDone();
                }
            });
        }
    }

    public void checkFirstStart() {
        PlaylistStore.showEnterAd(this);
    }

    /**
     * Starts the visualizer directly; onResume does the same whenever RECORD_AUDIO is granted.
     */
    public void onRecordPermissionGranted() {
        startVisualizer();
    }

    /**
     * Uses the stored boost degree, which is 55 when unset. Above 0, it starts the service in the
     * foreground and binds to it, and onServiceConnected then pushes the level. At 0, it only
     * stops the boost on a connected service and binds nothing.
     */
    public void bindBoostService() {
        float degree = AppUtils.roundDegree(PrefUtils.getFloat(this.context, "boost_degree", 55f));
        if (degree > 0) {
            if (this.boostServiceIntent == null) {
                this.boostServiceIntent = new Intent(this, BoostVolumeService.class);
                this.boostServiceIntent.putExtra("notification_volume_percent", (int) degree);
            }
            ContextCompat.startForegroundService(this.context, this.boostServiceIntent);
            this.serviceConnection = new BoostServiceConnection();
            this.serviceBound = bindService(this.boostServiceIntent, this.serviceConnection, BIND_AUTO_CREATE);
            return;
        }
        stopBoostService();
    }

    /**
     * boostLevel is set to the target before the animation starts, so a second call within the 600
     * ms starts from the new target, not from where the knob is. For example, 0.6 gives 4800. The
     * service gets the level and the degree is stored only when the animation ends.
     */
    public final void animateBoostTo(float targetFraction) {
        final float fromDegree = AppUtils.toDegree(boostLevel, 8000);
        boostLevel = (int) (targetFraction * 8000.0f);
        final float toDegree = AppUtils.toDegree(boostLevel, 8000);
        ValueAnimator animator = ValueAnimator.ofFloat(fromDegree, toDegree);
        animator.setDuration(600L);
        animator.setEvaluator(floatEvaluator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float deg = (Float) animation.getAnimatedValue();
                mInBoost.setDegree(deg);
                mOcbFgBoost.setDegree(deg);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                degreeAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // A local copy, since binderDied may clear remoteService on a binder thread.
                MusicBoostService service = remoteService;
                if (service != null) {
                    try {
                        service.setVolumeLevel(boostLevel);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                PrefUtils.putFloat(context, "boost_degree", toDegree);
                // A boost from a start at 0 binds the service, which applies it on connect.
                if (remoteService == null && !serviceBound && boostLevel > 0) {
                    bindBoostService();
                }
                boostDegree = AppUtils.roundDegree(toDegree);
                selectPresetFor(boostDegree, volumeDegree);
                degreeAnimating = false;
            }
        });
        animator.start();
    }

    /**
     * With 15 steps, 0.6 gives 9 and 1.0 gives 15. The stream level changes only when the
     * animation ends, and unlike the boost animation this one does not set degreeAnimating.
     */
    public final void animateVolumeTo(float targetFraction) {
        int maxLevel = volumeController.getMaxVolume();
        final float fromDegree = AppUtils.toDegree(volumeLevel, maxLevel);
        volumeLevel = (int) (maxLevel * targetFraction);
        final float toDegree = AppUtils.toDegree(volumeLevel, maxLevel);
        ValueAnimator animator = ValueAnimator.ofFloat(fromDegree, toDegree);
        animator.setEvaluator(floatEvaluator);
        animator.setDuration(600L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float deg = (Float) animation.getAnimatedValue();
                mInVolume.setDegree(deg);
                mOcbFgVolume.setDegree(deg);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                volumeController.setVolume(AudioManager.STREAM_MUSIC, volumeLevel);
                PrefUtils.putFloat(context, "volume_degree", toDegree);
                volumeDegree = AppUtils.roundDegree(toDegree);
                selectPresetFor(boostDegree, volumeDegree);
            }
        });
        animator.start();
    }

    /**
     * Clamps to between 0 and the stream maximum, so -1 becomes 0 and max plus one stays at max.
     * It then sets the stream, both volume views and volume_degree at once, with no animation.
     */
    public void setVolumeLevel(int level) {
        if (level < 0) {
            level = 0;
        }
        int maxLevel = volumeController.getMaxVolume();
        if (level > maxLevel) {
            level = maxLevel;
        }
        volumeLevel = level;
        volumeController.setVolume(AudioManager.STREAM_MUSIC, volumeLevel);
        float degree = AppUtils.toDegree(level, maxLevel);
        mInVolume.setDegree(degree);
        mOcbFgVolume.setDegree(degree);
        PrefUtils.putFloat(context, "volume_degree", degree);
    }

    /**
     * Instance form of applyBoostDegree; onCreate calls it to place the boost knob before the
     * service connects.
     */
    public final void applyBoostDegreeFromPrefs() {
        float degree = PrefUtils.getFloat(this.context, "boost_degree", 55f);
        mInBoost.setDegree(degree);
        mOcbFgBoost.setDegree(degree);
    }

    public final void deselectAllPresets() {
        mRlPresetMute.setSelected(false);
        mRlPresetNormal.setSelected(false);
        mRlPreset100.setSelected(false);
        mRlPreset130.setSelected(false);
        mRlPreset160.setSelected(false);
        mRlPresetMax.setSelected(false);
    }

    /**
     * Uses exact float tests for 0 and 100 but int casts for boost 30, 60 and 100 and volume 60,
     * so a volume of 60.8 counts as 60 while 99.9 matches nothing. Mute needs both at 0, and when
     * no rule matches, no preset stays highlighted.
     */
    public final void selectPresetFor(float boostDeg, float volumeDeg) {
        deselectAllPresets();
        if (boostDeg == 0.0f && volumeDeg == 0.0f) {
            mRlPresetMute.setSelected(true);
        } else if (boostDeg == 0.0f && (int) volumeDeg == 60) {
            mRlPresetNormal.setSelected(true);
        } else if (boostDeg == 0.0f && volumeDeg == 100.0f) {
            mRlPreset100.setSelected(true);
        } else if ((int) boostDeg == 30 && volumeDeg == 100.0f) {
            mRlPreset130.setSelected(true);
        } else if ((int) boostDeg == 60 && volumeDeg == 100.0f) {
            mRlPreset160.setSelected(true);
        } else if ((int) boostDeg == 100 && volumeDeg == 100.0f) {
            mRlPresetMax.setSelected(true);
        }
    }

    /**
     * AudioVisualizer is created once and kept until releaseVisualizer. When it is not in snoop
     * mode, its system visualizer is enabled again if it was disabled, and IllegalStateException
     * is ignored.
     */
    public final void startVisualizer() {
        this.visualizerRunning = true;
        if (this.visualizer == null) {
            this.visualizer = new AudioVisualizer(this, 0, 100, 0);
        }
        AudioVisualizer audioVisualizer = this.visualizer;
        if (!audioVisualizer.useSnoop) {
            Visualizer systemVisualizer = audioVisualizer.visualizer;
            if (systemVisualizer != null) {
                try {
                    if (!systemVisualizer.getEnabled()) {
                        audioVisualizer.visualizer.setEnabled(true);
                    }
                } catch (IllegalStateException e) {
                }
            }
        }
        // One frame is captured on the calling thread before the update thread starts. A new
        // MainUpdateThread object is made on every call, and the previous one is stopped by
        // clearing its running flag.
        runVisualizerLoop();
        if (this.visualizerThread != null) {
            this.visualizerThread.running = false;
        }
        this.visualizerThread = new MainUpdateThread(this);
        MainUpdateThread thread = this.visualizerThread;
        thread.running = true;
        if (!thread.isAlive()) {
            this.visualizerThread.start();
        }
    }

    // Captures one frame of audio data and updates the LED meters
    public void runVisualizerLoop() {
        // zero is the boxed int argument passed to the reflective snoop call.
        boolean running = this.visualizerRunning;
        Integer zero = 0;
        if (running && this.visualizer != null) {
            // The body runs once per call. visualizerDataReady is set true after the first frame,
            // which ends the loop (as a released visualizer does), and it is cleared again at the
            // end so the next call captures a fresh frame. The frame rate therefore depends on how
            // often this method is called.
            while (!this.visualizerDataReady && this.visualizer != null) {
                if (this.visualizer != null) {
                    long startTime = SystemClock.uptimeMillis();
                    AudioVisualizer audioVisualizer = this.visualizer;
                    if (!audioVisualizer.useSnoop) {
                        try {
                            int status;
                            if (audioVisualizer.mode == 0) {
                                // Mode 0 captures the waveform and any other mode the FFT, both
                                // into captureBytes.
                                status = audioVisualizer.visualizer.getWaveForm(audioVisualizer.captureBytes);
                            } else {
                                status = audioVisualizer.visualizer.getFft(audioVisualizer.captureBytes);
                            }
                            if (status != Visualizer.SUCCESS) {
                                if (audioVisualizer.mode == 0) {
                                    // A failed waveform capture is filled with -128, which the
                                    // conversion below turns into 0, meaning silence; the FFT
                                    // buffer is filled with 0.
                                    Arrays.fill(audioVisualizer.captureBytes, (byte) -128);
                                } else {
                                    Arrays.fill(audioVisualizer.captureBytes, (byte) 0);
                                }
                                // Status ERROR still blanks the buffer but is not counted as a
                                // failure. failCount is reset to 0 right after the toast, so the
                                // next counted failure brings it back to 1 and meets the "% 200 ==
                                // 1" test again. Each counted failure shows the toast and clears
                                // the update thread's running flag.
                                if (status != Visualizer.ERROR) {
                                    audioVisualizer.failCount++;
                                    Context visualizerContext = audioVisualizer.context;
                                    if (visualizerContext instanceof MainActivity && audioVisualizer.failCount % 200 == 1) {
                                        ((MainActivity) visualizerContext).runOnUiThread(new SpectrumFailedToast(audioVisualizer));
                                        if (((MainActivity) audioVisualizer.context).getVisualizerThread() != null) {
                                            ((MainActivity) audioVisualizer.context).getVisualizerThread().running = false;
                                        }
                                        audioVisualizer.failCount = 0;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (audioVisualizer.mode == 0) {
                            for (int i = 0; i < audioVisualizer.data.length; i++) {
                                // Waveform bytes are unsigned and centred on 128: 0x80 gives 0,
                                // 0xFF gives 127 and 0x00 gives -128.
                                audioVisualizer.data[i] = (audioVisualizer.captureBytes[i] & 0xff) - 128;
                            }
                        } else {
                            for (int i = 0; i < audioVisualizer.data.length; i++) {
                                audioVisualizer.data[i] = audioVisualizer.captureBytes[i];
                            }
                        }
                    } else {
                        // In snoop mode, MediaPlayer's snoop method is called by reflection and
                        // cached in snoopMethod after the first lookup. status starts at 1 and
                        // stays 1 when the call throws, and a status of 1 zeroes the data.
                        short[] samples = new short[audioVisualizer.snoopData.length];
                        Method snoopMethod = audioVisualizer.snoopMethod;
                        int status = 1;
                        try {
                            Object result;
                            if (snoopMethod != null) {
                                result = snoopMethod.invoke(MediaPlayer.class, samples, zero);
                            } else {
                                Method method = MediaPlayer.class.getMethod("snoop", samples.getClass(), int.class);
                                method.setAccessible(true);
                                audioVisualizer.snoopMethod = method;
                                result = method.invoke(MediaPlayer.class, samples, zero);
                            }
                            status = AudioVisualizer.parseStatus(result.toString());
                        } catch (Exception e) {
                        }
                        if (status != 1) {
                            for (int i = 0; i < samples.length; i++) {
                                int[] snoopData = audioVisualizer.snoopData;
                                // Each sample is scaled down by 100, so 12345 becomes 123.
                                snoopData[i] = samples[i] / 100;
                                audioVisualizer.data = snoopData;
                            }
                        } else {
                            Arrays.fill(audioVisualizer.snoopData, 0);
                            audioVisualizer.data = audioVisualizer.snoopData;
                        }
                    }
                    // Silence for two seconds clears the data
                    if (audioVisualizer.data[0] == 0 && SystemClock.uptimeMillis() - audioVisualizer.lastNonZeroTime >= 2000L) {
                        for (int i = 0; i < audioVisualizer.size; i++) {
                            audioVisualizer.data[i] = 0;
                        }
                    } else if (audioVisualizer.data[0] != 0) {
                        audioVisualizer.lastNonZeroTime = SystemClock.uptimeMillis();
                    }
                    visualizerData = audioVisualizer.data;
                    visualizerDataReady = true;
                    if (this.visualizerRunning) {
                        for (int channel = 0; channel < 2; channel++) {
                            int peak = 0;
                            // Channel 0 scans entries 0 to 49 and channel 1 entries 50 to 99, so a
                            // frame must have at least 100 entries.
                            for (int i = channel * 50; i < channel * 100 / 2 + 50; i++) {
                                if (Math.abs(this.visualizerData[i]) > peak) {
                                    peak = Math.abs(this.visualizerData[i]);
                                }
                            }
                            // A UI update is posted only for channel 0, and both LED views get its
                            // level. A peak of 64 gives 768, and 768 divided by 140 gives level 5.
                            final int level = peak * 12;
                            if (channel == 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int size = mLedVisualizerLeft.level = (int) (level / 140.0f);
                                        mLedVisualizerRight.level = size;
                                        updateSongInfo();
                                    }
                                });
                                this.mLedVisualizerLeft.postInvalidate();
                                this.mLedVisualizerRight.postInvalidate();
                            }
                        }
                    }
                    // Each pass is padded to about 35 ms: a capture taking 10 ms sleeps for 25 ms,
                    // and one taking 35 ms or more does not sleep.
                    int sleepTime = 35 - (int) (SystemClock.uptimeMillis() - startTime);
                    if (sleepTime > 0) {
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        this.visualizerDataReady = false;
    }

    /**
     * Disables and releases the system visualizer, and drops the wrapper so that startVisualizer
     * makes a new one. It stops the update thread only by clearing its flag, without waiting for
     * the thread to end.
     */
    public void releaseVisualizer() {
        AudioVisualizer audioVisualizer = this.visualizer;
        if (audioVisualizer != null) {
            if (!audioVisualizer.useSnoop) {
                Visualizer systemVisualizer = audioVisualizer.visualizer;
                if (systemVisualizer != null) {
                    try {
                        if (systemVisualizer.getEnabled()) {
                            audioVisualizer.visualizer.setEnabled(false);
                        }
                    } catch (IllegalStateException e) {
                    }
                }
            }
            AudioVisualizer current = this.visualizer;
            if (!current.useSnoop) {
                Visualizer systemVisualizer = current.visualizer;
                if (systemVisualizer != null) {
                    systemVisualizer.release();
                    current.visualizer = null;
                }
            }
            this.visualizer = null;
        }
        MainUpdateThread thread = this.visualizerThread;
        if (thread != null) {
            thread.running = false;
            this.visualizerThread = null;
        }
    }

    /**
     * theme picks the dialog style and msgRes its text. The OK button dismisses the dialog and
     * passes the click to onClickListener, which is where callers move the knobs.
     */
    public final void showWarningDialog(View.OnClickListener onClickListener, int theme, int msgRes) {
        WarningDialog warningDialog = new WarningDialog(this.context, theme);
        warningDialog.mTvContent.setText(msgRes);
        WindowManager.LayoutParams attributes = warningDialog.getWindow().getAttributes();
        // The dialog width is 311/360 of the screen width: 1080 px becomes 933 px.
        attributes.width = (int) (this.context.getResources().getDisplayMetrics().widthPixels * 311.0f / 360.0f);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        warningDialog.getWindow().setAttributes(attributes);
        warningDialog.mTvOk.setOnClickListener(v -> warningDialog.dismissWithListener(onClickListener, v));
        warningDialog.show();
    }

    /**
     * Only asks a connected service to stop. With no proxy nothing happens, and in both cases the
     * binding is kept.
     */
    public final void stopBoostService() {
        try {
            MusicBoostService service = remoteService;
            if (service != null) {
                service.stopBoost();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The receivers registered here hear other apps' players, so from Android 13 on they are
     * registered as exported, which Android 14 requires of an app that targets it.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Registrations from the scheduled task in onCreate, and any other registration from this
        // screen, go through this override.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return super.registerReceiver(receiver, filter, RECEIVER_EXPORTED);
        }
        return super.registerReceiver(receiver, filter);
    }

    public MainUpdateThread getVisualizerThread() {
        return this.visualizerThread;
    }

    /**
     * requestPermission calls onGranted and then onDone on a grant, and only onDone on a denial
     * that may be asked again.
     */
    public interface PermissionCallback {
        void onDone();

        void onGranted();
    }

    /**
     * The rate dialogs' listener: they reach this screen through outer.
     */
    public class RateCallback implements RateListener {
        public final MainActivity outer = MainActivity.this;
    }

    /**
     * Receives the binder from bindService, both on the first bind and on the rebind after
     * binderDied.
     */
    public class BoostServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                MainActivity.remoteService = MusicBoostService.Stub.asInterface(iBinder);
                // The service starts at the stored boost.
                boostLevel = (int) (PrefUtils.getFloat(context, "boost_degree", 55f) / 100f * 8000);
                // The default 55 degrees gives 55 / 100 * 8000 = 4400 as the starting level.
                MainActivity.remoteService.setVolumeLevel(boostLevel);
                // The death link lets binderDied rebind if the service process dies. If an earlier
                // step throws, no link is made, but the boost views are still updated below.
                iBinder.linkToDeath(MainActivity.this.binderDeathRecipient, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MainActivity.applyBoostDegree(MainActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    }
}
