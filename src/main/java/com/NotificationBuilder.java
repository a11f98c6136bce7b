/*
 * Builds the media-style playback notification for the music session. The constructor creates the
 * fixed button actions and tap targets once and clears any notifications already posted.
 * buildNotification then combines them with the current metadata and playback state on each call.
 * The title and subtitle come from the metadata description, the large icon from the song's
 * artwork loaded through Glide, and the middle button switches between play and pause according to
 * the playback state.
 */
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
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;
import androidx.media.session.MediaButtonReceiver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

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
    public final NotificationCompat.Action playAction;
    public final NotificationCompat.Action pauseAction;
    public final NotificationCompat.Action nextAction;
    public final NotificationCompat.Action previousAction;
    public final NotificationCompat.Action volumeAction;
    public final NotificationCompat.Action quitAction;
    /**
     * Opens the now-playing screen when the notification body is tapped.
     */
    public final PendingIntent playingCardIntent;

    public NotificationBuilder(Context context) {
        this.context = context;
        notificationManager =
                (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Play, pause, skip and quit are sent as media-button broadcasts carrying the matching
        // PlaybackStateCompat action, so the session handles them as it would hardware media
        // buttons.
        playAction = new NotificationCompat.Action(R.drawable.ic_notification_play,"ACTION_PLAY",
                MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY)
       );
        pauseAction = new NotificationCompat.Action(R.drawable.ic_notification_pause,"ACTION_PAUSE",
                MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE));
        nextAction = new NotificationCompat.Action(R.drawable.ic_notification_next,"ACTION_SKIP_TO_NEXT",
                MediaButtonReceiver.buildMediaButtonPendingIntent(
                        context, PlaybackStateCompat.ACTION_SKIP_TO_NEXT));
        previousAction = new NotificationCompat.Action(
                R.drawable.ic_notification_previous,"ACTION_SKIP_TO_PREVIOUS",
                MediaButtonReceiver.buildMediaButtonPendingIntent(
                        context, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS));

        Intent actionFavoriteIntent = new Intent("ACTION_TOGGLE_FAVORITE");
        PendingIntent.getBroadcast(context, 0, actionFavoriteIntent, PendingIntent.FLAG_IMMUTABLE);

        // Unlike the other buttons, the volume button opens MainActivity instead of sending a
        // media-button event.
        volumeAction = new NotificationCompat.Action(R.drawable.ic_notification_volume, "ACTION_VOLUME",
                PendingIntent.getActivity(context, 2000
                        , new Intent(context, MainActivity.class)
                        , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        quitAction = new NotificationCompat.Action(R.drawable.ic_notification_close,"ACTION_QUIT",
                MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP));
         playingCardIntent = PendingIntent.getActivity(context, 2001,
                new Intent(context, PlayingCardActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Cancel all notifications
        notificationManager.cancelAll();
    }

    /**
     * Returns a fresh Notification on each call. metadata and playbackState may be null, which
     * gives the fallback title, an empty subtitle, the default icon and a play button.
     */
    public Notification buildNotification(MediaMetadataCompat metadata,
                                          PlaybackStateCompat playbackState, MediaSessionCompat.Token token) {
        MediaDescriptionCompat description = null;
        if (metadata != null) {
            description = metadata.getDescription();
        }
        // Channels exist only from Android O, and this id must match the channel id given to the
        // builder below.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(
                            "com.music.player.sound.booster.main.service.notification.channel",
                            /* CharSequence name= */ "Music Notification",
                            NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        // A null state, or any state other than PLAYING, counts as not playing and shows the play
        // button.
        boolean isPlaying = playbackState != null
                && playbackState.getState() ==  PlaybackStateCompat.STATE_PLAYING;
        Bitmap bitmap = null;
        try {
            // future.get() blocks this thread until Glide delivers the bitmap. A null description
            // or a failed load throws here and falls back to the default large icon.
            Song song = AppUtils.getSong(context, description.getMediaId());
            RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
            request = request.load(song);
            FutureTarget<Bitmap> future = request.submit();
            bitmap = future.get();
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
        // getTitle and getSubtitle can return null even when there is a description, so each gets
        // its own fallback.
        if (notificationTitle == null) {
            notificationTitle = context.getString(R.string.no_song_playing);
        }
        if (notificationSubtitle == null) {
            notificationSubtitle = "";
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                "com.music.player.sound.booster.main.service.notification.channel");
        builder.setSmallIcon(R.drawable.ic_state_icon);
        builder.setContentIntent(playingCardIntent);
        builder.setContentTitle(notificationTitle);
        builder.setContentText(notificationSubtitle);
        builder.setLargeIcon(bitmap);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        // The order of these actions fixes the indexes used below: 0 volume, 1 previous, 2 play or
        // pause, 3 next, 4 quit.
        builder.addAction(volumeAction);
        builder.addAction(previousAction);
        builder.addAction(isPlaying ? pauseAction : playAction);
        builder.addAction(nextAction);
        builder.addAction(quitAction);

        // Huawei devices on Lollipop do not get the media style
        boolean mustUseOtherStyle = (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1)
                && Build.MANUFACTURER.toLowerCase(Locale.getDefault()).contains("huawei");
        // On those devices the notification is posted with no style, as a plain notification
        // carrying the five actions.
        if (!mustUseOtherStyle) {
            MediaStyle style = new MediaStyle();
            style.setMediaSession(token);
            // The compact view shows indexes 1 to 3: previous, play or pause, and next.
            int[] actions = new int[]{1, 2, 3};
            style.setShowActionsInCompactView(actions);
            // The cancel button applies only before Lollipop, and it is turned off there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                style.setShowCancelButton(false);
            }
            builder.setStyle(style);
        }
        return builder.build();
    }

    public void release() {
    }
}
