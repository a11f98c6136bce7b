/*
 * Shows a warning whose layout is picked from the theme passed in. All setup happens in the
 * constructor, which strips the title and background, inflates and binds the layout, and blocks
 * outside-touch cancel. dismissWithListener closes the dialog and then forwards the click to the
 * caller.
 */
package com.music.player.sound.booster.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.music.player.sound.booster.R;

public class WarningDialog extends Dialog {

    public int mTheme;

    public TextView mTvContent;
    public TextView mTvOk;

    public WarningDialog(Context context, int theme) {
        super(context, theme);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mTheme = theme;
        // Only the boost-noise style gets the noise layout; any other theme, including 0, gets the
        // volume warning layout.
        int layoutId = (mTheme == R.style.dialog_theme_boost_noise) ?
                R.layout.dialog_warning_boost_noise : R.layout.dialog_warning_volume_hurt;
        View root = LayoutInflater.from(getContext()).inflate(layoutId, null);
        getWindow().setContentView(root);
        // Binding in the constructor means mTvContent and mTvOk are set before the caller shows
        // the dialog.
        ButterKnife.bind(this, root);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The dialog is dismissed before the listener runs; with a null listener the call only
     * dismisses.
     */
    public void dismissWithListener(View.OnClickListener listener, View v) {
        dismiss();
        if (listener != null) listener.onClick(v);
    }
}
