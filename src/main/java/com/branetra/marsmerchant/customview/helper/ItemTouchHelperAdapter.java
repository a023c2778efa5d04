/*
 * Callbacks for moving an item between positions or dismissing one.
 */
package com.branetra.marsmerchant.customview.helper;

/**
 * recycleView条目拖动interface
 */
public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
