/*
 * Draws ten stacked segments from the bottom up, colors each by its index, and lights it when the
 * index is below level.
 */
package com.music.player.sound.booster.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An LED level meter: a column of ten segments, lit from the bottom up to level (green, then
 * yellow, then red at the top).
 */
public class LedVisualizerView extends View {
    public static final int SEGMENTS = 10;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int level;

    public LedVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Each segment gets a tenth of the height; a 200 px view gives 20 px slots.
        float h = getHeight() / (float) SEGMENTS;
        for (int i = 0; i < SEGMENTS; i++) {
            // Indices 0 to 5 are green, 6 and 7 yellow, and 8 and 9 red.
            int color = i >= 8 ? Color.parseColor("#FF4040") : i >= 6 ? Color.parseColor("#FFD040") : Color.parseColor("#30E070");
            // A level of 0 lights none and 10 or more lights all; changing level does not redraw
            // by itself, so invalidate is needed.
            paint.setColor(i < level ? color : Color.parseColor("#2A2F3A"));
            float bottom = getHeight() - i * h;
            // The rect fills the bottom three quarters of its slot and leaves a gap above; with 20
            // px slots, segment 0 spans 185 to 200.
            canvas.drawRect(0, bottom - h * 0.75f, getWidth(), bottom, paint);
        }
    }
}
