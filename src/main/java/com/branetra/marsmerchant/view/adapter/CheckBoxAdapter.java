/*
 * Shows one checkbox per map, labelled from the "day" key and checked when "check" is "1".
 * Toggling a box writes "1" or "0" back into the same map, so the caller's list always holds the
 * current choices. Rows are reused through a holder kept in the row's tag.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.branetra.marsmerchant.R;

import java.util.HashMap;
import java.util.List;

/**
 * 选择周期
 */

public class CheckBoxAdapter extends BaseAdapter {

    /**
     * These maps are changed in place by the checkbox listener.
     */
    private List<HashMap<String, String>> labelCenter;
    private LayoutInflater inflater;
    private int width;

    public CheckBoxAdapter(Context context, List<HashMap<String, String>> labelCenter) {
        inflater = LayoutInflater.from(context);
        this.labelCenter = labelCenter;
    }

    public void refresh(List<HashMap<String, String>> labelCenter) {
        this.labelCenter = labelCenter;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return labelCenter.size();
    }

    @Override
    public Object getItem(int arg0) {
        return labelCenter.get(arg0);

    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_weeks, null);
            holder = new ViewHolder();
            holder.checkBoxText = (CheckBox) convertView.findViewById(R.id.checkBoxText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.checkBoxText.setText(labelCenter.get(position).get("day"));
        // 复用视图时先移除旧监听，避免改写上一行的选中状态
        holder.checkBoxText.setOnCheckedChangeListener(null);
        // Any value other than "1" unchecks the box, and a map with no "check" key throws
        // NullPointerException here.
        if (labelCenter.get(position).get("check").equals("1")) {
            holder.checkBoxText.setChecked(true);
        } else {
            holder.checkBoxText.setChecked(false);
        }
        // The listener is attached only after the state is restored, and it captures this bind's
        // position, so a toggle updates the record the row shows now.
        holder.checkBoxText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    labelCenter.get(position).put("check", "1");
                } else {
                    labelCenter.get(position).put("check", "0");
                }
            }
        });
        return convertView;

    }

    private static class ViewHolder {
        CheckBox checkBoxText;
    }

}
