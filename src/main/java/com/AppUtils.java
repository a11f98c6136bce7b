/*
 * Static helpers for the rest of the app: a media-store song lookup, native-ad loading, media-key
 * dispatch, the ongoing boost notification and knob maths. The knob helpers work as a set:
 * toDegree turns a stream level into a 0..100 degree, roundDegree cuts it to tenths for preset
 * matching, and volumeLevelForDegree maps a degree back to a level. Only the toast field is shared
 * across calls.
 */
package com;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import com.music.player.sound.booster.R;

import java.util.List;

public class AppUtils {
    /**
     * The one toast reused by messages that repeat.
     */
    public static Toast toast;

    /**
     * The media store song with this id (all digits) or this file path; Song.EMPTY when there is
     * none.
     */
    public static Song getSong(Context context, String idOrPath) {
        // Null or empty input returns Song.EMPTY without a query.
        if (TextUtils.isEmpty(idOrPath)) return Song.EMPTY;
        // A digits-only key is taken as a row id, anything else as a file path: "42" matches _ID =
        // 42, "/sdcard/a.mp3" matches DATA.
        String column = TextUtils.isDigitsOnly(idOrPath) ? MediaStore.Audio.Media._ID : MediaStore.Audio.Media.DATA;
        List<Song> songs = MusicUtils.querySongs(context, column + " = ?", new String[]{idOrPath}, null);
        // When several rows match, the first in the query's order is returned.
        return songs.isEmpty() ? Song.EMPTY : songs.get(0);
    }

    /**
     * Asks for up to count native ads; the listener hears of each one that loads.
     */
    public static void loadNativeAd(String adUnitId, int count, NativeAdListener listener) {
        // Uses BaseApplication.app, so it must run after the application has attached; the same
        // listener gets the loaded ads and the ad events, including load failures.
        new AdLoader.Builder(BaseApplication.app, adUnitId)
                .forUnifiedNativeAd(listener)
                .withAdListener(listener)
                .build()
                .loadAds(new AdRequest.Builder().build(), count);
    }

    /** The channel of the main screen's boost notification. */
    public static final String BOOST_CHANNEL = "boost";

    /** Media keys for controlPlayer's commands: 0 next, 1 play/pause, 2 previous. */
    public static final int[] PLAYER_KEYS = {KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PREVIOUS};

    /** Sends a media key (press and release) to the player that holds the media buttons. */
    public static void controlPlayer(Context context, int command) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Both events carry one timestamp, so the player sees a single instant press and release.
        long now = SystemClock.uptimeMillis();
        // command indexes PLAYER_KEYS, so only 0, 1 and 2 are valid; any other value throws
        // ArrayIndexOutOfBoundsException.
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, PLAYER_KEYS[command], 0));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, PLAYER_KEYS[command], 0));
    }

    /** The boost notification: a title and a text; a tap opens the app. */
    public static Notification buildNotification(Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O; below that the channel id passed to the builder
            // is ignored.
            manager.createNotificationChannel(new NotificationChannel(BOOST_CHANNEL, context.getString(R.string.boost), NotificationManager.IMPORTANCE_LOW));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse and refresh one
        // PendingIntent for the launch screen.
        PendingIntent open = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Ongoing, so the user cannot swipe it away; it stays until cancelled by its id.
        return new NotificationCompat.Builder(context, BOOST_CHANNEL)
                .setSmallIcon(R.drawable.ic_splash_logo)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(open)
                .setOngoing(true)
                .build();
    }

    /**
     * Posting again with the same id replaces the shown notification instead of adding a second
     * one.
     */
    public static void showNotification(Context context, int id, String title, String text) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, buildNotification(context, title, text));
    }

    /** A ripple of the given colour over the view's own background (or over its bounds). */
    public static void setRippleBackground(View view, ColorStateList color, Context context, Drawable content) {
        // With no content a white mask bounds the ripple to the view's rectangle; with content the
        // ripple is drawn over it and clipped to its shape, and no mask is set.
        view.setBackground(new RippleDrawable(color, content, content == null ? new ColorDrawable(Color.WHITE) : null));
    }

    /** A level of 0..max as a knob degree, 0..100. */
    public static float toDegree(int value, int max) {
        // A max of 0 gives 0 instead of dividing by zero; value 7 of max 15 gives 46.666.
        return max == 0 ? 0f : value * 100f / max;
    }

    /** A knob degree rounded to one decimal, the form the presets compare. */
    public static float roundDegree(float degree) {
        // Rounds half up to tenths: 46.666 becomes 466.66, rounds to 467, giving 46.7.
        return Math.round(degree * 10f) / 10f;
    }

    /** The stream level, of 0..max, that a knob degree stands for. */
    public static int volumeLevelForDegree(int max, float degree) {
        // Undoes toDegree after rounding: degree 46.7 with max 15 gives round(7.005) = 7, so a
        // level survives the round trip.
        return Math.round(degree * max / 100f);
    }
}
