/*
 * Wraps a PopupWindow around one content view and places it relative to an anchor by measuring the
 * content and offsetting a drop-down. The fields must be set before init builds the window. showAt
 * and dismiss need init to have run, since they use the window it creates.
 */
package com;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

/**
 * A small popup window holding contentView, shown beside an anchor view. Set the fields, call
 * init(), then showAt(). A width of 0 wraps the content.
 */
public class OptionsPopup {
    public View contentView;
    public int width;
    public boolean dismissOnTouchOutside;
    public PopupWindow popupWindow;

    public void init() {
        popupWindow = new PopupWindow(contentView,
                width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // With both focusable and outside-touchable set, a touch outside the popup dismisses it.
        popupWindow.setFocusable(dismissOnTouchOutside);
        popupWindow.setOutsideTouchable(dismissOnTouchOutside);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * yGravity 3 aligns the popup's top with the anchor's top, 4 its bottom with the anchor's
     * bottom; xGravity 1 puts it left of the anchor, anything else aligns their left edges. x and
     * y then shift it.
     */
    public void showAt(View anchor, int yGravity, int xGravity, int x, int y) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int xOff = xGravity == 1 ? -contentView.getMeasuredWidth() : 0;
        // A drop-down starts below the anchor. Subtracting the anchor's height lifts the popup's
        // top to the anchor's top; subtracting the content's height puts the popup's bottom at the
        // anchor's bottom. Example: with an anchor 48 px high and content 120 px high, yGravity 4
        // gives -120 and any other value gives -48.
        int yOff = yGravity == 4 ? -contentView.getMeasuredHeight() : -anchor.getHeight();
        PopupWindowCompat.showAsDropDown(popupWindow, anchor, xOff + x, yOff + y, Gravity.NO_GRAVITY);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
