/*
 * Lists a product's properties, each as a title with a set of selectable value labels. Each row
 * holder binds its views with ButterKnife and fills them in setData. On every label selection
 * change, the holder writes the chosen value into the property bean. It then tells the
 * adapter-level OnLabelSelectChangeListener, if one is set, which row and label changed.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.MaterialDetailsBean;
import com.donkingliang.labels.LabelsView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class GoodsSpecAdapter extends RecyclerArrayAdapter<MaterialDetailsBean.PropertyBean> {

    public GoodsSpecAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReceivingAddressViewHolder(parent);
    }

    class ReceivingAddressViewHolder extends BaseViewHolder<MaterialDetailsBean.PropertyBean> {
        @BindView(R.id.goodsSpec_tv_title)
        TextView goodsSpecTt;
        @BindView(R.id.goodsSpec_labelsView)
        LabelsView labelsView;

        public ReceivingAddressViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_goods_spec);
            // Fills the @BindView fields above from itemView. They stay null until this runs.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(final MaterialDetailsBean.PropertyBean data) {
            super.setData(data);
            goodsSpecTt.setText(data.getLable());

            // Labels are replaced on every bind, and the listener is set anew so that it writes
            // into this row's current bean.
            labelsView.setLabels(data.getValue());
            labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
                @Override
                public void onLabelSelectChange(TextView label, Object value, boolean isSelect, int position) {
                    // Selecting stores the label value as a string, and deselecting stores an
                    // empty string.
                    data.setChooseValues(isSelect?value.toString():"");
                    if (onLabelSelectChangeListener != null) {
                        // Passes the holder's data position, the label view, the bean's toString
                        // rather than the label value, the selection state and the label index.
                        onLabelSelectChangeListener.onLabelSelectChange(getDataPosition(), label, data.toString(), isSelect, position);
                    }
                }
            });
        }
    }

    /**
     * Optional. When it is null, selections still update the bean but nothing outside the adapter
     * is told.
     */
    private OnLabelSelectChangeListener onLabelSelectChangeListener;

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener onLabelSelectChangeListener) {
        this.onLabelSelectChangeListener = onLabelSelectChangeListener;
    }
    public interface OnLabelSelectChangeListener {

        void onLabelSelectChange(int parentPostion, TextView thisLabel, String thisValue, boolean isSelect, int thisPostion);
    }
}
