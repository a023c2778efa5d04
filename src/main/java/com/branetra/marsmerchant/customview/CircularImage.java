/*
 * ImageView that clips its normal drawing to the largest centred circle. Centre-crop scaling fills
 * that circle rather than letting the picture shrink inside it.
 */
package com.branetra.marsmerchant.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside a circle (head portraits).
 */
public class CircularImage extends ImageView {
    private final Path clip = new Path();

    public CircularImage(Context context) {
        super(context);
        // Centre-crop fills the whole view, so the circle shows no empty corners.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        clip.reset();
        // Radius is half the shorter side, so a non-square view still gets a round, centred clip.
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // The clip is undone after drawing, so it does not apply to anything drawn on this canvas
        // later.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
