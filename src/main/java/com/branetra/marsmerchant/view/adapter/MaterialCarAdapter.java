/*
 * Holds the material shopping cart rows for an EasyRecyclerView list, tracks which rows are chosen
 * and sums the chosen rows' cost. The addAll override, both remove overloads, chooseAll,
 * clearChoose and a row checkbox click all end with checkChange on the optional
 * OnCarChangedListener. A quantity change in a row's NumberEditView calls numberChange instead. A
 * delete tap only hands the row's bean to OnDeleteClickListener and does not remove the row here.
 * Each listener is checked for null before every call.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.MaterialCarBean;
import com.branetra.marsmerchant.customview.NumberEditView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MaterialCarAdapter extends RecyclerArrayAdapter<MaterialCarBean> {

    /**
     * Optional; while null, delete taps have no effect.
     */
    private OnDeleteClickListener onDeleteClickListener;
    /**
     * Optional; while null, quantity and choice changes are not reported.
     */
    private OnCarChangedListener onCarChangedListener;

    public MaterialCarAdapter(Context context) {
        super(context);
    }

    /**
     * The listener runs after the base class has stored the rows, so getAllData and getTotalPrice
     * called from checkChange already include them.
     */
    @Override
    public void addAll(Collection<? extends MaterialCarBean> collection) {
        super.addAll(collection);
        if (onCarChangedListener != null) onCarChangedListener.checkChange();
    }

    @Override
    public void remove(MaterialCarBean object) {
        super.remove(object);
        if (onCarChangedListener != null) onCarChangedListener.checkChange();
    }

    /**
     * Removes by index; it notifies the same way as removal by object.
     */
    @Override
    public void remove(int position) {
        super.remove(position);
        if (onCarChangedListener != null) onCarChangedListener.checkChange();
    }

    /**
     * Every view type gets the same cart row holder.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Adds quantity times parsed price for chosen rows only. Price is a String, so a non-numeric
     * price throws NumberFormatException. Example: chosen rows 2 × "3.50" and 1 × "10" plus an
     * unchosen 4 × "1" give 7.0 + 10.0 = 17.0.
     */
    public double getTotalPrice() {
        Double price = 0.0;
        for (MaterialCarBean goods : getAllData()) {
            if (goods.isChoose()) price += (goods.getQuantity() * Double.parseDouble(goods.getPrice()));
        }
        return price;
    }

    /**
     * Sets the flag on every row and passes each row back to update with its index. It then sends
     * a single checkChange after the loop rather than one per row.
     */
    public void chooseAll() {
        for (int i = 0; i < getAllData().size(); i++) {
            MaterialCarBean data = getAllData().get(i);
            data.setChoose(true);
            update(data, i);
        }
        if (onCarChangedListener != null) onCarChangedListener.checkChange();
    }

    /**
     * Mirror of chooseAll: it clears every flag, updates each row and then notifies once.
     */
    public void clearChoose() {
        for (int i = 0; i < getAllData().size(); i++) {
            MaterialCarBean data = getAllData().get(i);
            data.setChoose(false);
            update(data, i);
        }
        if (onCarChangedListener != null) onCarChangedListener.checkChange();
    }

    /**
     * An empty cart counts as not all chosen, so this returns false with zero rows. With rows
     * present, a single unchosen row also gives false.
     */
    public boolean isChooseAll() {
        if (getAllData().size() > 0) {
            for (MaterialCarBean goods : getAllData()) {
                if (!goods.isChoose()) return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Builds a new list in adapter order that holds the same bean objects. Changing a returned
     * bean also changes the cart row.
     */
    public List<MaterialCarBean> getChooseGoods() {
        List<MaterialCarBean> choose = new ArrayList<>();
        for (MaterialCarBean goods : getAllData()) {
            if (goods.isChoose()) choose.add(goods);
        }
        return choose;
    }

    class ViewHolder extends BaseViewHolder<MaterialCarBean> {
        @BindView(R.id.item_mall_iv_logo)
        ImageView ivLogo;
        @BindView(R.id.item_mall_tv_name)
        TextView tvName;
        @BindView(R.id.item_mall_tv_desc)
        TextView tvDesc;
        @BindView(R.id.item_mall_tv_price)
        TextView tvPrice;
        @BindView(R.id.item_mall_tv_number)
        NumberEditView numberEditView;
        @BindView(R.id.item_checkBox)
        CheckBox checkBox;
        @BindView(R.id.item_tv_delete)
        TextView tvDelete;

        /**
         * The caller passes the parent, hence the ViewGroup cast. ButterKnife.bind must follow
         * super, which sets itemView.
         */
        ViewHolder(View view) {
            super((ViewGroup) view, R.layout.item_material_car_list);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Holders are recycled, so each call rewrites every view and replaces all listeners; the
         * new listeners capture this call's bean.
         */
        @Override
        public void setData(MaterialCarBean data) {
            super.setData(data);
            Glide.with(getContext()).load(data.getIcon().getXs()).into(ivLogo);
            tvName.setText(data.getName());
            tvDesc.setText(data.getProperty());
            tvPrice.setText("￥" + data.getPrice());
            numberEditView.setNum(data.getQuantity());
            numberEditView.setMinnum(1);
            checkBox.setChecked(data.isChoose());
            // Both callbacks store the new quantity in the bean before notifying, so a listener
            // that calls getTotalPrice from numberChange gets the updated amount.
            numberEditView.setNumAddOrCutListener(new NumberEditView.NumAddOrCutListener() {
                @Override
                public void getAddNowNum(int num) {
                    data.setQuantity(num);
                    notifyDataSetChanged();
                    if (onCarChangedListener != null)
                        onCarChangedListener.numberChange(data, num);
                }

                @Override
                public void getcutNowNum(int num) {
                    data.setQuantity(num);
                    notifyDataSetChanged();
                    if (onCarChangedListener != null)
                        onCarChangedListener.numberChange(data, num);
                }
            });
            // Reads isChecked after the click has toggled the box and copies it into the bean.
            // Then it redraws and reports checkChange.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    data.setChoose(checkBox.isChecked());
                    notifyDataSetChanged();
                    if (onCarChangedListener != null) onCarChangedListener.checkChange();
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDeleteClickListener != null) onDeleteClickListener.onClick(data);
                }
            });
        }
    }

    /**
     * Receives the bean of the row whose delete view was tapped.
     */
    public interface OnDeleteClickListener {
        void onClick(MaterialCarBean data);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    /**
     * numberChange gets the bean and its new quantity. checkChange follows any change to the row
     * set or to the chosen flags.
     */
    public interface OnCarChangedListener {
        void numberChange(MaterialCarBean data, int num);

        void checkChange();
    }

    public void setOnCarChangedListener(OnCarChangedListener onCarChangedListener) {
        this.onCarChangedListener = onCarChangedListener;
    }
}
