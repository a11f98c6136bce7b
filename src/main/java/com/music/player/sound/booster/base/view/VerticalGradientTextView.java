/*
 * Only drawing changes here: setGradientEnabled stores a flag and invalidates, and onDraw fits or
 * removes a shader on the text paint before the normal text drawing runs.
 */
package com.music.player.sound.booster.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.music.player.sound.booster.R;

/**
 * A TextView whose text can be painted with a top-to-bottom colour gradient, used to highlight
 * the playing song and enabled actions.
 */
public class VerticalGradientTextView extends AppCompatTextView {
    public boolean gradientEnabled;

    public VerticalGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGradientEnabled(boolean enabled) {
        gradientEnabled = enabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A new gradient is built on every draw so it spans the current height, with the start
        // colour at y 0 and the end colour at the bottom edge; CLAMP holds the end colours outside
        // that span. Setting null when the gradient is off clears a shader left over from an
        // earlier draw, because the same paint is reused.
        getPaint().setShader(gradientEnabled ? new LinearGradient(0, 0, 0, getHeight(),
                ContextCompat.getColor(getContext(), R.color.gradient_text_start),
                ContextCompat.getColor(getContext(), R.color.gradient_text_end), Shader.TileMode.CLAMP) : null);
        super.onDraw(canvas);
    }
}
