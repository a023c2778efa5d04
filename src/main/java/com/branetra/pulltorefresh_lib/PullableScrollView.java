/*
 * Uses the same end checks as the nested scroll variant, with a switch for each direction. A pull
 * down needs the view at its top and canPullDown on, and a pull up needs it at its bottom and
 * canPullUp on. Both switches start on.
 */
package com.branetra.pulltorefresh_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullableScrollView extends ScrollView implements Pullable {
    private boolean canPullDown = true;
    private boolean canPullUp = true;

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** false turns the pull-down (refresh) off for this screen. */
    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    /** false turns the pull-up (load more) off for this screen. */
    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    @Override
    public boolean canPullDown() {
        return canPullDown && getScrollY() <= 0;
    }

    @Override
    public boolean canPullUp() {
        if (!canPullUp) {
            return false;
        }
        if (getChildCount() == 0) {
            return true;
        }
        // For example, a 1200 px child in an 800 px view counts as at the bottom from scrollY 400.
        // If the child is shorter than the view, the right side is negative and any scroll
        // qualifies.
        return getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
    }
}
