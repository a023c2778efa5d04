/*
 * Fills item_bank_name rows with one bank's logo and name each, for choosing the bank a card was
 * opened at. The logo comes from the small size of the bank's icon when there is one, and from a
 * default drawable otherwise.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.BankListBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The banks a card can be opened at: logo and name.
 */
public class BankNameAdapter extends BaseAdapter {
    private final Context context;
    private final List<BankListBean> list;

    public BankNameAdapter(Context context, List<BankListBean> list) {
        this.context = context;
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
        // Ids are positions; the bank itself is read back through getItem.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list has no row view to reuse; a reused view is filled again
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bank_name, parent, false);
        }
        BankListBean bean = list.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.img_icon);
        // The icon object itself may be null, so it is checked before its small-size URL is read.
        // The url is then null when there is no icon.
        String url = bean.getBank_icon() == null ? null : bean.getBank_icon().getXs();
        // TextUtils.isEmpty treats both null and "" as empty, so either case shows the default
        // logo.
        if (TextUtils.isEmpty(url)) {
            icon.setImageResource(R.drawable.finance_account_icon);
        } else {
            // The placeholder covers the load time, so a reused row does not show another bank's
            // logo.
            Picasso.with(context).load(url).placeholder(R.drawable.finance_account_icon).into(icon);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getBank_name());
        return convertView;
    }
}
