/*
 * Shows an icon and a message before asking for runtime permissions. When the user taps allow, it
 * either starts the system request through PermissionRuntime or opens a settings screen, the
 * second case being for a permission that was asked for before and whose prompt no longer appears.
 * The request passed in supplies the context, the permission names and the callback. Granted and
 * denied results reach that callback through the action wrappers, while close() or a cancel
 * reaches it as onCancel. ButterKnife binding in the constructor fills the view fields, and the
 * binding class wires the allow and close views to allowPermission() and close(), both of which
 * end by dismissing the dialog.
 */
package com.music.player.sound.booster.music.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.BaseDialog;
import com.ButtonTouchListener;
import com.IntentExtrasHelper;
import com.PermissionCallback;
import com.PermissionComponent;
import com.PermissionDeniedAction;
import com.PermissionGrantedAction;
import com.PermissionRequest;
import com.PermissionRequester;
import com.PermissionRuntime;
import com.PermissionSettingsIntents;
import com.PermissionUtils;
import com.music.player.sound.booster.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Dialog shown before a runtime permission request. Its request must be a PermissionRequester,
 * because every use casts it; any other PermissionRequest fails with ClassCastException.
 */
public abstract class MusicPermissionDialog extends BaseDialog {

    /**
     * Filled by the binding class during ButterKnife.bind in the constructor; null before that and
     * again after unbind.
     */
    public ImageView mIvLogo;
    public TextView mTvMsg;
    public ImageButton mBtnAllow;
    /**
     * Read by allowPermission() and close(); when null, allow only dismisses and close reports
     * nothing.
     */
    public PermissionRequest request;

    /**
     * Back and outside touches cannot cancel the dialog. Only when it is cancelled does the
     * requester's callback, if set, get onCancel; close() reports it itself, and allow does not.
     */
    public static BaseDialog.Builder createDialogBuilder(Context context,
                                                         final PermissionRequest request) {
        final BaseDialog.Builder builder = new BaseDialog.Builder(context);
        // The binding class requires the iv_logo, tv_msg, btn_allow and iv_close views of this
        // layout, so a layout missing any of them fails at bind time.
        builder.customView(R.layout.dialog_music_permission, false);
        builder.cancelable(false);

        builder.cancelListener = dialog -> {
            if (request != null) {
                PermissionCallback callback = ((PermissionRequester) request).callback;
                if (callback != null) {
                    callback.onCancel();
                }
            }
        };
        return builder;
    }

    public MusicPermissionDialog(BaseDialog.Builder builder, int iconResId, int messageResId,
                                 PermissionRequest request) {
        super(builder);
        // Clears the window's default background so only the layout's own drawing shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Must run before the three setters below, because the view fields stay null until bound.
        ButterKnife.bind(this);
        this.request = request;

        mIvLogo.setImageResource(iconResId);
        mTvMsg.setText(messageResId);
        // This touch handling is separate from the click listener that the binding class sets on
        // the same view.
        mBtnAllow.setOnTouchListener(new ButtonTouchListener());
    }

