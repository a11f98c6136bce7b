/*
 * Shows a dialog that asks for the record-audio permission and hands every outcome back to the
 * owning MainActivity. The constructor strips the title and background, and onCreate inflates the
 * layout, binds views and clicks through ButterKnife, and builds the allow button's pressed image.
 * A close tap, a back press or the end of the permission request each call checkFirstStart on the
 * activity. Showing the dialog also clears the stored first-start flag.
 */
package com.music.player.sound.booster.main.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.PrefUtils;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.main.ui.activity.MainActivity;

public class PermissionDialog extends Dialog {

    public ImageView mIvClose;
    public TextView mTvTitle;
    public TextView mTvContent;
    public TextView mTvEnd;
    public ImageView mIvAllow;

    public MainActivity mActivity;

    public PermissionDialog(Context context) {
        super(context, 0);
        // The context must be a MainActivity, or this cast throws ClassCastException; the dialog
        // keeps it to forward every result.
        mActivity = (MainActivity) context;
        // Window features must be requested before any content is set, which is why this runs in
        // the constructor ahead of onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_permission, null);
        getWindow().setContentView(root);
        // ButterKnife creates PermissionDialog_ViewBinding here, which fills the view fields and
        // routes both image taps to onViewClicked.
        ButterKnife.bind(this, root);
        setCanceledOnTouchOutside(false);
        Context context = getContext();
        StateListDrawable state = new StateListDrawable();
        Drawable normal = context.getResources().getDrawable(R.drawable.ic_permit_allow_n);
        Drawable pressed = context.getResources().getDrawable(R.drawable.ic_permit_allow_p);

        // StateListDrawable uses the first state set that matches, so the pressed entry must come
        // before the empty set, which matches any state.
        state.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        state.addState(new int[]{}, normal);

        mIvAllow.setImageDrawable(state);
    }

    @Override
    public void onBackPressed() {
        // Back press continues the first-start check, just as the close button does, before the
        // dialog is cancelled.
        mActivity.checkFirstStart();
        super.onBackPressed();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                mActivity.checkFirstStart();
                break;
            case R.id.iv_allow:
                // The result comes later through the callback: onGranted reports a grant, and
                // onDone resumes the first-start check.
                mActivity.requestPermission(new MainActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        mActivity.onRecordPermissionGranted();
                    }

                    @Override
                    public void onDone() {
                        mActivity.checkFirstStart();
                    }
                }, Manifest.permission.RECORD_AUDIO);
                // The dialog is dismissed right after the request starts, so it is not waiting
                // while the system permission prompt is up.
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // The flag is written on each show, so once the dialog has appeared the stored first-start
        // value stays false.
        PrefUtils.putBoolean(getContext(), "is_first_start_app", false);
    }
}
