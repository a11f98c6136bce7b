/*
 * Bottom sheet that lets the user open music in the built-in player or in another app, or cancel.
 * Clicks wired by ChoosePlayerDialog_ViewBinding land in choosePlayer or clickCancel. Each logs an
 * "open_with" analytics event. Both player choices mark the player as chosen on MainActivity
 * before dismissing. The unbinder created in onCreateView is released in onDestroyView.
 */
package com.music.player.sound.booster.music.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.Analytics;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.main.ui.activity.MainActivity;
import com.music.player.sound.booster.music.ui.activity.MusicActivity;
import com.BottomSheetBase;
import com.FragmentHost;

public class ChoosePlayerDialog extends BottomSheetBase {

    public Unbinder unbinder;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // design_bottom_sheet is the Material bottom sheet container; clearing its background
            // lets the dialog layout's own shape show through.
            View bottomSheetInternal = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheetInternal != null) {
                bottomSheetInternal.setBackgroundResource(android.R.color.transparent);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is set in onCreateView, which runs before onDestroyView for the same view.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_choose_player, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void dismiss() {
        dismissInternal(false, false);
    }

    public void onIntentEvent(FragmentHost host) {
        startActivity(host.getIntent(), null);
    }

    public void choosePlayer(View v) {
        // Selects the action by the clicked view's id; any other id skips straight to marking the
        // player chosen and dismissing.
        switch (v.getId()) {
            case R.id.tv_buildin_player:
                startActivity(new Intent(getContext(), MusicActivity.class), null);
                Analytics.logEvent(getContext(), "open_with", "build_in_player");
                break;
            case R.id.tv_other_player:
                // startActivity throws when no app handles the music-player action; the exception
                // is caught, so the event is still logged and the dialog still closes.
                try {
                    startActivity(new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Analytics.logEvent(getContext(), "open_with", "other_player");
                break;
        }

        // Set after either branch, including when the external app could not be launched.
        MainActivity.setPlayerChosen(true);
        dismiss();
    }

    public void clickCancel() {
        Analytics.logEvent(getContext(), "open_with", "cancel");
        dismiss();
    }
}
