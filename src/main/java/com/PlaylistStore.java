/*
 * Reads and writes lists kept in the SnappyDB key-value store, with playlist lookups built on
 * them, plus ad setup helpers. Each load or save opens the database, does one read or write under
 * the list's key and closes it again; both are synchronized on the class, so two loads or saves
 * here do not interleave. Playlists match through Playlist.equals, so lookups fetch the whole
 * stored list and use indexOf.
 */
package com;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlaylistStore {
    public static InterstitialAd interstitialAd;


    public static boolean isSongInFavorites( final Context context, final Song song ) {
        final Playlist favorites = Playlist.getFavorites( context );

        List<Playlist> playlistList = getPlaylists( context );
        // Finds the stored entry equal to the favorites playlist, because the songs are checked on
        // that stored copy, not on the one from getFavorites; no stored favorites gives false.
        int            index        = playlistList.indexOf( favorites );
        if( index != -1 ) {
            Playlist p = playlistList.get( index );
            return p.songs.contains( song );
        }

        return false;
    }


    public static void showEnterAd( final Activity context ) {
        // 自定义广告
        PromoInfo adInfo = PromoUtils.pickPromo( context, 0, new PromoFilter(), "vava_default", true );
        if( adInfo != null ) {
            final PromoDialog dialog = new PromoDialog( context );
            if( !context.isFinishing() ) {
                dialog.show();
                dialog.contentView.setOnClickListener( new PromoContentClickListener( dialog, adInfo ) );
                dialog.iconView.setImageBitmap( adInfo.icon );
                dialog.titleView.setText( adInfo.title );
                dialog.descriptionView.setText( adInfo.description );
                dialog.actionView.setOnClickListener( new PromoActionClickListener( dialog, adInfo ) );
                Analytics.logEvent( context, "enter", "show", adInfo.label );
            }
        }
    }


    /**
     * Matches through Playlist.equals against a probe that holds only the given id, which is what
     * Playlist(String) takes. Returns null when nothing matches.
     */
    public static Playlist getPlaylistById( Context context, String id ) {
        Playlist p         = new Playlist( id );
        List<Playlist> playlists = getPlaylists( context );
        int        index     = playlists.indexOf( p );
        return index != -1 ? playlists.get( index ) : null;
    }


    public static List<Playlist> getPlaylists( Context context ) {
        return PlaylistStore.loadList( context, "playlist", Playlist.class );
    }


    public synchronized static <T> List<T> loadList( final Context context, final String nodeName, final Class<T> clazz ) {
        // A missing key or a database error yields an empty list, so callers get an empty list
        // rather than null.
        List list = new ArrayList();
        DB snappydb = null;
        try {
            snappydb = DBFactory.open( context );
            if( snappydb.exists( nodeName ) ) {
                final T[] songs = snappydb.getObjectArray( nodeName, clazz );
                list.addAll( Arrays.asList( songs ) );
            }
        }
        catch( SnappydbException e ) {
            e.printStackTrace();
        }
        finally {
            if( snappydb != null ) {
                snappydb.close();
            }
        }

        return list;
    }


    public synchronized static <T> void saveList( final Context context, final String nodeName, final List<T> list ) {
        DB snappydb = null;
        try {
            snappydb = DBFactory.open( context );
            // The list is stored as an array under nodeName, replacing any previous value;
            // loadList reads it back as an array of the given class.
            snappydb.put( nodeName, list.toArray() );
        }
        catch( SnappydbException e ) {
            e.printStackTrace();
        }
        finally {
            if( snappydb != null ) {
                snappydb.close();
            }
        }
    }


    public static void savePlaylists( Context context, List<Playlist> playlists ) {
        saveList( context, "playlist", playlists );
    }


    public static void initAds( BaseApplication context, AdUnitSet adSetA, String adAppId ) {
        // Config is initialized before the ads SDK starts, with the app id appended to a fixed
        // prefix; then an interstitial from adSetA is requested with a default listener.
        context.initConfig( "remote" );
        MobileAds.initialize( context.getApplicationContext(), "ca-app-pub-0000000000000000~" + adAppId );
        InterstitialLoader.load( context, adSetA, true, new DefaultInterstitialListener() );
    }
}
