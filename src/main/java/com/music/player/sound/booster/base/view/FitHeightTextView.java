/*
 * Sets the text size to 80% of the inner height every time the view is resized, on a single line
 * without font padding.
 */
package com.music.player.sound.booster.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** A one-line label whose text size follows the height it is given. */
public class FitHeightTextView extends TextView {

    public FitHeightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        // Without font padding, the glyphs fill more of the height that the size is taken from.
        setIncludeFontPadding(false);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int height = h - getPaddingTop() - getPaddingBottom();
        if (height > 0) {
            // For a height of 50 px with 5 px padding at top and bottom, 40 × 0.8 gives 32 px
            // text.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.8f);
        }
    }
}
