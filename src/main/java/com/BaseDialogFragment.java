/*
 * Gives dialog fragments getHostActivity, which returns the attached activity, or null when not
 * attached.
 */
package com;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

/** Base of the app's dialog fragments: a DialogFragment that builds its dialog for its activity. */
public class BaseDialogFragment extends DialogFragment {

    public Activity getHostActivity() {
        return getActivity();
    }
}
