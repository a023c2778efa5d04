/*
 * Single callback signalling that a drag on the list should begin.
 */
package com.branetra.marsmerchant.listener;

public interface DragListViewListener {
    void startDrag();
}
