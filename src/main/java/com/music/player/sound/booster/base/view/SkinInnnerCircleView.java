/*
 * Touch input and setDegree share one clamped degree field. onTouchEvent turns the finger position
 * into a degree, stores it through setDegree so a redraw follows, and then tells the listener. Per
 * drag, the listener gets onStart on press, onRotate and onDegreeChanged on each move that changes
 * the value, and onStop on release or cancel.
 */
package com.music.player.sound.booster.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The knob: a disc with a pointer. Its degree runs from 0 to 100 over a 270° turn, 0 at the lower
 * left and 100 at the lower right. A drag turns it to the angle of the finger.
 */
public class SkinInnnerCircleView extends View {

    /**
     * Callbacks for one drag. onRotate gets the change since the previous event, and
     * onDegreeChanged gets the clamped value after that change.
     */
    public interface OnDegreeChangeListener {
        void onStart();

        void onRotate(float degree);

        void onDegreeChanged(float degree);

        void onStop();
    }

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float degree;
    public OnDegreeChangeListener listener;

    public SkinInnnerCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getDegree() {
        return degree;
    }

    public void setDegree(float degree) {
        this.degree = Math.max(0f, Math.min(100f, degree));
        invalidate();
    }

    public void setOnChangeListener(OnDegreeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStart();
                // Returning true on ACTION_DOWN claims the gesture; without it the view would
                // receive no MOVE or UP events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Angle clockwise from 12 o'clock, -180..180; the gap at the bottom clamps to the
                // nearer end.
                double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
                // Shifting by 135 and scaling 270° onto 100 maps -135° to 0 and 135° to 100. A
                // finger straight up (0°) gives 50, and one at 3 o'clock (90°) gives 83.3. Angles
                // beyond ±135° clamp, so the left half of the bottom gap gives 0 and the right
                // half gives 100.
                float newDegree = (float) Math.max(0, Math.min(100, (angle + 135) / 270 * 100));
                // Only a real change notifies, so a finger held still, or dragged within the
                // clamped gap, sends no callbacks.
                if (newDegree != degree) {
                    // delta is taken before setDegree overwrites degree. onDegreeChanged then
                    // reads the updated field.
                    float delta = newDegree - degree;
                    setDegree(newDegree);
                    if (listener != null) {
                        listener.onRotate(delta);
                        listener.onDegreeChanged(degree);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStop();
                return true;
        }
        // Other masked actions, such as a second pointer going down, fall back to the default View
        // handling.
        return super.onTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The disc fills the shorter side, and the inner circle at 86% of the radius leaves a ring
        // of the outer colour.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#3A4152"));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.parseColor("#262B37"));
        canvas.drawCircle(cx, cy, r * 0.86f, paint);
        // The pointer dot sits on the disc's rim at the knob's angle.
        double angle = Math.toRadians(degree * 2.7 - 135);
        paint.setColor(Color.WHITE);
        // The dot sits at 68% of the radius and has a radius of 10% of it.
        canvas.drawCircle(cx + (float) Math.sin(angle) * r * 0.68f, cy - (float) Math.cos(angle) * r * 0.68f, r * 0.1f, paint);
    }
}
