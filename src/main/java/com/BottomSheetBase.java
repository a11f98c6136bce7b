/*
 * Base bottom sheet that shows itself on an activity's support fragment manager without a tag, and
 * closes through dismissInternal.
 */
package com;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the app's bottom sheets: a material bottom-sheet dialog fragment that can be shown on an
 * activity and closed through one path.
 */
public class BottomSheetBase extends BottomSheetDialogFragment {

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), null);
    }

    /**
     * Closes the sheet the way the fragment's own dismiss does; the subclasses' dismiss() comes
     * here, so this must not call it back.
     */
    public void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        // super calls go straight to the material sheet's own methods, past any subclass dismiss
        // overrides; allowStateLoss picks dismissAllowingStateLoss, which works after state is
        // saved.
        if (allowStateLoss) {
            super.dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }
}
