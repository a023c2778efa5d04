/*
 * Displays a list of image strings in the item_image_choose cell layout, one cell per entry and no
 * add cell. Each bind loads the string with Glide and shows only the image, keeping the add and
 * remove views hidden. Only taps on the image reach the optional OnHandleListener. Data changes go
 * through add, addAll, remove and clear, each followed by notifyDataSetChanged.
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

import java.util.ArrayList;
import java.util.List;

public class ImageShowAdapter extends BaseAdapter{
    private List<String>list  = new ArrayList<>();
    private Context     context;
    private OnHandleListener onHandleListener;

    public ImageShowAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<String> data) {
        // A null list is ignored and causes no redraw.
        if (data != null){
            this.list.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void add(String data) {
        this.list.add(data);
        notifyDataSetChanged();
    }

    public List<String> getAllData() {
        // The internal list itself is returned, so caller edits change the shown data once
        // notifyDataSetChanged runs.
        return list;
    }

    public void remove(int position) {
        // A position at or past the end is skipped without error, and the view is still asked to
        // redraw.
        if(list.size() > position) {
            list.remove(position);
        }

        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public int getDataCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null rather than throwing.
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
            // Reuses the choose layout; setData hides its add and remove views.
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
            // Glide takes the string as a URL or path; on a recycled cell the new load replaces
            // the old one for this ImageView.
            Glide.with(context).load(list.get(position)).into(image);

            add.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            // The remove icon is INVISIBLE, keeping its space in the layout; neither it nor the
            // GONE add view can be tapped.
            imageRemove.setVisibility(View.INVISIBLE);

            // The handler is rebuilt on each bind with this position, so a recycled cell reports
            // its current entry, and it skips the call while no listener is set.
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
