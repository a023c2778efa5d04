/*
 * Callback for a commodity row's two buttons and its delete action, by row position.
 */
package com.branetra.marsmerchant.listener;

public interface CommodityListener {
    void onClickBtn1(int position, String id);//top
    void onClickBtn2(int position);//details
    void onClickDelete(int position);
}
