package com.branetra.marsmerchant.view.adapter;

import android.content.Context;

import com.branetra.marsmerchant.bean.GoodsBean;

import java.util.List;

/**
 * The goods of an order about to be verified; the rows are those of the order detail.
 */
public class ScancodeDestroyDetailsAdpter extends OrderDetailAdapter {

    public ScancodeDestroyDetailsAdpter(Context context, List<GoodsBean.ProductBean> list) {
        super(context, list);
    }
}
