/*
 * Callback through which a stock list reports the edited price, stock count and limit strings for
 * each row position.
 */
package com.branetra.marsmerchant.listener;

public interface StockAdapterListener {
    void getPrice(int position, String price);
    void getStockNum(int position,String store_number);
    void getLimit(int position, String is_limit);
}
