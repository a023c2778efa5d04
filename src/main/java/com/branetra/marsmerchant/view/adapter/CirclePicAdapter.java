/*
 * Fills the picture grid of a circle post, with one PicInfo per cell. Each cell loads the small
 * picture URL, or the original when there is no small one.
 */
package com.branetra.marsmerchant.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.PicInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid cells of a seller circle post's pictures, each loaded from its small size when there is one.
 */
public class CirclePicAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<PicInfo> list;

    public CirclePicAdapter(Activity activity, ArrayList<PicInfo> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // The layout's root is itself the ImageView that the bind below casts to.
            view = LayoutInflater.from(activity).inflate(R.layout.item_circle_grid_pic, parent, false);
        }
        PicInfo pic = list.get(position);
        // Only a null sm falls back to og. An empty sm string is still passed to Glide as it is.
        Glide.with(activity).load(pic.sm != null ? pic.sm : pic.og).into((ImageView) view);
        return view;
    }
}
