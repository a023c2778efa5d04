package com.branetra.marsmerchant.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.ProviceBean;

import java.util.List;

/**
 * The rows of the region picker (SelectAddressUtils): one region name a row. It shows the list it
 * is given, which the picker refills in place level by level.
 */
public class PopAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<ProviceBean> list;

    public PopAdapter(Activity activity, List<ProviceBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.settings_item_region, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.settings_region_name)).setText(list.get(position).getRegion_name());
        return convertView;
    }
}
