/*
 * Lays the first child over the full width and the second just past the right edge, then reveals
 * the second by scrolling the layout's content horizontally between 0 and that child's measured
 * width. onInterceptTouchEvent takes over a gesture once a horizontal move passes the touch slop
 * and beats the vertical move; onTouchEvent then follows the finger and, on release, settles fully
 * open or shut. The Scroller shared by smoothTo and computeScroll animates that settle. Swiping is
 * skipped with fewer than two children or with swipe disabled.
 */
package com.branetra.marsmerchant.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * List row that slides sideways: the first child is the row, the second (e.g. a delete button)
 * sits to its right and shows when the row is swiped left. setSwipeEnabled(false) keeps it shut.
 */
public class SwipeWraper extends FrameLayout {
    private final Scroller scroller;
    private final int touchSlop;
    private boolean swipeEnabled = true;
    private float downX;
    private float downY;
    private float lastX;

    public SwipeWraper(Context context) {
        this(context, null);
    }

    public SwipeWraper(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (!enabled) {
            scroller.abortAnimation();
            // Jumps shut at once and stops any running settle, so a disabled row never stays open.
            scrollTo(0, 0);
        }
    }

    private int menuWidth() {
        // The open distance is the second child's measured width, or 0 when there is no second
        // child.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, width, height);
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // Placed beyond the right edge, so it stays off screen until the content scrolls left.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // downX and downY measure how far the gesture has travelled; lastX is the base for
                // each per-event scroll step in onTouchEvent.
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Stopping a running settle on down lets the finger catch the row in
                // mid-animation.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Only a move wider than the slop and more horizontal than vertical is taken, so
                // vertical scrolling of the parent list still works; the parent is then told not
                // to intercept the rest of the gesture.
                if (dx > touchSlop && dx > dy) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the open row closes it instead of reaching the row.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    smoothTo(0);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getChildCount() < 2) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left increases the scroll: at scroll 20 with lastX 100 and x 90,
                // the target is 30, then clamped to 0..menuWidth.
                int target = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), target)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles to the nearer end: with a 120px menu, a scroll of 61 opens fully and 60
                // closes.
                smoothTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                return true;
            default:
                return true;
        }
    }

    private void smoothTo(int x) {
        // Starts a 200 ms animation from the current scroll to x; computeScroll applies each step.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // Requests another frame until the Scroller reports the animation is finished.
            postInvalidate();
        }
    }
}
