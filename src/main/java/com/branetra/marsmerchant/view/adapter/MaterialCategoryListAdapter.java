/*
 * Shows material categories in an EasyRecyclerView list. Each row uses the item_area layout and
 * displays only the name returned by getCat_name.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.MaterialCategoryBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class MaterialCategoryListAdapter extends RecyclerArrayAdapter<MaterialCategoryBean> {

    public MaterialCategoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReceivingAddressViewHolder(parent);
    }

    /**
     * Every view type uses this holder. ButterKnife.bind in the constructor fills tvName through
     * its binding class and must run after super has created itemView.
     */
    class ReceivingAddressViewHolder extends BaseViewHolder<MaterialCategoryBean> {
        @BindView(R.id.item_area_tv_name)
        TextView tvName;

        public ReceivingAddressViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_area);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(final MaterialCategoryBean data) {
            super.setData(data);
            tvName.setText(data.getCat_name());
        }
    }
}
