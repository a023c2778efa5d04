package com.branetra.pulltorefresh_lib;

/**
 * The content view of a PullToRefreshLayout tells the layout when a pull may start.
 */
public interface Pullable {
    /** True when the content is scrolled to its top, so a downward drag pulls the header. */
    boolean canPullDown();

    /** True when the content is scrolled to its end, so an upward drag pulls the footer. */
    boolean canPullUp();
}
