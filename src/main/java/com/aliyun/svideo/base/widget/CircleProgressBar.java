/*
 * Draws a progress ring sized to the view. setProgress stores the value and invalidates the view
 * so that onDraw repaints the arc.
 */
package com.aliyun.svideo.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top: progress 0..100 is drawn as an arc of 0..360 degrees
 * over a faint full ring.
 */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4dp converted to pixels, e.g. 12px at density 3.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke width so the stroke, which is centred on the path,
        // stays inside the view. A 100px view with a 12px stroke uses 6 to 94.
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(0x40FFFFFF);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // The arc starts at -90, which is 12 o'clock, and sweeps 3.6 degrees per unit, so a
        // progress of 25 draws a 90-degree quarter.
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
    }
}
