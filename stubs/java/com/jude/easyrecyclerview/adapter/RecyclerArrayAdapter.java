/*
 * Working replacement for EasyRecyclerView's RecyclerArrayAdapter (com.jude.easyrecyclerview),
 * which no registry here serves: a RecyclerView adapter over a list, whose rows are the
 * subclass's BaseViewHolders, bound with setData(item); item taps go to the OnItemClickListener.
 */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps items in one list and has no header, footer or load-more rows, unlike EasyRecyclerView's
 * adapter, so an adapter position is always the list index. Each change method edits the list and
 * sends the matching item notification.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<T> objects = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    /**
     * The context argument is ignored here, while the library's adapter keeps it.
     */
    public RecyclerArrayAdapter(Context context) {
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getDataPosition();
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(objects.get(position));
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    public int getCount() {
        return objects.size();
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null && !collection.isEmpty()) {
            int start = objects.size();
            objects.addAll(collection);
            notifyItemRangeInserted(start, collection.size());
        }
    }

    public void remove(T object) {
        int position = objects.indexOf(object);
        if (position >= 0) {
            objects.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void remove(int position) {
        objects.remove(position);
        notifyItemRemoved(position);
    }

    public void update(T object, int position) {
        objects.set(position, object);
        notifyItemChanged(position);
    }

    public void clear() {
        int count = objects.size();
        objects.clear();
        notifyItemRangeRemoved(0, count);
    }

    /** The adapter's own list (changes to it show after notifyDataSetChanged). */
    public List<T> getAllData() {
        return objects;
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