    /**
     * Runs when the allow view is clicked. It finds which requested permissions are not yet held,
     * uses the first of those to decide whether to go to settings, then either starts the runtime
     * request or opens a settings screen. The dialog is dismissed in every case, including a null
     * request.
     */
    public void allowPermission() {
        if (request != null) {
            PermissionRequester requester = (PermissionRequester) request;
            Context context = requester.context;
            String[] permissions = requester.permissions;
            // Only the first missing permission is consulted below; e.g. with camera held and
            // storage missing, only storage's stored flag and rationale state decide.
            List<String> deniedPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (!PermissionUtils.hasPermission(context, permission)) {
                    deniedPermissions.add(permission);
                }
            }

            // A permission asked for before whose system prompt no longer shows is granted from the settings screen
            boolean openSettings = false;
            if (!deniedPermissions.isEmpty()) {
                String permission = deniedPermissions.get(0);
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                // The flag is keyed by permission name and defaults to true, meaning not asked
                // yet. False means the permission was requested before; if the system now says no
                // rationale should be shown, the prompt would not appear, so settings is chosen.
                if (!preferences.getBoolean(permission, true)) {
                    PermissionComponent source = PermissionUtils.getSource(context);
                    if (!source.isShowRationale(permission)) {
                        openSettings = true;
                    }
                } else {
                    // First request for this permission: recording it lets a later tap detect that
                    // the prompt no longer shows. apply() writes asynchronously.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(permission, false);
                    editor.apply();
                }
            }

            // Also taken when nothing is missing; the request is then still started with every
            // permission already held.
            if (!openSettings) {
                PermissionRuntime runtime = PermissionUtils.options(requester.context).create();
                String[] requested = requester.permissions;
                // The manifest's requested permissions are read once and cached as an unmodifiable
                // list in a static field shared by all callers.
                if (PermissionRuntime.manifestPermissions == null) {
                    Context appContext = runtime.source.getContext();
                    List<String> manifestPermissions;
                    try {
                        String[] requestedPermissions = appContext.getPackageManager()
                                .getPackageInfo(appContext.getPackageName(), PackageManager.GET_PERMISSIONS)
                                .requestedPermissions;
                        // An app that declares no permissions could never pass the check below, so
                        // this fails early.
                        if (requestedPermissions == null || requestedPermissions.length == 0) {
                            throw new IllegalStateException("You did not register any permissions in the manifest.xml.");
                        }
                        manifestPermissions = Collections.unmodifiableList(Arrays.asList(requestedPermissions));
                    } catch (PackageManager.NameNotFoundException e) {
                        throw new AssertionError("Package name cannot be found.");
                    }
                    PermissionRuntime.manifestPermissions = manifestPermissions;
                }
                // An empty permissions array is rejected before the manifest check.
                if (requested.length == 0) {
                    throw new IllegalArgumentException("Please enter at least one permission.");
                }
                for (String permission : requested) {
                    // Each requested name must be declared in the manifest. The one exception is
                    // the voicemail permission under the com.android namespace, which passes if
                    // the manifest declares the android.permission form instead.
                    if (!PermissionRuntime.manifestPermissions.contains(permission)
                            && (!"com.android.voicemail.permission.ADD_VOICEMAIL".equals(permission)
                            || !PermissionRuntime.manifestPermissions.contains("android.permission.ADD_VOICEMAIL"))) {
                        throw new IllegalStateException(String.format("The permission %1$s is not registered in manifest.xml",
                                permission));
                    }
                }
                // Granted and denied results are forwarded to the requester's callback through the
                // two action wrappers; start() sends the request.
                PermissionRuntime.requestFactory.create(runtime.source).permission(requested)
                        .onGranted(new PermissionGrantedAction(requester.callback))
                        .onDenied(new PermissionDeniedAction(requester.callback))
                        .start();
            } else {
                // Builds the component that both resolves the candidate screens and launches the
                // chosen one.
                PermissionComponent source = PermissionUtils.options(requester.context).create().source;
                PermissionSettingsIntents settings = new PermissionSettingsIntents(source);
                Intent intent;
                // Picks a vendor permission screen by a substring of the device manufacturer, and
                // the first matching branch wins. Within a branch, candidate activities are tried
                // in order with canResolve, and the default intent is used when none resolves, so
                // intent is non-null after this chain.
                if (PermissionSettingsIntents.manufacturer.contains("huawei")) {
                    Context settingsContext = settings.source.getContext();
                    intent = new Intent();
                    intent.setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
                    if (!PermissionSettingsIntents.canResolve(settingsContext, intent)) {
                        intent = PermissionSettingsIntents.defaultIntent(settingsContext);
                    }
                } else if (PermissionSettingsIntents.manufacturer.contains("xiaomi")) {
                    Context settingsContext = settings.source.getContext();
                    intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    // The package name extra tells the editor which app's permissions to show.
                    intent.putExtra("extra_pkgname", settingsContext.getPackageName());
                    if (!PermissionSettingsIntents.canResolve(settingsContext, intent)) {
                        intent.setClassName("com.miui.securitycenter",
                                "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                        if (!PermissionSettingsIntents.canResolve(settingsContext, intent)) {
                            intent.setClassName("com.miui.securitycenter",
                                    "com.miui.permcenter.permissions.PermissionsEditorActivity");
                            if (!PermissionSettingsIntents.canResolve(settingsContext, intent)) {
                                intent = PermissionSettingsIntents.defaultIntent(settingsContext);
                            }
                        }
                    }
                } else if (PermissionSettingsIntents.manufacturer.contains("oppo")) {
                    Context settingsContext = settings.source.getContext();
                    intent = new Intent();
                    IntentExtrasHelper.setTarget(settingsContext, intent, "packageName", "com.color.safecenter",
                            "com.color.safecenter.permission.PermissionManagerActivity");
                    if (!PermissionSettingsIntents.canResolve(settingsContext, intent)) {
                        intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.PermissionAppListActivity");
                        if (!PermissionSettingsIntents.canResolve(settingsContext, intent)) {
                            intent = PermissionSettingsIntents.defaultIntent(settingsContext);
                        }
                    }
                } else if (PermissionSettingsIntents.manufacturer.contains("vivo")) {
                    Context settingsContext = settings.source.getContext();
                    intent = new Intent();
                    IntentExtrasHelper.setTarget(settingsContext, intent, "packagename", "com.vivo.permissionmanager",
                            "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                    if (!PermissionSettingsIntents.canResolve(settingsContext, intent)) {
                        intent.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
                        if (!PermissionSettingsIntents.canResolve(settingsContext, intent)) {
                            intent = PermissionSettingsIntents.defaultIntent(settingsContext);
                        }
                    }
                } else if (PermissionSettingsIntents.manufacturer.contains("meizu")) {
                    Context settingsContext = settings.source.getContext();
                    intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                    IntentExtrasHelper.setTarget(settingsContext, intent, "packageName", "com.meizu.safe",
                            "com.meizu.safe.security.AppSecActivity");
                    if (!PermissionSettingsIntents.canResolve(settingsContext, intent)) {
                        intent = PermissionSettingsIntents.defaultIntent(settingsContext);
                    }
                } else {
                    // Any other manufacturer goes straight to the default settings intent.
                    intent = PermissionSettingsIntents.defaultIntent(settings.source.getContext());
                }
                // Resolving does not guarantee the activity can start. If starting throws, the
                // default intent is retried with the same request code 1000, and a second failure
                // propagates.
                try {
                    settings.source.startForResult(intent, 1000);
                } catch (Exception e) {
                    Intent fallback = PermissionSettingsIntents.defaultIntent(settings.source.getContext());
                    settings.source.startForResult(fallback, 1000);
                }
            }
        }

        // Runs as soon as the request or settings screen has been launched, not after its result
        // arrives.
        dismiss();
    }

    /**
     * Bound to the iv_close view by the binding class. It makes the same null checks as the cancel
     * listener, and it dismisses even when there is no request.
     */
    public void close(){
        if(request != null){
            PermissionCallback callback = ((PermissionRequester) request).callback;
            if(callback != null){
                callback.onCancel();
            }
        }
        dismiss();
    }
}
