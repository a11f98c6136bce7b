/*
 * On a click, closes the promo dialog and then starts the store page of the promo's package
 * through the dialog's activity.
 */
package com;

import android.view.View;

/**
 * Opens the promoted app in the store and closes the promo dialog.
 */
public class PromoContentClickListener implements View.OnClickListener {
    public final PromoDialog dialog;
    public final PromoInfo info;

    public PromoContentClickListener(PromoDialog dialog, PromoInfo info) {
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The dialog keeps its activity field after dismiss, so the store page can still be opened
        // from it.
        dialog.dismiss();
        PromoUtils.openMarket(dialog.activity, info.packageName);
    }
}
