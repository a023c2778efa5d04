/*
 * Shows a drawable through three matrices: baseMatrix fits it in the view, suppMatrix holds the
 * user's zoom and pan, and drawMatrix is their product given to the ImageView. Gesture callbacks
 * change only suppMatrix and then call applyMatrix, which shifts it so the picture stays centred
 * on an axis it doesn't fill and leaves no gap on an axis it does. A new drawable or frame size
 * rebuilds baseMatrix and drops the zoom. onTouchEvent feeds both detectors and decides, event by
 * event, whether the parent may intercept.
 */
package com.branetra.marsmerchant.photolook;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.Button;
import android.widget.ImageView;

/**
 * A picture that fits the screen and can be zoomed (pinch or double tap, 1x to 4x) and moved while
 * zoomed. A single tap clicks the close button given to the constructor. Inside a ViewPager the
 * pager only gets the swipe once the zoomed picture is at its edge.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Clicked on a single tap; may be null.
     */
    private final Button closeButton;
    private final Matrix baseMatrix = new Matrix();
    /**
     * Scaled only by equal x and y factors, so its x scale is the zoom level read by getScale.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float lastTouchX;
    /**
     * Horizontal move since the previous touch event, 0 on anything but ACTION_MOVE;
     * canPanHorizontally uses its sign.
     */
    private float swipeDx;

    public PhotoView(Context context, Button closeButton) {
        super(context);
        this.closeButton = closeButton;
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the factor so the zoom stays within 1x to 4x: at 3.5x a factor of 1.2
                // would give 4.2, so it becomes 4 / 3.5 ≈ 1.143.
                float factor = detector.getScaleFactor();
                float scale = getScale();
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else if (scale * factor < 1f) {
                    factor = 1f / scale;
                }
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (PhotoView.this.closeButton != null) {
                    PhotoView.this.closeButton.performClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A zoom above 1.01 (allowing for rounding) goes back to 1x, otherwise to 2x,
                // around the tapped point.
                float target = getScale() > 1.01f ? 1f : DOUBLE_TAP_SCALE;
                Compat.postOnAnimation(PhotoView.this, new AnimatedZoom(target, e.getX(), e.getY()));
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x the picture fits the view and is not moved.
                if (getScale() > 1.01f) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Only a changed frame refits the picture; a relayout at the same size keeps the zoom.
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            updateBaseMatrix();
        }
        return changed;
    }

    private float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Fits the picture in the view, centred (like FIT_CENTER), and drops any zoom. */
    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        // Without a drawable, a laid-out size or a positive intrinsic size (a colour drawable
        // reports -1) the base stays identity.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** Keeps the picture from leaving gaps at the sides it covers, then shows it. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            // A picture narrower than the view is centred, e.g. 300 px wide in a 1080 px view with
            // left at 0 gets dx = 390; a wider one has any edge that moved inside the view pulled
            // back to the view's edge. Height is handled the same way.
            if (rect.width() <= getWidth()) {
                dx = (getWidth() - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            // The correction goes into suppMatrix so later gestures start from the bounded
            // position; drawMatrix is then rebuilt with it.
            suppMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /** True when a zoomed picture can still move in the direction of a horizontal swipe. */
    private boolean canPanHorizontally() {
        Drawable d = getDrawable();
        if (d == null || getScale() <= 1.01f) {
            return false;
        }
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Uses drawMatrix as last set by applyMatrix.
        drawMatrix.mapRect(rect);
        // A swipe to the right needs the left edge still off screen, one to the left the right
        // edge; the 1 px margin absorbs rounding. With no direction yet, either edge off screen
        // counts.
        if (swipeDx > 0) {
            return rect.left < -1;
        }
        if (swipeDx < 0) {
            return rect.right > getWidth() + 1;
        }
        return rect.left < -1 || rect.right > getWidth() + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            swipeDx = event.getX() - lastTouchX;
        } else {
            swipeDx = 0;
        }
        lastTouchX = event.getX();
        if (getParent() != null) {
            // The parent may take the event only for a single finger on a picture that cannot move
            // further that way, so pinches and pans inside a zoomed picture stay with this view.
            getParent().requestDisallowInterceptTouchEvent(event.getPointerCount() > 1 || canPanHorizontally());
        }
        // Every event goes to both detectors, and the view always consumes it.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Reaches the target zoom in 10 equal ratio steps, one per animation frame, each followed by
     * applyMatrix so the picture stays bounded; 1x to 2x multiplies by about 1.072 per step.
     */
    private class AnimatedZoom implements Runnable {
        private static final int STEPS = 10;
        private final float focusX;
        private final float focusY;
        private final float perStep;
        private int step = 0;

        AnimatedZoom(float target, float focusX, float focusY) {
            this.focusX = focusX;
            this.focusY = focusY;
            // Taken from the zoom at the moment of the double tap, so the ten steps multiply to
            // exactly target / current.
            this.perStep = (float) Math.pow(target / getScale(), 1.0 / STEPS);
        }

        @Override
        public void run() {
            suppMatrix.postScale(perStep, perStep, focusX, focusY);
            applyMatrix();
            if (++step < STEPS) {
                Compat.postOnAnimation(PhotoView.this, this);
            }
        }
    }
}
