package com.branetra.marsmerchant.customview.draglist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a DragListView. Subclasses build rows in initItemView from ts. While a row is
 * dragged its slot stays empty and the list reorders under it; when the finger lifts,
 * onDragStopListener gets the list in its new order.
 */
public abstract class AD_DragBase<T> extends BaseAdapter {
    protected Context context;
    public List<T> ts = new ArrayList<>();
    private onDragStopListener onDragStopListener;
    private int hidePosition = -1;

    public interface onDragStopListener {
        void onDragStop(List afterList);
    }

    public AD_DragBase(Context context) {
        this.context = context;
    }

    public abstract View initItemView(int position, View convertView, ViewGroup parent);

    public void setDatas(List<T> datas) {
        this.ts = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public void setOnDragStopListener(onDragStopListener listener) {
        this.onDragStopListener = listener;
    }

    @Override
    public int getCount() {
        return ts.size();
    }

    @Override
    public Object getItem(int position) {
        return ts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = initItemView(position, convertView, parent);
        view.setVisibility(position == hidePosition ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    /** The dragged row's slot (-1: none). */
    void setHidePosition(int position) {
        hidePosition = position;
        notifyDataSetChanged();
    }

    /** Moves the item at from to to, the rows between shifting by one. */
    void move(int from, int to) {
        T item = ts.remove(from);
        ts.add(to, item);
        hidePosition = to;
        notifyDataSetChanged();
    }

    void dragStopped() {
        hidePosition = -1;
        notifyDataSetChanged();
        if (onDragStopListener != null) {
            onDragStopListener.onDragStop(ts);
        }
    }
}
