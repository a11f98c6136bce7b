/*
 * Builds a non-cancelable two-button OptionDialog offering to unlock a theme through an ad.
 * Declining logs the choice and closes the dialog; accepting, when hosted by ThemeChoiceActivity,
 * closes it, starts the ad unlock and logs that choice.
 */
package com;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.music.player.sound.booster.R;
import com.music.player.sound.booster.main.ui.activity.ThemeChoiceActivity;

/**
 * 解锁主题弹窗
 *
 */
public class UnlockThemeDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        OptionDialog.Builder builder = new OptionDialog.Builder(requireContext());


        View view = LayoutInflater.from(builder.context).inflate(R.layout.dialog_two_option_unlock_theme, null);
        builder.cancelable = false;
        builder.contentView = (view);
        // Width is 300/360 of the screen width, so a 1080-pixel-wide screen gives a 900-pixel
        // dialog.
        builder.width = ((int) (300 * requireContext().getResources().getDisplayMetrics().widthPixels / 360.0f));

        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the content sets the height.
        builder.height = -2;

        View.OnClickListener negativeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logEvent(requireContext(), "ad_unlock", "dialog_no");
                dismiss();
            }
        };
        view.findViewById(R.id.tv_cancel).setOnClickListener(negativeListener);

        View.OnClickListener positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Activity activity = getActivity();
                // In any other host activity the button does nothing and the dialog stays open.
                if (activity instanceof ThemeChoiceActivity) {
                    dismiss();
                    ((ThemeChoiceActivity) activity).startAdUnlock();
                    Analytics.logEvent(requireContext(), "ad_unlock", "dialog_sure");
                }
            }
        };
        view.findViewById(R.id.tv_allow).setOnClickListener(positiveListener);

        // A themeResId of -1 selects the constructor that takes no theme.
        return builder.themeResId != -1 ? new OptionDialog(builder, (builder.themeResId)) : new OptionDialog(builder);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }
}
