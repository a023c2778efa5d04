/*
 * Callback that reports which position in a popup list was clicked.
 */
package com.branetra.marsmerchant.listener;

public interface PopItemListener {
    public void onPopItemClick(int position);
}
