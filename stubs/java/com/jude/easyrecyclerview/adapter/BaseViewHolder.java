/*
 * Working replacement for EasyRecyclerView's BaseViewHolder (com.jude.easyrecyclerview), not
 * served here: a row inflated from a layout into the parent, bound with setData.
 */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    public void setData(M data) {
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /** Position of this row's item in the adapter's list. */
    protected int getDataPosition() {
        return getAdapterPosition();
    }
}
