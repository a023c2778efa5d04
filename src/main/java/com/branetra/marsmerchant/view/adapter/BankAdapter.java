/*
 * Binds each bank card or Alipay account in the caller's list to an item_bank row, reusing row
 * views the list hands back. Each row shows a logo, a title that depends on the account type, the
 * holder's name and the account number. A tap on the row's delete text goes to the listener given
 * through setBanKDeleteListener. The adapter keeps the list it was given rather than a copy, so
 * the caller's changes show on the next redraw.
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
import com.branetra.marsmerchant.bean.CardBean;
import com.branetra.marsmerchant.listener.BanKDeleteListener;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The merchant's bank cards or Alipay accounts; each row's delete asks the listener with the
 * row's position and account id.
 */
public class BankAdapter extends BaseAdapter {
    private final Context context;
    private final List<CardBean.ListBean> list;
    /**
     * Stays null until setBanKDeleteListener is called; the delete click checks for that.
     */
    private BanKDeleteListener banKDeleteListener;

    public BankAdapter(Context context, List<CardBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setBanKDeleteListener(BanKDeleteListener banKDeleteListener) {
        this.banKDeleteListener = banKDeleteListener;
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
        // The id is just the row position, not the account id; the delete callback sends the
        // account id separately.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bank, parent, false);
        }
        // Final so the click listener below can capture this row's account.
        final CardBean.ListBean bean = list.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.img_icon);
        // A null or empty icon URL gets the default drawable. Otherwise Picasso loads the URL and
        // shows the same drawable as a placeholder, so a reused row never keeps the previous
        // account's logo while the new one loads.
        if (TextUtils.isEmpty(bean.getIcon())) {
            icon.setImageResource(R.drawable.finance_account_icon);
        } else {
            Picasso.with(context).load(bean.getIcon()).placeholder(R.drawable.finance_account_icon).into(icon);
        }
        ((TextView) convertView.findViewById(R.id.tv_bank_name))
                .setText("1".equals(bean.getType()) ? bean.getOpen_bank() : "支付宝");
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getAccount_name());
        ((TextView) convertView.findViewById(R.id.tv_number)).setText(bean.getAccount_number());
        // A new listener is set on every bind, so a reused row view reports its current position
        // and account id, not those of the row it showed before.
        convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on delete does nothing.
                if (banKDeleteListener != null) {
                    banKDeleteListener.deleteBank(position, bean.getId());
                }
            }
        });
        return convertView;
    }
}
