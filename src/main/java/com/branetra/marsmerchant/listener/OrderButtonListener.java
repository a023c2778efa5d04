/*
 * Callback that reports a changed string value coming from an order button.
 */
package com.branetra.marsmerchant.listener;

public interface OrderButtonListener {
    void onChange(String str);
}
