/*
 * Application class that sets up ads, statistics and modules at startup and restores saved
 * playback state. onCreate initializes config and ads before the superclass, stores the instance,
 * requests two interstitials, registers four modules and runs their init, then loads stored data
 * on a background task. Closing either interstitial calls adCallback onPrepare then onReload when
 * a callback is set, so a screen can hold work until the ad is gone.
 */
package com.music.player.sound.booster;

import android.content.Context;
import android.os.AsyncTask;

import androidx.multidex.MultiDex;

import com.AdUnitIds;
import com.AdsModule;
import com.BaseApplication;
import com.FragmentAdBase;
import com.InterstitialLoader;
import com.ModuleManager;
import com.MusicStore;
import com.PlaybackQueue;
import com.PlayerModule;
import com.Playlist;
import com.PlaylistStore;
import com.PrefUtils;
import com.RemoteConfigModule;
import com.Song;
import com.StatsAgent;
import com.StatsModule;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class VBApp extends BaseApplication {
    public static VBApp instance;
    /**
     * Shared by both interstitial listeners below; while it is null, closing an ad triggers
     * nothing more.
     */
    public static AdCallback adCallback;

    public interface AdCallback {

        void onPrepare();

        void onFinish();

        void onReload();
    }

    public static InterstitialAd firstInterstitialAd;
    public static InterstitialAd secondInterstitialAd;

    @Override
    public void attachBaseContext( Context context ) {
        super.attachBaseContext( context );
        // Installs multidex right after the base context attaches, before onCreate needs classes
        // from secondary dex files.
        MultiDex.install( this );
    }

    public static void ensureDefaultPlaylist( VBApp app ) {
        app.addDefaultPlaylist();
    }

    public final void loadInterstitialAds() {
        InterstitialLoader.load( this, AdUnitIds.adSetB, true, new FragmentAdBase() {
            @Override
            public void onAdLoaded( InterstitialAd interstitialAd ) {
                firstInterstitialAd = interstitialAd;
            }


            @Override
            public void onAdClosed() {
                if( adCallback != null ) {
                    adCallback.onPrepare();
                    adCallback.onReload();
                }
            }
        } );

        InterstitialLoader.load( this, AdUnitIds.adSetD, true, new FragmentAdBase() {
            @Override
            public void onAdLoaded( InterstitialAd interstitialAd ) {
                secondInterstitialAd = interstitialAd;
            }


            @Override
            public void onAdClosed() {
                if( adCallback != null ) {
                    adCallback.onPrepare();
                    adCallback.onReload();
                }
            }
        } );
    }


    // 添加默认收藏歌单
    public final void addDefaultPlaylist() {
        List<Playlist> playlists = PlaylistStore.getPlaylists( this );
        Playlist       favorites = Playlist.getFavorites( this );
        // If no stored entry equals the favorites playlist, it is inserted first and the whole
        // list written back; otherwise nothing is saved.
        if( !playlists.contains( favorites ) ) {
            playlists.add( 0, favorites );

            PlaylistStore.savePlaylists( this, playlists );
        }
    }


    public void onCreate() {
        // Runs before super.onCreate, so config and the ads SDK start ahead of the base class
        // setup.
        PlaylistStore.initAds( this, AdUnitIds.adSetA, "0000000000" );
        super.onCreate();
        instance = this;

        // load ads
        loadInterstitialAds();

        StatsAgent.init( this, "YOUR_APP_KEY", "VM", 1, "" );

        ModuleManager mt = ModuleManager.getInstance( this );
        mt.register( new PlayerModule() );
        mt.register( new AdsModule() );
        mt.register( new RemoteConfigModule() );
        mt.register( new StatsModule() );
        // 执行模块初始化
        mt.initAll();

        // 载入上一次播放音乐
        new AsyncTask() {
            @Override
            public Object doInBackground( Object[] params ) {
                long installTime = PrefUtils.getLong( VBApp.this, "first_install_time", 0L );
                // The install time is written only once, while the stored value is still the 0
                // default.
                if( installTime == 0L ) {
                    PrefUtils.edit( VBApp.this ).putLong( "first_install_time", System.currentTimeMillis() ).commit();
                }

                // 确认默认歌单存在
                ensureDefaultPlaylist( VBApp.this );

                // 恢复正在播放音乐
                PlaybackQueue.app = VBApp.this;
                // Appends the last playing queue to whatever PlaybackQueue.queue already holds;
                // Math.max turns a stored negative index into 0.
                PlaybackQueue.queue.addAll( PlaylistStore.loadList( PlaybackQueue.app, "TABLE_MUSIC_LATEST_PLAYING_QUEUE", Song.class ) );
                PlaybackQueue.currentIndex = Math.max( PrefUtils.getInt( PlaybackQueue.app, "PREF_LATEST_PLAYING_MUSIC_INDEX", 0 ), 0 );

                // 恢复歌曲列表
                MusicStore.app = VBApp.this;
                // The shown song list is restored the same way from its own key; because this runs
                // in the background, these static fields fill in after onCreate returns.
                MusicStore.showingQueue.addAll( PlaylistStore.loadList( MusicStore.app, "TABLE_MUSIC_LATEST_SHOWING_QUEUE", Song.class ) );
                return null;
            }
        }.execute();
    }
}
