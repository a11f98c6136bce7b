/*
 * Spannable text where span picks a substring and size and color style it. span must come before
 * size or color, whose range is the empty 0..0 until then.
 */
package com;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

/**
 * A text with one marked part drawn in its own size and colour, e.g. the artist after a title.
 */
public class ColoredTextBuilder extends SpannableString {
    public int spanStart;
    public int spanEnd;

    public ColoredTextBuilder(CharSequence text) {
        super(text);
    }

    public static ColoredTextBuilder of(CharSequence text) {
        return new ColoredTextBuilder(text);
    }

    /**
     * Marks the last place the part stands in the text; size and colour apply to it.
     */
    public void span(String part) {
        // For "Song - Artist" and part "Artist", start is 7 and end 13; a part that is not found
        // gives start -1, and a later setSpan throws.
        spanStart = toString().lastIndexOf(part);
        spanEnd = spanStart + part.length();
    }

    public void size(int sizeDp) {
        // true means sizeDp is in density-independent pixels.
        setSpan(new AbsoluteSizeSpan(sizeDp, true), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void color(int colorRes) {
        // Resolves the colour resource through BaseApplication.app, so no context is passed in.
        setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApplication.app, colorRes)),
                spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
