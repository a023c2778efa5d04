/*
 * Binds stock rows, each with a title, an editable price, an editable quantity and a switch for
 * unlimited stock, and reports every change to a StockAdapterListener by row position. getView
 * first detaches the row's old text watchers, then writes the item's values, then attaches new
 * watchers bound to the current position. That order keeps a recycled row from reporting its
 * previous item's fields while it is filled. The listener is also told the limit state of each row
 * as it is bound, with "2" for unlimited and "1" for limited. setStockAdapterListener must be
 * called before the list is drawn, since getView calls the listener without a null check.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.StockBean;
import com.branetra.marsmerchant.listener.StockAdapterListener;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class StockAdapter extends BaseAdapter {

    private Context context;
    private List<StockBean> list = new ArrayList<>();
    /**
     * Receives price, quantity and limit updates; stays null until setStockAdapterListener is
     * called.
     */
    private StockAdapterListener stockAdapterListener;

    public  StockAdapter(Context context, List<StockBean> list){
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if(convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_stock, null);
            holder = new ViewHolder();
            holder.is_no_limit = (SwitchButton) convertView.findViewById(R.id.is_no_limit);
            holder.is_tag_title = (TextView) convertView.findViewById(R.id.is_tag_title);
            holder.is_tag_price = (EditText) convertView.findViewById(R.id.is_tag_price);
            holder.is_stock_num = (EditText) convertView.findViewById(R.id.is_stock_num);
            holder.is_num_ll = (LinearLayout) convertView.findViewById(R.id.is_num_ll);

            convertView.setTag(holder);

        }else{

            holder = (ViewHolder) convertView.getTag();

        }

        holder.is_tag_title.setText(list.get(position).getProperty());

        // Detach the watchers from the row's previous binding before setText; otherwise setting
        // the new item's text would fire them and report it against the old position.
        if (holder.priceWatcher != null) {
            holder.is_tag_price.removeTextChangedListener(holder.priceWatcher);
        }
        if (holder.numWatcher != null) {
            holder.is_stock_num.removeTextChangedListener(holder.numWatcher);
        }

        // Price and quantity are written only when non-empty; otherwise the field is cleared.
        if (!TextUtils.isEmpty(list.get(position).getPrice())){
            holder.is_tag_price.setText(list.get(position).getPrice());
        } else {
            // Clearing matters because a recycled row still holds the last item's text.
            holder.is_tag_price.setText("");
        }

        if (!TextUtils.isEmpty(list.get(position).getQuantity())){
            holder.is_stock_num.setText(list.get(position).getQuantity());
        } else {
            holder.is_stock_num.setText("");
        }

        // Any value other than "2" is treated as limited, and a null getIs_limited throws. The
        // state is reported to the listener here as well as on each toggle.
        if (list.get(position).getIs_limited().equals("2")){
            holder.is_no_limit.setChecked(true);
            holder.is_num_ll.setVisibility(View.GONE);
            stockAdapterListener.getLimit(position,"2");
        }else{
            holder.is_no_limit.setChecked(false);
            holder.is_num_ll.setVisibility(View.VISIBLE);
            stockAdapterListener.getLimit(position,"1");
        }

        // Tapping either field focuses it and shows its cursor.
        holder.is_tag_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.is_tag_price.requestFocus();
                holder.is_tag_price.setCursorVisible(true);
            }
        });

        holder.is_stock_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.is_stock_num.requestFocus();
                holder.is_stock_num.setCursorVisible(true);
            }
        });


        // Checked hides the quantity row and reports "2"; unchecked shows it and reports "1", the
        // same mapping used when binding.
        holder.is_no_limit.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(isChecked) {
                    holder.is_num_ll.setVisibility(View.GONE);
                    stockAdapterListener.getLimit(position,"2");
                } else {
                    holder.is_num_ll.setVisibility(View.VISIBLE);
                    stockAdapterListener.getLimit(position,"1");
                }
            }
        });

        holder.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Reports the raw text, which can be empty.
                stockAdapterListener.getPrice(position,editable.toString());

            }
        };
        holder.is_tag_price.addTextChangedListener(holder.priceWatcher);

        holder.numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Any edit to the quantity, including clearing it, reports the text and turns the
            // unlimited switch off.
            @Override
            public void afterTextChanged(Editable editable) {
                    stockAdapterListener.getStockNum(position,editable.toString());
                    holder.is_no_limit.setChecked(false);
            }
        };
        holder.is_stock_num.addTextChangedListener(holder.numWatcher);

        return convertView;
    }

    private class ViewHolder {

        SwitchButton is_no_limit;
        TextView is_tag_title;
        EditText is_tag_price;
        EditText is_stock_num;
        LinearLayout is_num_ll;
        /**
         * The watchers are kept on the holder so the next bind of this row can remove them.
         */
        TextWatcher priceWatcher;
        TextWatcher numWatcher;

    }

    public void setStockAdapterListener(StockAdapterListener stockAdapterListener) {
        this.stockAdapterListener = stockAdapterListener;
    }
}
