/*
 * Lets a pull down start whenever the view is scrolled to its top. A pull up needs it scrolled to
 * the bottom, unless setCanPullUp(false) has turned that off.
 */
package com.branetra.pulltorefresh_lib;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class PullableNestedScrollView extends NestedScrollView implements Pullable {
    private boolean canPullUp = true;

    public PullableNestedScrollView(Context context) {
        super(context);
    }

    public PullableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** false turns the pull-up (load more) off for this screen. */
    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() <= 0;
    }

    @Override
    public boolean canPullUp() {
        if (!canPullUp) {
            return false;
        }
        if (getChildCount() == 0) {
            return true;
        }
        // The bottom is reached when the scroll reaches the child's height minus the viewport: a
        // 1500 px child in a 600 px view needs scrollY ≥ 900. With no child there is nothing to
        // scroll, so the footer may be pulled.
        return getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
    }
}
