/*
 * Callback asking the host to delete the message row at the given position.
 */
package com.branetra.marsmerchant.listener;

public interface MessageListener {
    void onClickDelete(int position);
}
