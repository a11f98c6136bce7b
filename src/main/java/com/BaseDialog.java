/*
 * Builds a plain Dialog with no window title from a Builder's settings. The constructor picks one
 * body, wraps it in a scroll view if asked, then adds an end-aligned bar with the negative and
 * then the positive button. Each button runs its callback and, when autoDismiss is on, closes the
 * dialog; the builder is kept, so autoDismiss is read at click time.
 */
package com;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A dialog made by a Builder: a custom view (or a message) above optional negative and positive
 * buttons.
 */
public class BaseDialog extends Dialog {
    public enum DialogAction {POSITIVE, NEGATIVE}

    public interface SingleButtonCallback {
        void onClick(BaseDialog dialog, DialogAction which);
    }

    protected final Builder builder;
    /**
     * Null when the builder gave no text for that button.
     */
    private final TextView positiveButton;
    private final TextView negativeButton;

    public BaseDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        View body = builder.customView;
        // Body priority: a given view first, then a layout resource, then plain message text; each
        // later choice is tried only while body is still null.
        if (body == null && builder.customViewRes != 0) {
            body = LayoutInflater.from(context).inflate(builder.customViewRes, root, false);
        }
        if (body == null && builder.content != null) {
            TextView message = new TextView(context);
            message.setText(builder.content);
            // A colour of 0 means keep the default text colour, so a fully transparent colour
            // cannot be chosen here.
            if (builder.contentColor != 0) message.setTextColor(builder.contentColor);
            int padding = PrefUtils.dpToPx(context, 24);
            // 24 dp on the top and sides and none below, since the button bar follows.
            message.setPadding(padding, padding, padding, 0);
            body = message;
        }
        // Only an existing body is wrapped; with no body the flag has no effect.
        if (body != null && builder.wrapInScrollView) {
            ScrollView scrollView = new ScrollView(context);
            scrollView.addView(body);
            body = scrollView;
        }
        if (body != null) root.addView(body);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(android.view.Gravity.END);
        // Negative is added first, so with end gravity it sits to the left of positive.
        negativeButton = addButton(buttons, builder.negativeText, builder.negativeColor, DialogAction.NEGATIVE, builder.onNegative);
        positiveButton = addButton(buttons, builder.positiveText, builder.positiveColor, DialogAction.POSITIVE, builder.onPositive);
        // The bar is added only when at least one button has text, so a dialog with neither has no
        // empty strip.
        if (buttons.getChildCount() > 0) root.addView(buttons);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Back-press cancelling and outside-touch cancelling are set separately here;
        // Builder.cancelable sets both to one value.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        if (builder.showListener != null) setOnShowListener(builder.showListener);
        if (builder.dismissListener != null) setOnDismissListener(builder.dismissListener);
        if (builder.cancelListener != null) setOnCancelListener(builder.cancelListener);
    }

    private TextView addButton(LinearLayout bar, CharSequence text, int color, DialogAction which, SingleButtonCallback callback) {
        // No text means no button: null is returned and stored in the field.
        if (text == null) return null;
        TextView button = new TextView(getContext());
        button.setText(text);
        if (color != 0) button.setTextColor(color);
        int padding = PrefUtils.dpToPx(getContext(), 16);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(v -> {
            // The callback runs before any dismiss, so it can still read the dialog's views.
            if (callback != null) callback.onClick(this, which);
            if (builder.autoDismiss) dismiss();
        });
        bar.addView(button);
        return button;
    }

    public TextView getActionButton(DialogAction which) {
        // Any value other than POSITIVE gives the negative button, which may be null.
        return which == DialogAction.POSITIVE ? positiveButton : negativeButton;
    }

    public static class Builder {
        public final Context context;
        public View customView;
        public int customViewRes;
        public boolean wrapInScrollView;
        public CharSequence content;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public int contentColor;
        public int positiveColor;
        public int negativeColor;
        public SingleButtonCallback onPositive;
        public SingleButtonCallback onNegative;
        public DialogInterface.OnShowListener showListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnCancelListener cancelListener;
        /**
         * Defaults: cancelable by back and by outside touch, and buttons close the dialog after
         * their callback.
         */
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public boolean autoDismiss = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Sets only the resource; a view given earlier through the other overload still wins in
         * the constructor.
         */
        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder positiveText(int textRes) {
            // getText keeps any styling the string resource carries.
            this.positiveText = context.getText(textRes);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            this.canceledOnTouchOutside = cancelable;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            // With false, buttons only call their callbacks and the caller must dismiss.
            this.autoDismiss = autoDismiss;
            return this;
        }
    }
}
