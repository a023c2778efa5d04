/*
 * Draws five star outlines and fills each one by the part of the score that falls in it, clipping
 * the filled copy to the star's left portion. setStarMark clamps the score to 0..5 and redraws.
 * onTouchEvent, only after setIsCanChange(true), maps the touch x to a score rounded up to the
 * next half star and passes it through setStarMark. One shared Path is rebuilt for each star
 * before it is drawn.
 */
package com.branetra.marsmerchant.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars showing a score from 0 to 5 (fractions fill part of a star). When changes are
 * allowed, a tap or drag sets the score in half stars.
 */
public class StarBar extends View {
    private static final int COUNT = 5;
    private static final int FILLED = 0xFFFFB400;
    private static final int EMPTY = 0xFFE5E5E5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float starMark = 0;
    private boolean isCanChange = false;

    public StarBar(Context context) {
        super(context);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCanChange(boolean isCanChange) {
        this.isCanChange = isCanChange;
    }

    public void setStarMark(float mark) {
        starMark = Math.max(0, Math.min(COUNT, mark));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 20dp per star and 18dp of height, e.g. 100x18 px at density 1, unless the
        // parent's spec fixes the size.
        int w = resolveSize((int) (COUNT * 20 * density), widthMeasureSpec);
        int h = resolveSize((int) (18 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each star gets a square cell no wider than a fifth of the width and no taller than the
        // view, so the stars keep their shape at any size.
        float cell = Math.min(getHeight(), getWidth() / (float) COUNT);
        if (cell <= 0) {
            return;
        }
        // The star fills 90% of its cell and is centred, leaving a gap between neighbours.
        float size = cell * 0.9f;
        for (int i = 0; i < COUNT; i++) {
            float left = i * cell + (cell - size) / 2;
            float top = (getHeight() - size) / 2;
            buildStar(left, top, size);
            paint.setColor(EMPTY);
            canvas.drawPath(star, paint);
            // The part of the score in this star: with a score of 3.4, stars 0 to 2 get 1, star 3
            // gets 0.4 and star 4 gets 0.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                int save = canvas.save();
                // Clipping to the fill fraction of the star's box paints only that left share of
                // the filled star over the empty one; restoreToCount then drops the clip before
                // the next star.
                canvas.clipRect(left, top, left + size * fill, top + size);
                paint.setColor(FILLED);
                canvas.drawPath(star, paint);
                canvas.restoreToCount(save);
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        float inner = outer * 0.45f;
        // Ten points, 36 degrees apart and starting straight up, alternate between the outer
        // radius and an inner radius of 45% of it; y is subtracted because canvas y grows
        // downward.
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float r = (k % 2 == 0) ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy - r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isCanChange) {
            return super.onTouchEvent(event);
        }
        float cell = Math.min(getHeight(), getWidth() / (float) COUNT);
        if (cell > 0) {
            // Example: a 40px cell and a touch at x 50 give 1.25, doubled 2.5, rounded up 3,
            // halved 1.5 stars; x before or past the stars is clamped by setStarMark.
            float mark = event.getX() / cell;
            setStarMark((float) Math.ceil(mark * 2) / 2f);
        }
        // Consuming every event, the down included, keeps the move events coming, so a drag keeps
        // updating the score.
        return true;
    }
}
