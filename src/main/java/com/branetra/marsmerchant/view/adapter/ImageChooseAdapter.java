/*
 * Backs a grid or list of picked image files with an upper limit, maxNum, and adds one extra "add"
 * cell while fewer than maxNum files are held. Each cell is filled by its ViewHolder. A file
 * position shows the file through Glide with a remove icon; the trailing position shows only the
 * add button. Taps go to an optional OnHandleListener as onClick, onAdd or onRemove. The adapter
 * removes nothing on a tap itself, so the host calls remove, which redraws through
 * notifyDataSetChanged.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.branetra.marsmerchant.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageChooseAdapter extends BaseAdapter{
    private List<File>  list        = new ArrayList<>();
    /**
     * Upper limit on files; add and addAll do not enforce it, while getCount and getSurplus only
     * read it.
     */
    private int         maxNum      = 1;
    private Context     context;
    private OnHandleListener onHandleListener;

    public ImageChooseAdapter(Context context, int maxNum) {
        this.context = context;
        this.maxNum  = maxNum;
    }

    public void addAll(List<File> data) {
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public void add(File data) {
        this.list.add(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so edits by the caller change the adapter's data;
     * notifyDataSetChanged must follow them for the view to redraw.
     */
    public List<File> getAllData() {
        return list;
    }

    public void remove(int position) {
        // A position at or past the end is ignored instead of throwing, but the view is still
        // asked to redraw.
        if(list.size() > position) {
            list.remove(position);
        }

        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public int getSurplus() {
        // Remaining free slots, never negative: maxNum 9 with 4 files gives 5, and with 10 files
        // gives 0.
        return maxNum - list.size() > 0 ? maxNum - list.size() : 0;
    }

    @Override
    public int getCount() {
        // With fewer files than maxNum, one more cell is counted for the add button: maxNum 3 with
        // 2 files gives 3 cells, and with 3 files also gives 3 cells but no add button.
        return list == null ? 0 : list.size() < maxNum ? list.size()+1 : list.size();
    }

    public int getDataCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives null for the add cell, whose position equals list.size().
        return position < list.size() && list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_choose, null);
            viewHolder  = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder  = (ViewHolder) convertView.getTag();
        }

        viewHolder.setData(position);

        return convertView;
    }

    public void setOnHandleListener(OnHandleListener onHandleListener) {
        this.onHandleListener = onHandleListener;
    }

    /**
     * Non-static, so setData reads the adapter's list, context and listener directly.
     */
    class ViewHolder {

        @BindView(R.id.itemImage_image)
        ImageView image;
        @BindView(R.id.itemImage_remove)
        ImageView imageRemove;
        @BindView(R.id.itemImage_image_add)
        ImageView add;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void setData(final int position) {
            // Positions below list.size() are files; the only other position getCount allows is
            // the trailing add cell, whose remove icon is INVISIBLE so it keeps its space.
            if(position < list.size()) {
                Glide.with(context).load(list.get(position)).into(image);

                add.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                imageRemove.setVisibility(View.VISIBLE);
            } else {
                add.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                imageRemove.setVisibility(View.INVISIBLE);
            }

            // All three handlers are rebuilt on each bind with this position, so recycled cells
            // report the right index, and each one skips the call while no listener is set.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onHandleListener != null) {
                        onHandleListener.onClick(position);
                    }
                }
            });

            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onHandleListener != null) {
                        onHandleListener.onAdd();
                    }
                }
            });

            imageRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onHandleListener != null) {
                        onHandleListener.onRemove(position);
                    }
                }
            });
        }
    }

    public interface OnHandleListener {
        void onClick(int position);
        void onAdd();
        void onRemove(int position);
    }
}
