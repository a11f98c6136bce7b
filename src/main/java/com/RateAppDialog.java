/*
 * Rating prompt dialog with a background image and a tinted accept button. Accepting closes it and
 * opens a RateDialog with the same listener; cancelling closes it and hands control back to the
 * main activity through handleRateCancel.
 */
package com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.music.player.sound.booster.R;
import com.music.player.sound.booster.main.ui.activity.MainActivity;
import com.music.player.sound.booster.main.ui.activity.MainActivity.RateCallback;

public class RateAppDialog extends Dialog {

    public int imageResId;
    public String colorHex;
    public RateListener listener;
    public Activity activity;

    public RateAppDialog(Activity activity, int imageResId,
                         String colorHex, RateListener listener) {
        super(activity, R.style.theme_dialog_rate);
        this.activity = activity;
        this.imageResId = imageResId;
        this.colorHex = colorHex;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.music_rateapp, null);
        ImageView bgImg = layout.findViewById(R.id.rate_bg);
        bgImg.setImageResource(imageResId);

        // One touch listener instance is shared by both buttons.
        ButtonTouchListener touchListener = new ButtonTouchListener(0.96f);

        View yesTv = layout.findViewById(R.id.rate_yes_tv);
        // Tints the button background with colorHex; Color.parseColor throws
        // IllegalArgumentException on a malformed string.
        yesTv.getBackground().setColorFilter(new PorterDuffColorFilter(Color
                .parseColor(colorHex), PorterDuff.Mode.SRC_ATOP));
        yesTv.setOnTouchListener(touchListener);
        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // rate
                RateDialog rateDialog = new RateDialog(activity, listener);
                try {
                    // The follow-up dialog is shown only while the activity is not finishing, and
                    // any exception from show is swallowed rather than propagated.
                    if (!activity.isFinishing()) {
                        rateDialog.show();
                    }
                } catch (Exception e) {
                }
            }
        });

        View cancelTv = layout.findViewById(R.id.rate_cancel_tv);
        cancelTv.setOnTouchListener(touchListener);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (listener != null) {
                    // Requires listener to be a MainActivity.RateCallback, or the cast throws;
                    // with a null listener the button only dismisses.
                    MainActivity.handleRateCancel(((MainActivity.RateCallback) listener).outer);
                }
            }
        });

        setContentView(layout);

        setCanceledOnTouchOutside(true);

        // Set after setCanceledOnTouchOutside, this leaves neither the back key nor an outside tap
        // able to cancel, so only the two buttons close the dialog.
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();

    }

}
