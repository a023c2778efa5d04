/*
 * Self-drawn progress ring. setProgress clamps and stores the value and asks for a redraw.
 * onMeasure picks a 60dp default that the layout may override. onDraw fits a square ring into the
 * view, draws a grey full-circle track, then an orange arc from the top, and centres the
 * percentage text on top.
 */
package com.branetra.marsmerchant.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise with the progress (0-100) and shows the percentage in its middle.
 */
public class CircleNumberProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Kept within 0..100 by setProgress, so the sweep below never exceeds a full circle.
     */
    private int progress = 0;

    public CircleNumberProgressBar(Context context) {
        this(context, null);
    }

    public CircleNumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(0xFFE5E5E5);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFFFF6A00);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFFFF6A00);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Clamps out-of-range input, e.g. 150 becomes 100 and -5 becomes 0. postInvalidate, unlike
        // invalidate, may be called from a non-UI thread.
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 60dp is only the wished size; resolveSize takes an EXACTLY spec as given and caps it by
        // an AT_MOST spec.
        int size = (int) (60 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Centres a square of the smaller side inside the view and insets it by the stroke width
        // so the stroke stays inside. For example, 200x150 gives size 150 and a horizontal offset
        // of 25 plus the stroke.
        float left = (getWidth() - size) / 2 + stroke;
        float top = (getHeight() - size) / 2 + stroke;
        oval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // -90 degrees is twelve o'clock, and the sweep grows clockwise; progress 25 sweeps 90
        // degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, arcPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their average puts the text's
        // visual middle on the view's vertical centre.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(progress + "%", getWidth() / 2f, baseline, textPaint);
    }
}
