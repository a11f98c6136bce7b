package com;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.session.MediaButtonReceiver;

import com.music.player.sound.booster.R;
import com.music.player.sound.booster.main.ui.activity.MainActivity;
import com.music.player.sound.booster.music.ui.activity.PlayingCardActivity;

import java.util.Locale;

/**
 * Builds the media playback notification for a given MediaSession.
 */
public class NotificationBuilder {
    public final Context context;
    public final NotificationManager notificationManager;
    public final NotificationAction playAction;
    public final NotificationAction pauseAction;
    public final NotificationAction nextAction;
    public final NotificationAction previousAction;
    public final NotificationAction volumeAction;
    public final NotificationAction quitAction;
    public final PendingIntent playingCardIntent;

    /**
     * The fixed actions are built once here and reused by every buildNotification() call. Any
     * notification this app is already showing is cancelled.
     */
    public NotificationBuilder(Context context) {
        this.context = context;
        notificationManager =
                (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

        playAction = new NotificationAction(R.drawable.ic_notification_play,"ACTION_PLAY",
                MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY)
       );
        pauseAction = new NotificationAction(R.drawable.ic_notification_pause,"ACTION_PAUSE",
                MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE));
        nextAction = new NotificationAction(R.drawable.ic_notification_next,"ACTION_SKIP_TO_NEXT",
                MediaButtonReceiver.buildMediaButtonPendingIntent(
                        context, PlaybackStateCompat.ACTION_SKIP_TO_NEXT));
        previousAction = new NotificationAction(
                R.drawable.ic_notification_previous,"ACTION_SKIP_TO_PREVIOUS",
                MediaButtonReceiver.buildMediaButtonPendingIntent(
                        context, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS));

        Intent actionFavoriteIntent = new Intent("ACTION_TOGGLE_FAVORITE");
        PendingIntent.getBroadcast(context, 0, actionFavoriteIntent, 0);
        new Bundle();
        NotificationBuilderCompat.registerAction("ACTION_TOGGLE_FAVORITE");
        new Bundle();
        NotificationBuilderCompat.registerAction("ACTION_TOGGLE_FAVORITE");

        // This action opens MainActivity instead of sending a media button. Request codes 2000 and
        // 2001 keep the two activity PendingIntents distinct.
        volumeAction = new NotificationAction(R.drawable.ic_notification_volume, "ACTION_VOLUME",
                PendingIntent.getActivity(context, 2000
                        , new Intent(context, MainActivity.class)
                        , PendingIntent.FLAG_UPDATE_CURRENT));
        quitAction = new NotificationAction(R.drawable.ic_notification_close,"ACTION_QUIT",
                MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP));
         playingCardIntent = PendingIntent.getActivity(context, 2001,
                new Intent(context, PlayingCardActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // Cancel all notifications
        notificationManager.cancelAll();
    }

    /**
     * metadata and playbackState may be null. Without metadata the title becomes no_song_playing,
     * and the artwork step falls back to the default icon.
     */
    public Notification buildNotification(MediaMetadataCompat metadata,
                                          PlaybackStateCompat playbackState, MediaSessionCompat.Token token) {
        MediaDescriptionCompat description = null;
        if (metadata != null) {
            description = metadata.getDescription();
        }
        // On O and above a notification needs a channel. Creating a channel that already exists
        // with the same values does nothing. Low importance means no sound.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(
                            "com.music.player.sound.booster.main.service.notification.channel",
                            /* CharSequence name= */ "Music Notification",
                            NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        // Only STATE_PLAYING counts as playing. A null state shows the play action.
        boolean isPlaying = playbackState != null
                && playbackState.getState() ==  PlaybackStateCompat.STATE_PLAYING;
        Bitmap bitmap = null;
        try {
            Song song = AppUtils.getSong(context, description.getMediaId());
            ImageRequestBuilder request = AppUtils.imageLoader(context).asBitmap();
            request.load(song);
            ImageRequestFuture future = new ImageRequestFuture<>(Integer.MIN_VALUE, Integer.MIN_VALUE);
            request.into(future, future, ImageExecutors.directExecutor());
            // get() blocks the calling thread until the artwork has loaded or failed. Any
            // exception here gives the default large icon.
            bitmap = (Bitmap) future.get();
        } catch (Exception e) {
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_notification_default_large_icon);
        }
        CharSequence notificationTitle = "";
        CharSequence notificationSubtitle = "";
        if (description != null) {
            notificationTitle = description.getTitle();
            notificationSubtitle = description.getSubtitle();
        }
        // The title falls back to no_song_playing and the subtitle falls back to empty text.
        if (notificationTitle == null) {
            notificationTitle = context.getString(R.string.no_song_playing);
        }
        if (notificationSubtitle == null) {
            notificationSubtitle = "";
        }
        NotificationBuilderCompat builder = new NotificationBuilderCompat(context,
                "com.music.player.sound.booster.main.service.notification.channel");
        builder.notification.icon = R.drawable.ic_state_icon;
        builder.contentIntent = playingCardIntent;
        builder.setContentTitle(notificationTitle);
        builder.setContentText(notificationSubtitle);
        builder.setLargeIcon(bitmap);
        builder.visibility = Notification.VISIBILITY_PUBLIC;
        // The order matters because compactActions index this list: 1, 2 and 3 select previous,
        // play/pause and next for the compact view.
        builder.actions.add(volumeAction);
        builder.actions.add(previousAction);
        builder.actions.add(isPlaying ? pauseAction : playAction);
        builder.actions.add(nextAction);
        builder.actions.add(quitAction);

        // Huawei devices on Lollipop do not get the media style
        boolean mustUseOtherStyle = (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1)
                && Build.MANUFACTURER.toLowerCase(Locale.getDefault()).contains("huawei");
        // The media style is tied to the session token, so the system can link the notification to
        // the session.
        if (!mustUseOtherStyle) {
            MediaNotificationStyle style = new MediaNotificationStyle();
            style.mediaSession = token;
            int[] actions = new int[]{1, 2, 3};
            style.compactActions = actions;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                style.showCancelButton = false;
            }
            builder.setStyle(style);
        }
        return builder.build();
    }

    public void release() {
    }
}
