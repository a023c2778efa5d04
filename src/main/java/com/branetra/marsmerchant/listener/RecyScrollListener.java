/*
 * Callback that passes a flag and a width value from a scrolling list.
 */
package com.branetra.marsmerchant.listener;

public interface RecyScrollListener {

    void getPostion(int flag, int width);
}
