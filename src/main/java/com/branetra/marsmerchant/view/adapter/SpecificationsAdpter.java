/*
 * Abstract list adapter for goods specification rows, whose editing behaviour is supplied by a
 * subclass. getView inflates a fresh row on each call and fills the title, price, count and weight
 * fields from a GoodsSpecBean. It sets the count switch and count row from is_nums, then calls
 * convert so the subclass can attach listeners using the holder and position. refresh swaps in a
 * new list and redraws.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.GoodsSpecBean;
import com.branetra.marsmerchant.utils.HUtil;
import com.suke.widget.SwitchButton;

import java.util.List;

public abstract class SpecificationsAdpter extends BaseAdapter {

    private List<GoodsSpecBean> labelCenter;
    private LayoutInflater inflater;

    public SpecificationsAdpter(Context context, List<GoodsSpecBean> data) {
        inflater = LayoutInflater.from(context);
        this.labelCenter = data;
    }

    public void refresh(List<GoodsSpecBean> list){
        this.labelCenter = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so each call builds new views, and listeners added by a
        // subclass never linger on a recycled row.
        convertView = inflater.inflate(R.layout.item_goods_specifications, null);
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
        // The position is stored as a tag on the count and weight fields, so code holding only the
        // view can tell which item it belongs to.
        holder.editNums.setTag(position);
        holder.editWeight.setTag(position);
        HUtil.setInputMoney(holder.edittPrices);
        HUtil.setInputMoney(holder.editWeight);
        GoodsSpecBean specBean = labelCenter.get(position);
        holder.editNums.setText(specBean.getNums());
        holder.editTitle.setText(specBean.getTitle());
        holder.edittPrices.setText(specBean.getPrices());
        holder.editWeight.setText(specBean.getWeight());
        // An is_nums of "1" shows the count row with the switch off; any other value hides the row
        // with the switch on. A null is_nums throws.
        if (specBean.getIs_nums().equals("1")){
            holder.swchbtnIsNums.setChecked(false);
            holder.lineNum.setVisibility(View.VISIBLE);
        }else{
            holder.swchbtnIsNums.setChecked(true);
            holder.lineNum.setVisibility(View.GONE);
        }
        convert(holder, position);
        return convertView;
    }

    public abstract void convert(ViewHolder holder, int position);

    public class ViewHolder {
        public TextView tvDelete;
        public EditText editTitle;
        public EditText edittPrices;
        public SwitchButton swchbtnIsNums;
        public EditText editNums;
        public LinearLayout lineNum;
        public EditText editWeight;


        ViewHolder(View view) {
            // No fields here carry binding annotations, so Butter Knife binds nothing; the fields
            // are looked up by hand with findViewById.
            ButterKnife.bind(this, view);
            tvDelete = (TextView) view.findViewById(R.id.tv_delete);
            editTitle = (EditText) view.findViewById(R.id.edit_title);
            edittPrices = (EditText) view.findViewById(R.id.edit_prices);
            swchbtnIsNums = (SwitchButton) view.findViewById(R.id.swchbtn_is_nums);
            editNums = (EditText) view.findViewById(R.id.edit_nums);
            lineNum = (LinearLayout) view.findViewById(R.id.linea_num);
            editWeight = (EditText) view.findViewById(R.id.edit_weight);

        }
    }

}
