package com;

import android.content.Context;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import java.util.List;

public class AppUtils {
    /**
     * The one toast reused by messages that repeat.
     */
    public static Toast toast;

    /**
     * Glide's image requests for this context.
     */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    /**
     * The media store song with this id (all digits) or this file path; Song.EMPTY when there is
     * none.
     */
    public static Song getSong(Context context, String idOrPath) {
        if (TextUtils.isEmpty(idOrPath)) return Song.EMPTY;
        String column = TextUtils.isDigitsOnly(idOrPath) ? MediaStore.Audio.Media._ID : MediaStore.Audio.Media.DATA;
        List<Song> songs = MusicUtils.querySongs(context, column + " = ?", new String[]{idOrPath}, null);
        return songs.isEmpty() ? Song.EMPTY : songs.get(0);
    }

    /**
     * Asks for up to count native ads; the listener hears of each one that loads.
     */
    public static void loadNativeAd(String adUnitId, int count, NativeAdListener listener) {
        new AdLoader.Builder(BaseApplication.app, adUnitId)
                .forUnifiedNativeAd(listener)
                .withAdListener(listener)
                .build()
                .loadAds(new AdRequest.Builder().build(), count);
    }
}
