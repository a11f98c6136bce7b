/*
 * Drives the whole app as a user would, one screen at a time, and records every screen it reaches.
 * start() fills the media store from a folder and then loops. open() pushes the requested screen
 * onto a stack of controllers, and settle() runs it until it starts another screen or finishes.
 * write() saves its picture and texts, then close() pops a finishing screen or tap() acts on the
 * next listed tap. The screens deque and the requests map are shared by these steps and change
 * together. The loop ends when no tap fits, the last screen closes, or 19 pictures are written.
 */
package com.music.player.sound.booster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.music.player.sound.booster.music.TestMediaStore;
import com.music.player.sound.booster.music.service.MediaSessionHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * The README's start command: Robolectric, as the host, creates VBApp and starts the launcher
 * activity; each screen runs its timers until it opens the next screen or settles (5 s), and what
 * it shows is written to target/screens as NN-Screen.png and NN-Screen.txt (its visible texts).
 * -Dtaps=id,id... taps those views (by id name, or by a text they show) on the screens where they
 * show, as a user would; permission_allow_button and permission_deny_button answer Android's
 * permission prompt, and back presses the back key. As on Android, a new screen stops the one below
 * it, and a screen that finishes hands its result to the one below, which is shown again;
 * -Dsongs=folder puts that folder's audio files in the media store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StartApp.ShadowBackActivity.class, MediaSessionHost.ShadowLinkedController.class}, qualifiers = "w360dp-h720dp-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    // Its app field is the application that gives the launch intent and takes the permission
    // grants.
    public final AppHost host = new AppHost();
    // The output folder comes from -Dscreens or defaults to target/screens; start() empties it
    // first, so a run leaves only its own screens.
    public final File out = new File(System.getProperty("screens", "target/screens"));
    // Tap names keep the order given. Each is removed once it has acted, and a name that fits
    // nothing on the current screen waits for a later one.
    public final List<String> taps = new ArrayList<>(Arrays.asList(System.getProperty("taps", "").split(",")));
    // The permission request already answered, so a second allow or deny tap cannot answer the
    // same prompt twice and waits for a newer request instead.
    public ShadowActivity.PermissionsRequest answered;
    /** The started screens, the shown one first, and the request each was started with. */
    public final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    // Keyed by activity instance; close() reads and removes the entry of the screen it closes to
    // learn whether a result is due.
    public final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();

    @After
    public void tearDown() throws InterruptedException {
        TestMediaStore.destroyMusicService();
    }

    @Test
    public void start() throws Exception {
        // The folder is made first so that listFiles below lists it rather than returning null on
        // a first run.
        out.mkdirs();
        for (File old : out.listFiles()) {
            old.delete();
        }
        // Frames run only as the start's clock runs, so an animation cannot fast-forward it.
        ShadowChoreographer.setPaused(true);
        // Registered before any row is inserted, since the loop below writes through its db.
        TestMediaStore.register();
        // Without -Dsongs the path is "-", which lists to null unless such a folder exists. The
        // filter keeps the listed extensions in any letter case, so Track.MP3 passes.
        File[] songs = new File(System.getProperty("songs", "-")).listFiles((dir, file) -> file.matches("(?i).*\\.(mp3|m4a|ogg|flac|wav)"));
        for (File song : songs == null ? new File[0] : songs) {
            ContentValues row = new ContentValues();
            row.put("_data", song.getAbsolutePath());
            // The title is the file name less its last extension, so "a.b.mp3" becomes "a.b".
            row.put("title", song.getName().replaceFirst("\\.[^.]*$", ""));
            // lastModified is in milliseconds and date_added in seconds, so 5500 ms is stored as
            // 5.
            row.put("date_added", song.lastModified() / 1000);
            row.put("is_music", 1);
            row.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO);
            // Android's media store names no artist or album for a file without tags this way.
            row.put("artist", "<unknown>");
            row.put("album", "<unknown>");
            // Java's own audio reader gives a WAV file's length; a file it cannot read gets none and
            // fails to play, as a damaged file does.
            try {
                AudioFileFormat format = AudioSystem.getAudioFileFormat(song);
                // Frame count over frames per second, scaled to milliseconds: 88200 frames at
                // 44100 per second give 2000.
                int duration = (int) (format.getFrameLength() * 1000L / format.getFormat().getFrameRate());
                // Registers the length for this path with Robolectric's media player shadow, which
                // a player given the same path then finds.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(duration, 0));
                row.put("duration", duration);
            } catch (UnsupportedAudioFileException | IOException e) {
                System.out.println(song + ": " + e);
            }
            // Each file becomes one row whether or not its length could be read.
            TestMediaStore.db.insert("files", null, row);
        }
        // This is the intent Android uses to launch the app. Request code -1 marks a start without
        // a result, so close() never hands this screen one.
        Intent launch = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
        ShadowActivity.IntentForResult next = new ShadowActivity.IntentForResult(launch, -1, null);
        // True when the previous pass ended in a tap, which decides below whether the screen's
        // picture is new.
        boolean tapped = false;
        // screen counts written pictures only. It numbers the files, caps a run at 19 of them, and
        // advances only where write() is called.
        for (int screen = 1; screen < 20; ) {
            // next is null after a tap that opened nothing or after a close; the shown screen is
            // then settled again without being reopened.
            if (next != null) {
                open(next);
            }
            Activity activity = screens.peek().get();
            next = settle(activity);
            // A screen that finished without starting another must be closed here; one that
            // finished and started another is destroyed by open() instead.
            boolean closing = next == null && activity.isFinishing();
            // A tap that opens the next screen or closes this one at once shows nothing new on it.
            if (!tapped || next == null && !closing) {
                // First visits are always written, so a splash that opens the guide on a timer
                // becomes 01 and the guide 02. After a tap, only a screen that stayed open and
                // opened nothing is written again.
                write(activity, String.format("%02d-%s", screen++, activity.getClass().getSimpleName()));
            }
            if (closing) {
                close();
                tapped = false;
                // Closing the last screen ends the run.
                if (screens.isEmpty()) {
                    return;
                }
                // next stays null, so on the next pass the resumed screen below is settled and
                // written again.
                continue;
            }
            // A screen is tapped only when it opened nothing; one that started another goes to
            // open() on the next pass.
            tapped = next == null && tap(activity);
            // Nothing opened and no listed tap fits this screen, so nothing more can change and
            // the run ends.
            if (next == null && !tapped) {
                return;
            }
        }
    }

    /** Starts the requested screen on top: the one below is paused and stopped (and destroyed if finishing). */
    public void open(ShadowActivity.IntentForResult request) throws ClassNotFoundException {
        // The shown screen, or null for the launch request.
        ActivityController<? extends Activity> below = screens.peek();
        if (below != null) {
            // Paused before the new screen is created, as Android pauses the old activity before
            // the new one starts.
            below.pause();
        }
        // The class comes from the intent's component, which settle() only returns when set.
        // setup() takes the screen through create, start and resume and makes it visible.
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(Class.forName(request.intent.getComponent().getClassName()).asSubclass(Activity.class), request.intent).setup();
        // Keyed by the new instance, so close() can later tell whether its opener asked for a
        // result.
        requests.put(opened.get(), request);
        if (below != null) {
            // Stopped only after the new screen has resumed. A screen that finished while starting
            // the next is also destroyed and dropped from the stack here, so close() never sees
            // it.
            below.stop();
            if (below.get().isFinishing()) {
                screens.pop().destroy();
            }
        }
        screens.push(opened);
    }

    /**
     * The shown screen is finishing: its result goes to the screen below when it was started for a
     * result, the one below is restarted and resumed, and the finished one is destroyed.
     */
    public void close() {
        ActivityController<? extends Activity> closed = screens.pop();
        // Paused before the screen below comes back, in Android's order.
        closed.pause();
        ActivityController<? extends Activity> below = screens.peek();
        if (below != null) {
            // restart() runs onRestart and onStart on the stopped screen below.
            below.restart();
            ShadowActivity.IntentForResult request = requests.remove(closed.get());
            // A request code below zero is a plain start. A screen started for a result hands back
            // the code and intent it set, and this happens before the screen below resumes, as
            // onActivityResult comes before onResume.
            if (request.requestCode >= 0) {
                shadowOf(below.get()).receiveResult(request.intent, shadowOf(closed.get()).getResultCode(), shadowOf(closed.get()).getResultIntent());
            }
            below.resume();
        }
        // Stopped and destroyed only after the screen below has resumed.
        closed.stop().destroy();
    }

    /**
     * Runs the main looper (and the services the app starts) until a new screen opens, this one
     * finishes or 5 s pass.
     */
    public ShadowActivity.IntentForResult settle(Activity activity) {
        // Fifty passes of 100 ms of frames make the 5 s limit; services started during a pass run
        // before the checks.
        for (int i = 0; i < 50; i++) {
            AppHost.runFrames(activity.getWindow().getDecorView(), 100);
            host.runStartedServices();
            // Reading the started intent consumes it. One without a component, such as an implicit
            // share or view request, is dropped and settling goes on.
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                return next;
            }
            // Checked after the started screen, so a screen that starts another and finishes in
            // the same pass returns the new request, and open() then destroys it.
            if (activity.isFinishing()) {
                return null;
            }
        }
        // Neither happened within 5 s, so the screen counts as settled and is written and tapped
        // as it stands.
        return null;
    }

    /** The latest dialog, if it is open on this screen. */
    public static Dialog shownDialog(Activity activity) {
        // The latest dialog may already be dismissed or may belong to an earlier screen, so it is
        // checked both for showing and for its owner.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context context = dialog != null && dialog.isShowing() ? dialog.getContext() : null;
        // A dialog's context may wrap the activity, for example in a theme wrapper. Unwrapping
        // base contexts either reaches the activity or ends at a non-wrapper, which means another
        // owner.
        while (context instanceof ContextWrapper && context != activity) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity ? dialog : null;
    }

    // Acts on the first listed tap that fits this screen, removes it and returns true, or returns
    // false when none fits. A shown dialog is searched before the screen it covers. Returning
    // right after remove keeps the for-each from going on over a changed list.
    public boolean tap(Activity activity) {
        Dialog dialog = shownDialog(activity);
        View top = dialog != null ? dialog.getWindow().getDecorView() : null;
        for (String name : taps) {
            if (name.equals("back")) {
                View window = top != null ? top : activity.getWindow().getDecorView();
                // When a dialog shows, both key events go to the dialog's window, so the dialog
                // gets back first. Back is always consumed, whether or not anything handles it.
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                taps.remove(name);
                return true;
            }
            if (name.matches("permission_(allow|deny)_button")) {
                // An allow or deny tap stays in the list while no new request is pending, and the
                // next name is tried.
                if (answerPermissionPrompt(activity, name.equals("permission_allow_button"))) {
                    taps.remove(name);
                    return true;
                }
                continue;
            }
            // A name that is no id gives 0, and the id == 0 test below sends it to the text
            // search.
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            View view = top != null ? top.findViewById(id) : null;
            view = view != null ? view : activity.findViewById(id);
            // An id that exists only on a hidden view also falls back to matching the name as
            // shown text, dialog first.
            if (id == 0 || view == null || !view.isShown()) {
                view = top != null ? withText(top, name) : null;
                view = view != null ? view : withText(activity.getWindow().getDecorView(), name);
            }
            // The match must be shown; performClick runs its click listener as a tap would.
            if (view != null && view.isShown()) {
                taps.remove(name);
                view.performClick();
                return true;
            }
        }
        return false;
    }

    /**
     * Android's permission prompt, whose buttons have these ids: the last request the app made,
     * if not answered yet, is granted or denied and its result delivered to the activity.
     */
    public boolean answerPermissionPrompt(Activity activity, boolean allow) {
        // Only the most recent request is seen, so of two requests made in one settle only the
        // last can be answered.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            return false;
        }
        answered = request;
        if (allow) {
            // The grant goes on the application before the result is delivered, so checks the
            // activity makes in its callback see it; a denial grants nothing.
            shadowOf(host.app).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Every requested permission gets the same answer, as when one prompt is answered once.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /** The view showing this text on screen, or its nearest clickable parent. */
    public static View withText(View view, String text) {
        // A match needs a text view that is shown, has some part on screen, and whose whole text
        // equals the name exactly, letter case included.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect()) && text.equals(((TextView) view).getText().toString())) {
            View target = view;
            // A label is often inside a clickable row, so the climb taps the nearest clickable
            // ancestor; without one, the label itself is returned.
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.isClickable() ? target : view;
        }
        // Children are searched in order, depth first, so the first match in layout order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen and the dialog on top of it, if any, as a PNG, and their visible texts. */
    public void write(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor's laid-out size in pixels; with w360dp-h720dp at hdpi, density 1.5, that is at
        // most 540 by 1080.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        Dialog dialog = shownDialog(activity);
        if (dialog != null) {
            View dialogDecor = dialog.getWindow().getDecorView();
            // The dialog's window is not part of the screen's decor, so it is measured and laid
            // out here: its own width exactly, and at most the screen's height.
            dialogDecor.measure(View.MeasureSpec.makeMeasureSpec(dialogDecor.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.AT_MOST));
            dialogDecor.layout(0, 0, dialogDecor.getMeasuredWidth(), dialogDecor.getMeasuredHeight());
            // The fixed colour is painted over the whole screen picture before the dialog is drawn
            // on it.
            canvas.drawColor(0x99000000);
            // Centres the dialog: a 480 px wide dialog on a 540 px screen starts 30 px from the
            // left.
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            // This marker separates the screen's texts from the dialog's in the text file.
            texts.add("[dialog]");
            collectTexts(dialogDecor, texts);
        }
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter txt = new PrintWriter(new File(out, name + ".txt"))) {
            texts.forEach(txt::println);
        }
        // The same list goes to standard output, so a run shows its progress.
        System.out.println(name + ": " + texts);
    }

    /**
     * Back on a screen that handles it no further finishes it as Android does, through the
     * screen's own finish() (which may set its result), where Robolectric's shadow skips it.
     */
    @Implements(Activity.class)
    public static class ShadowBackActivity extends ShadowUnattachedActivity {
        @Implementation
        @Override
        protected void onBackPressed() {
            // Calling the activity's own finish() lets an overriding finish() set its result,
            // which close() then hands to the screen below.
            realActivity.finish();
        }
    }

    // Collects, depth first in layout order, the URL of each shown web view and the text of every
    // non-empty text view that is shown and partly on screen. Empty or scrolled-off texts are left
    // out.
    public static void collectTexts(View view, List<String> texts) {
        if (view instanceof WebView && view.isShown()) {
            texts.add("[web] " + ((WebView) view).getUrl());
        }
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
