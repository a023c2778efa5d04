/*
 * Draws a two-segment tick scaled to the view's current size, with round stroke ends in a fixed
 * opaque colour.
 */
package com.branetra.pulltorefresh_lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The tick the refresh header shows after a successful refresh.
 */
public class SuccessView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public SuccessView(Context context) {
        this(context, null);
    }

    public SuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF2EBD59);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The stroke is a tenth of the shorter side and at least 2 px: a 40×40 view draws a 4 px
        // line.
        paint.setStrokeWidth(Math.max(2f, Math.min(w, h) / 10f));
        path.reset();
        // The points are fractions of the size; at 40×40 the tick runs from (8, 20.8) to (16.8,
        // 29.6) to (32, 12).
        path.moveTo(w * 0.2f, h * 0.52f);
        path.lineTo(w * 0.42f, h * 0.74f);
        path.lineTo(w * 0.8f, h * 0.3f);
        canvas.drawPath(path, paint);
    }
}
