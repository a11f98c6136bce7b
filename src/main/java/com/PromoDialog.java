/*
 * Builds the promo dialog's views in code: a vertical root holding a content column of icon, title
 * and description, then the action button below it. The views are exposed as fields, so the caller
 * can fill them from a PromoInfo and attach click listeners. The activity is kept for those
 * listeners.
 */
package com;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The promo dialog: an icon, a title and a description in one clickable block, and an action
 * button.
 */
public class PromoDialog extends Dialog {
    public final LinearLayout contentView;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView descriptionView;
    public final Button actionView;
    public final Activity activity;

    public PromoDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        contentView = new LinearLayout(activity);
        contentView.setOrientation(LinearLayout.VERTICAL);
        iconView = new ImageView(activity);
        titleView = new TextView(activity);
        descriptionView = new TextView(activity);
        actionView = new Button(activity);
        // The platform's OK string; the caller may overwrite it.
        actionView.setText(android.R.string.ok);
        contentView.addView(iconView);
        contentView.addView(titleView);
        contentView.addView(descriptionView);
        root.addView(contentView);
        root.addView(actionView);
        // Full width, and only as tall as the content.
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
