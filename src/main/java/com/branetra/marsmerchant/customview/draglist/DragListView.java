/*
 * Adds long-press reordering to a ListView and reports its pull-to-refresh limits.
 * dispatchTouchEvent posts a long-press Runnable on each down over a row and cancels it on a move
 * past the touch slop, on up or on cancel. If the Runnable runs, startDrag snapshots the row into
 * a bitmap, cancels the list's own touch handling and switches into drag mode. In drag mode every
 * event goes to handleDrag, which moves the item in the AD_DragBase adapter as the finger crosses
 * other rows and scrolls near the edges, while dispatchDraw paints the snapshot under the finger.
 * Up or cancel ends the drag, and the adapter reports the new order.
 */
package com.branetra.marsmerchant.customview.draglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.branetra.pulltorefresh_lib.Pullable;

/**
 * ListView whose rows can be reordered: a long press lifts the row, it follows the finger, the
 * other rows make room, and lifting the finger drops it and reports the new order through the
 * AD_DragBase adapter's onDragStopListener. Taps still reach the rows and the item listener.
 */
public class DragListView extends ListView implements Pullable {
    private final int touchSlop;
    private final Paint paint = new Paint();
    private AD_DragBase<?> dragAdapter;

    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private boolean dragging;
    /**
     * The dragged item's current slot in the adapter; it follows the item as it moves.
     */
    private int dragPosition = INVALID_POSITION;
    private Bitmap dragBitmap;
    /** Distance from the lifted row's top to the finger. */
    private float grabOffset;
    /**
     * The latest finger y in list coordinates; the snapshot is drawn at dragY - grabOffset.
     */
    private float dragY;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    public DragListView(Context context) {
        this(context, null);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Makes the floating snapshot partly transparent.
        paint.setAlpha(200);
    }

    /**
     * As the content of a PullToRefreshLayout (the product list): at its top a downward pull
     * refreshes, at its end an upward pull loads more; never while a row is being dragged.
     */
    @Override
    public boolean canPullDown() {
        if (dragging) {
            return false;
        }
        // A downward pull is allowed on an empty list, or when the first row is shown with its top
        // not above the list's top.
        return getCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean canPullUp() {
        if (dragging) {
            return false;
        }
        if (getCount() == 0) {
            return true;
        }
        // Child index of the last visible row, since getChildAt counts from the first visible row.
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        return getLastVisiblePosition() == getCount() - 1 && last != null && last.getBottom() <= getMeasuredHeight();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter type leaves dragAdapter null, which turns off the long press.
        dragAdapter = adapter instanceof AD_DragBase ? (AD_DragBase<?>) adapter : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While dragging, the ListView itself gets no events, so it neither scrolls under the
        // finger nor sees clicks.
        if (dragging) {
            handleDrag(ev);
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                removeCallbacks(longPress);
                // A press on empty space below the rows gives INVALID_POSITION and starts no
                // timer.
                if (dragAdapter != null && downPosition != INVALID_POSITION) {
                    postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move beyond the slop on either axis means a scroll or swipe, so the pending
                // lift is dropped.
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    removeCallbacks(longPress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                break;
            default:
                break;
        }
        // Outside a drag, events still go through normal ListView handling, so taps and scrolling
        // behave as usual.
        return super.dispatchTouchEvent(ev);
    }

    private void startDrag() {
        // downPosition is an adapter position; subtracting the first visible position gives the
        // child index.
        View row = getChildAt(downPosition - getFirstVisiblePosition());
        if (row == null || dragAdapter == null) {
            return;
        }
        // The row's own press and click are cancelled; from here the drag owns the gesture.
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, downX, downY, 0);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        // A row with no size gets no snapshot; the drag still runs, but nothing floats under the
        // finger.
        if (row.getWidth() > 0 && row.getHeight() > 0) {
            dragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
            row.draw(new Canvas(dragBitmap));
        }
        // Keeps the finger on the same spot of the lifted row: with the row top at 200 and a press
        // at 230, the snapshot is drawn 30px above the finger.
        grabOffset = downY - row.getTop();
        dragY = downY;
        dragPosition = downPosition;
        dragging = true;
        // The adapter hides the dragged slot, leaving a gap that follows the item as it moves.
        dragAdapter.setHidePosition(dragPosition);
        invalidate();
    }

    private void handleDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragY = ev.getY();
                int target = pointToPosition((int) ev.getX(), (int) dragY);
                if (target == INVALID_POSITION) {
                    // Over no row, a finger above the list counts as the first visible row and one
                    // below it as the last; between rows nothing moves.
                    target = dragY < 0 ? getFirstVisiblePosition() : (dragY > getHeight() ? getLastVisiblePosition() : INVALID_POSITION);
                }
                // The item jumps straight to the target slot, the rows between shifting by one;
                // the count check skips positions beyond the adapter's items.
                if (target != INVALID_POSITION && target != dragPosition && target < dragAdapter.getCount()) {
                    dragAdapter.move(dragPosition, target);
                    dragPosition = target;
                }
                // Within the top or bottom sixth of the list, each move event scrolls a quarter of
                // that band: on a 600px list, a finger above y 100 scrolls up 25px.
                int edge = getHeight() / 6;
                if (dragY < edge) {
                    smoothScrollBy(-edge / 4, 50);
                } else if (dragY > getHeight() - edge) {
                    smoothScrollBy(edge / 4, 50);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                dragPosition = INVALID_POSITION;
                // The snapshot bitmap is freed here; dispatchDraw stops drawing it once dragging
                // is false.
                if (dragBitmap != null) {
                    dragBitmap.recycle();
                    dragBitmap = null;
                }
                dragAdapter.dragStopped();
                invalidate();
                break;
            default:
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragging && dragBitmap != null) {
            // Drawn after the children so it floats above them; x stays 0, so the snapshot moves
            // only vertically.
            canvas.drawBitmap(dragBitmap, 0, dragY - grabOffset, paint);
        }
    }
}
