/*
 * Callback to agree to or reject a refund for the order row at a position.
 */
package com.branetra.marsmerchant.listener;

public interface SalesOrderListener {
    void onClickAgreeRefund(int position);
    void onClickRejectRefund(int position);
}
