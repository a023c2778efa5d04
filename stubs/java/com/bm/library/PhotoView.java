/*
 * Working replacement for PhotoView (com.bm.library), which no registry here serves: an ImageView
 * that, once enable()d, zooms to twice its size and back on a double tap (a single tap is a click),
 * and animates from the on-screen place of another image view (animaFrom) and back to it (animaTo).
 */
package com.bm.library;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final long ANIMA_MS = 300;

    private final GestureDetector gestures;
    private boolean enabled;
    private boolean zoomed;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomed = !zoomed;
                setPivotX(e.getX());
                setPivotY(e.getY());
                float s = zoomed ? 2f : 1f;
                animate().scaleX(s).scaleY(s).setDuration(ANIMA_MS).start();
                return true;
            }
        });
    }

    /** Turns on the double-tap zoom. */
    public void enable() {
        enabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        return gestures.onTouchEvent(event);
    }

    public static Info getImageViewInfo(ImageView imageView) {
        return new Info(screenRect(imageView));
    }

    /** Grows this view from where the info's view sat to its own place. */
    public void animaFrom(final Info info) {
        if (getWidth() == 0 || getHeight() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (getWidth() > 0 && getHeight() > 0) {
                        animaFrom(info);
                    }
                }
            });
            return;
        }
        zoomed = false;
        placeAt(info);
        animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(ANIMA_MS).start();
    }

    /** Shrinks this view to where the info's view sits, then runs completeCallback. */
    public void animaTo(Info info, final Runnable completeCallback) {
        zoomed = false;
        setPivotX(0f);
        setPivotY(0f);
        RectF to = info.screenRect;
        RectF self = screenRect(this);
        setTranslationX(0f);
        setTranslationY(0f);
        float sx = self.width() > 0 ? to.width() / self.width() : 1f;
        float sy = self.height() > 0 ? to.height() / self.height() : 1f;
        animate().scaleX(sx).scaleY(sy)
                .translationX(to.left - self.left).translationY(to.top - self.top)
                .setDuration(ANIMA_MS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        setScaleX(1f);
                        setScaleY(1f);
                        setTranslationX(0f);
                        setTranslationY(0f);
                        if (completeCallback != null) completeCallback.run();
                    }
                })
                .start();
    }

    private void placeAt(Info info) {
        setPivotX(0f);
        setPivotY(0f);
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0f);
        setTranslationY(0f);
        RectF self = screenRect(this);
        RectF from = info.screenRect;
        setScaleX(from.width() / self.width());
        setScaleY(from.height() / self.height());
        setTranslationX(from.left - self.left);
        setTranslationY(from.top - self.top);
    }

    private static RectF screenRect(ImageView view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new RectF(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
