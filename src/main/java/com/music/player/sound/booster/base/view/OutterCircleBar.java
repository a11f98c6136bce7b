/*
 * setDegree clamps the value and requests a redraw, and onDraw turns the value into arc length.
 * The geometry is worked out again from the current size on every draw, so the ring follows any
 * resize.
 */
package com.music.player.sound.booster.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring around a knob: a dark 270° track and a lit arc over the part that the degree (0-100)
 * covers.
 */
public class OutterCircleBar extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public float degree;

    public OutterCircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setDegree(float degree) {
        // Out-of-range input is pinned to the ends: -5 stores 0 and 120 stores 100.
        this.degree = Math.max(0f, Math.min(100f, degree));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Stroke is 6% of the shorter side, and the radius keeps one full stroke of margin so the
        // rounded ends stay inside the view. A 200×300 view gives stroke 12 and radius 100 - 12 =
        // 88.
        float stroke = Math.min(getWidth(), getHeight()) * 0.06f;
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        bounds.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#2A2F3A"));
        // Android measures angles clockwise from 3 o'clock, so 135° is the lower left and a 270°
        // sweep ends at 45°, the lower right, leaving the bottom quarter open.
        canvas.drawArc(bounds, 135, 270, false, paint);
        if (degree > 0) {
            paint.setColor(Color.parseColor("#1FA5FC"));
            // The sweep is degree's share of 270°: degree 50 lights 135°, ending straight up at
            // 270°.
            canvas.drawArc(bounds, 135, 270 * degree / 100f, false, paint);
        }
    }
}
