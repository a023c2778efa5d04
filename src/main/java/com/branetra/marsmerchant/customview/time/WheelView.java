/*
 * Draws rows from a WheelViewAdapter itself rather than hosting them as children: each row view is
 * measured, laid out and drawn onto the canvas at an offset from the middle row. A drag feeds
 * doScroll, which keeps scrollingOffset and turns each whole row passed into a change of
 * currentItem. On release either a Scroller fling or justify takes over, and computeScroll feeds
 * the scroller's position changes back into doScroll until justify finds the wheel on a row.
 * itemHeight is measured once from a sample row and dropped whenever the adapter or its data
 * changes.
 */
package com.branetra.marsmerchant.customview.time;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Vertical picker wheel: shows visibleItems rows of its WheelViewAdapter with the current item in
 * the middle between two lines. Dragging or flinging turns it; it always settles on a whole item.
 * A cyclic wheel runs round from the last item back to the first.
 */
public class WheelView extends View {
    private static final int LINE_COLOR = 0xFFE5E5E5;

    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem = 0;
    private boolean cyclic = false;
    /**
     * 0 means not measured yet; getItemHeight fills it on demand.
     */
    private int itemHeight = 0;
    /** Offset of the items from their rest position, in px (between -itemHeight and itemHeight). */
    private int scrollingOffset = 0;
    /**
     * Y of the previous touch event; each ACTION_MOVE scrolls by the difference from it.
     */
    private float lastY;
    private VelocityTracker velocityTracker;
    private final Scroller scroller;
    /**
     * Scroller position already applied; computeScroll passes only the change since this to
     * doScroll, and each fling or justify resets it to 0 because both start the scroller at y 0.
     */
    private int lastScrollerY;
    private final Paint linePaint = new Paint();
    /** Holds item views while they are measured and drawn; never attached. */
    private final FrameLayout itemHost;

    /**
     * Drops the cached row height so changed data is measured again and redrawn.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            itemHeight = 0;
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(2);
        itemHost = new FrameLayout(context);
    }

    public void setVisibleItems(int count) {
        // Clamped to at least one row; 0 or less would give the wheel no height in onMeasure.
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // Unregisters from the old adapter first so its later changes no longer reset this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(observer);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(observer);
        }
        // The new adapter's rows may have another height, so the cache is dropped.
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * With no items the index is kept (not below 0) without a redraw; otherwise an out-of-range
     * index is ignored on a plain wheel and wrapped on a cyclic one, e.g. -1 of 12 items gives
     * ((-1 % 12) + 12) % 12 = 11.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            currentItem = Math.max(0, index);
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        currentItem = index;
        // Drops any partial drag so the chosen item sits exactly in the middle.
        scrollingOffset = 0;
        invalidate();
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Asks the adapter for a new view on every call; on a plain wheel positions past either end
     * get the adapter's empty item, so rows above the first and below the last show blanks. Null
     * only when there are no items.
     */
    private View itemView(int index) {
        int count = itemsCount();
        if (count == 0) {
            return null;
        }
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return viewAdapter.getEmptyItem(null, itemHost);
        }
        return viewAdapter.getItem(index, null, itemHost);
    }

    /**
     * Measures the current item's view unconstrained once and caches its height; if there is no
     * view or it measures 0, falls back to 40dp, e.g. 120 px at density 3.
     */
    private int getItemHeight() {
        if (itemHeight == 0) {
            View sample = itemView(currentItem);
            if (sample != null) {
                sample.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                sample.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = sample.getMeasuredHeight();
            }
            if (itemHeight <= 0) {
                itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
            }
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 60dp wide and exactly visibleItems rows tall, e.g. 5 rows of 40 px = 200 px,
        // within what the parent's specs allow.
        int width = resolveSize((int) (60 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        int height = resolveSize(getItemHeight() * visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || itemsCount() == 0) {
            return;
        }
        int h = getItemHeight();
        // Top of the middle row; the two lines are drawn on its top and bottom after the rows.
        int centerTop = (getHeight() - h) / 2;
        // One row beyond the visible half on each side, so rows sliding in during a drag are
        // already drawn; 5 visible rows draw i = -3..3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            View view = itemView(currentItem + i);
            if (view == null) {
                continue;
            }
            // The row is never attached, so it is sized here to the wheel's width and exactly one
            // row height before drawing.
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), h);
            int top = centerTop + i * h + scrollingOffset;
            int save = canvas.save();
            canvas.translate(0, top);
            // Rows away from the middle fade out.
            float distance = Math.abs(top - centerTop) / (float) Math.max(1, getHeight() / 2);
            // Distance is in half-heights: in a 200 px wheel a row 80 px from the middle gives 80
            // / 100 = 0.8 and alpha 1 - 0.6 = 0.4; alpha never drops below 0.25.
            view.setAlpha(Math.max(0.25f, 1f - distance * 0.75f));
            view.draw(canvas);
            // Undoes the translation so the next row is placed from the original origin.
            canvas.restoreToCount(save);
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is consumed even when nothing happens, so touches on a disabled or empty wheel
        // stop here.
        if (!isEnabled() || viewAdapter == null || itemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running fling or settle where the finger lands.
                scroller.forceFinished(true);
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps parents from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                doScroll((int) (event.getY() - lastY));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A fast release flings within one full list length either way (rows × row
                // height); a slow one just snaps to the nearest row.
                if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    lastScrollerY = 0;
                    int range = getItemHeight() * itemsCount();
                    scroller.fling(0, 0, 0, (int) velocity, 0, 0, -range, range);
                    invalidate();
                } else {
                    justify();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Moves the items by delta px, changing the current item at each whole item passed. */
    private void doScroll(int delta) {
        int h = getItemHeight();
        scrollingOffset += delta;
        int count = itemsCount();
        // Java division truncates toward zero: with h 40 an offset of 95 gives 2 steps, so the
        // item two positions lower becomes current and 15 px remain; -95 gives -2.
        int steps = scrollingOffset / h;
        int pos = currentItem - steps;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            currentItem = pos;
        }
        scrollingOffset = offset - steps * h;
        // At the first or last item an offset pointing past the end is dropped, so a plain wheel
        // cannot be pulled beyond its ends.
        if (!cyclic) {
            if ((currentItem == 0 && scrollingOffset > 0) || (currentItem == count - 1 && scrollingOffset < 0)) {
                scrollingOffset = 0;
            }
        }
        // Only a downward offset is capped, at the wheel's height.
        if (scrollingOffset > getHeight()) {
            scrollingOffset = getHeight();
        }
        invalidate();
    }

    /** Settles on the nearest whole item. */
    private void justify() {
        int h = getItemHeight();
        int offset = scrollingOffset;
        // Past half a row it aims for the neighbour instead: h 40, offset 30 becomes -10, so the
        // scroll moves +10 px, doScroll reaches 40 and steps to the item above with offset 0.
        if (Math.abs(offset) > h / 2) {
            offset = offset > 0 ? offset - h : offset + h;
        }
        if (offset != 0) {
            lastScrollerY = 0;
            // Scrolls by -offset over 200 ms starting from y 0; computeScroll applies it frame by
            // frame.
            scroller.startScroll(0, 0, 0, -offset, 200);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollerY;
            lastScrollerY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // A finished fling usually stops between rows, so justify starts the settling scroll;
            // after that scroll justify finds offset 0 and does nothing.
            if (scroller.isFinished()) {
                justify();
            } else {
                postInvalidate();
            }
        }
    }
}
