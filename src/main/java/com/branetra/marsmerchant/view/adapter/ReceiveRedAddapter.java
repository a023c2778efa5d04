/*
 * Lists the people who opened a red packet, one item_receive_red row each. A row shows the
 * nickname, the time received and the amount with a "￥" prefix. Row views are reused and simply
 * refilled.
 */
package com.branetra.marsmerchant.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.ReceiveRedBean;

import java.util.List;

/**
 * Who received a red packet: name, time and the share each got.
 */
public class ReceiveRedAddapter extends BaseAdapter {

    private Activity activity;
    private List<ReceiveRedBean.DataBean> list;

    public ReceiveRedAddapter(Activity activity, List<ReceiveRedBean.DataBean> list) {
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
        // Ids are positions; the record is read back with getItem.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only inflates when there is no view to reuse.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_receive_red, parent, false);
        }
        // For example, amount "1.50" shows "￥1.50". The amount is shown as returned, with no
        // rounding.
        ReceiveRedBean.DataBean data = list.get(position);
        ((TextView) view.findViewById(R.id.irr_name)).setText(data.getNickname());
        ((TextView) view.findViewById(R.id.irr_time)).setText(data.getAddtime());
        ((TextView) view.findViewById(R.id.irr_amount)).setText("￥" + data.getAmount());
        return view;
    }
}
