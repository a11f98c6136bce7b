/*
 * Wires a platform MediaSession to a MediaController by swapping the controller's and the
 * session's binders, through reflection, for proxies around the originals. Controller calls named
 * after transport actions are renamed and re-sent to the session's callback stub, with pid and uid
 * set to 0. Session calls to setMetadata and to the queue setters are mirrored onto the
 * controller's shadow and its callbacks. Every session call is still forwarded to the original
 * binder, and unmatched controller calls are too. ShadowLinkedController applies link
 * automatically to each controller built for the bound MusicService's session token.
 */
package com.music.player.sound.booster.music.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.music.player.sound.booster.music.TestMediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The system's part between a media session and a controller, which Robolectric leaves out: the
 * controller's transport controls reach the session's callback, and the session's metadata
 * reaches the controller, which starts with the session's current song. (Playback states already
 * travel through the compat session binder.)
 */
public final class MediaSessionHost {

    /**
     * Unwraps the compat controller to its framework MediaController and links that.
     */
    public static void link(MediaSessionCompat sessionCompat, MediaControllerCompat controllerCompat) throws Exception {
        link(sessionCompat, (MediaController) controllerCompat.getMediaController());
    }

    public static void link(MediaSessionCompat sessionCompat, MediaController controller) throws Exception {
        MediaSession session = (MediaSession) sessionCompat.getMediaSession();
        // A controller made after the session's last setMetadata would miss it, so it is seeded
        // with the metadata the compat session holds.
        MediaMetadataCompat current = ReflectionHelpers.getField(ReflectionHelpers.getField(sessionCompat, "mImpl"), "mMetadata");
        if (current != null) {
            shadowOf(controller).setMetadata((MediaMetadata) current.getMediaMetadata());
        }
        // The originals are captured before either field is replaced, so the proxies forward to
        // them and not to themselves.
        Object callbackStub = ReflectionHelpers.getField(session, "mCbStub");
        Object controllerBinder = ReflectionHelpers.getField(controller, "mSessionBinder");
        Object sessionBinder = ReflectionHelpers.getField(session, "mBinder");
        Class<?> controllerType = Class.forName("android.media.session.ISessionController");
        Class<?> sessionType = Class.forName("android.media.session.ISession");

        // play(pkg), seekTo(pkg, pos), sendCustomAction(pkg, action, args) ... become
        // onPlay(pkg, pid, uid), onSeekTo(pkg, pid, uid, pos), onCustomAction(pkg, pid, uid, action, args) ...
        ReflectionHelpers.setField(controller, "mSessionBinder", Proxy.newProxyInstance(
                controllerType.getClassLoader(), new Class<?>[]{controllerType}, (proxy, method, args) -> {
                    // Example: play becomes onPlay, and seekTo becomes onSeekTo.
                    String name = "on" + Character.toUpperCase(method.getName().charAt(0)) + method.getName().substring(1);
                    name = name.equals("onSendCustomAction") ? "onCustomAction" : name;
                    for (Method target : callbackStub.getClass().getMethods()) {
                        // A match needs two more parameters than the call passes. For example,
                        // seekTo(pkg, pos) has 2 arguments and matches onSeekTo with 4: pkg, pid,
                        // uid, pos.
                        if (target.getName().equals(name) && args != null
                                && target.getParameterCount() == args.length + 2) {
                            Object[] forwarded = new Object[args.length + 2];
                            forwarded[0] = args[0];
                            // pid and uid are both given as 0.
                            forwarded[1] = 0;
                            forwarded[2] = 0;
                            System.arraycopy(args, 1, forwarded, 3, args.length - 1);
                            return target.invoke(callbackStub, forwarded);
                        }
                    }
                    // Calls with no callback counterpart, or with no arguments, go to the original
                    // controller binder.
                    return method.invoke(controllerBinder, args);
                }));
        ReflectionHelpers.setField(session, "mBinder", Proxy.newProxyInstance(
                sessionType.getClassLoader(), new Class<?>[]{sessionType}, (proxy, method, args) -> {
                    if (method.getName().equals("setMetadata")) {
                        // Sets the controller's metadata and then fires its metadata-changed
                        // callbacks.
                        shadowOf(controller).setMetadata((MediaMetadata) args[0]);
                        shadowOf(controller).executeOnMetadataChanged((MediaMetadata) args[0]);
                    }
                    // setQueue and setQueue(null) end in these; the compat session holds the new queue.
                    if (method.getName().equals("getBinderForSetQueue") || method.getName().equals("resetQueue")) {
                        List<MediaSessionCompat.QueueItem> items = ReflectionHelpers.getField(ReflectionHelpers.getField(sessionCompat, "mImpl"), "mQueue");
                        // A cleared queue stays null; otherwise each compat item is unwrapped to
                        // its framework QueueItem.
                        List<MediaSession.QueueItem> queue = items == null ? null : new ArrayList<>();
                        for (int i = 0; queue != null && i < items.size(); i++) {
                            queue.add((MediaSession.QueueItem) items.get(i).getQueueItem());
                        }
                        for (MediaController.Callback callback : shadowOf(controller).getCallbacks()) {
                            callback.onQueueChanged(queue);
                        }
                    }
                    // The original session binder still receives every call, intercepted or not.
                    return method.invoke(sessionBinder, args);
                }));
    }

    /**
     * The same for every controller that the app connects to the music service's session, as
     * Android does: it is linked as it is made.
     */
    @Implements(MediaController.class)
    public static class ShadowLinkedController extends ShadowMediaController {
        @RealObject
        public MediaController controller;

        @Implementation
        @Override
        protected void __constructor__(Context context, MediaSession.Token token) {
            // The base constructor runs first, so the shadow is set up before linking.
            super.__constructor__(context, token);
            MusicService service = TestMediaStore.service;
            // Only controllers for the bound service's own session token are linked; with no
            // service bound, nothing is.
            if (service != null && token.equals(service.mediaSession.getSessionToken().getToken())) {
                try {
                    link(service.mediaSession, controller);
                } catch (Exception e) {
                    // Wraps the reflective failures so a constructor, which cannot throw checked
                    // exceptions here, still fails the test.
                    throw new AssertionError(e);
                }
            }
        }
    }
}
