/*
 * Spec picker overlay. setData loads a material and resets all picks and the quantity. Each label
 * tap in GoodsSpecAdapter calls pickVariant, which looks for the variant matching the full pick
 * and then refreshes price, stock, the quantity cap and the "chosen" line. submit rejects
 * incomplete or unmatched picks before handing the result on. The adapter's property list, with
 * each property's chosen value, is the shared state that all of these read.
 */
package com.branetra.marsmerchant.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.MaterialDetailsBean;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.view.adapter.GoodsSpecAdapter;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The spec and quantity panel of a material (MaterialDetailsActivity): hidden until show(to); one
 * row of values per property (GoodsSpecAdapter), the picked variant's price and stock, the
 * quantity (1 up to the stock), and a confirm button that hands the caller the target (0 add to
 * cart, 1 buy now), the quantity and the variant (null for a material without specs).
 */
public class GoodsSpecSelector extends FrameLayout {

    public interface onSubmitClickListener {
        void onSubmitClick(int to, int quantity, MaterialDetailsBean.VariantBean variant);
    }

    private final ImageView ivIcon;
    private final TextView tvPrice;
    private final TextView tvStock;
    private final TextView tvChosen;
    private final NumberEditView numberEditView;
    private final GoodsSpecAdapter adapter;
    /**
     * Must be set through setData before a label tap or show; pickVariant and showPicked read it
     * without a null check.
     */
    private MaterialDetailsBean data;
    /**
     * Null until every property has a value and a variant matches. While it is null, the
     * material's own price and stock are shown.
     */
    private MaterialDetailsBean.VariantBean variant;
    /**
     * Target passed back unchanged on submit.
     */
    private int to;
    private onSubmitClickListener listener;

    public GoodsSpecSelector(Context context) {
        this(context, null);
    }

    public GoodsSpecSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_goods_spec_selector, this);
        setVisibility(GONE);
        ivIcon = (ImageView) findViewById(R.id.goodsSpec_iv_icon);
        tvPrice = (TextView) findViewById(R.id.goodsSpec_tv_price);
        tvStock = (TextView) findViewById(R.id.goodsSpec_tv_stock);
        tvChosen = (TextView) findViewById(R.id.goodsSpec_tv_chosen);
        numberEditView = (NumberEditView) findViewById(R.id.goodsSpec_number);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.goodsSpec_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter = new GoodsSpecAdapter(context));
        adapter.setOnLabelSelectChangeListener(new GoodsSpecAdapter.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(int parentPostion, TextView thisLabel, String thisValue, boolean isSelect, int thisPostion) {
                pickVariant();
            }
        });
        OnClickListener hide = new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        };
        findViewById(R.id.goodsSpec_dim).setOnClickListener(hide);
        findViewById(R.id.goodsSpec_iv_close).setOnClickListener(hide);
        findViewById(R.id.goodsSpec_btn_submit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public void setData(MaterialDetailsBean data) {
        this.data = data;
        // Forgets the previous material's variant so its price and stock are not shown for the new
        // data.
        variant = null;
        if (data.getIcon() != null) {
            Glide.with(getContext()).load(data.getIcon().getXs()).into(ivIcon);
        }
        adapter.clear();
        if (data.getProperties() != null) {
            for (MaterialDetailsBean.PropertyBean property : data.getProperties()) {
                // Clears old picks, since the same property objects may carry choices from an
                // earlier session.
                property.setChooseValues("");
            }
            adapter.addAll(data.getProperties());
        }
        // Min is set before the value so that 1 is accepted. showPicked then sets the max from the
        // stock.
        numberEditView.setMinnum(1);
        numberEditView.setNum(1);
        showPicked();
    }

    /**
     * Only records the target and reveals the panel. Picks and quantity stay as they were left.
     */
    public void show(int to) {
        this.to = to;
        setVisibility(VISIBLE);
    }

    /** The picked values as "lable：value", space-separated ("" while nothing is picked). */
    public String getNeedSpecLable() {
        StringBuilder text = new StringBuilder();
        for (MaterialDetailsBean.PropertyBean property : adapter.getAllData()) {
            if (!TextUtils.isEmpty(property.getChooseValues())) {
                text.append(text.length() > 0 ? " " : "").append(property.toString());
            }
        }
        return text.toString();
    }

    public void setOnSubmitClickListener(onSubmitClickListener listener) {
        this.listener = listener;
    }

    /** The variant whose values are the picked ones, once every property has one. */
    private void pickVariant() {
        // Cleared first, so a pick that no longer matches falls back to the material's price and
        // stock.
        variant = null;
        // Variants are searched only once every property has a value. If several variants match,
        // the last one in the list wins.
        if (unpicked() == null && data.getVariants() != null) {
            for (MaterialDetailsBean.VariantBean each : data.getVariants()) {
                if (matches(each.getValues())) {
                    variant = each;
                }
            }
        }
        showPicked();
    }

    /**
     * Compares by position: the variant's values must be in the same order and count as the
     * properties. For example, picks colour=red and size=L match ["red","L"] but not ["L","red"]
     * or ["red"].
     */
    private boolean matches(List<String> values) {
        List<MaterialDetailsBean.PropertyBean> properties = adapter.getAllData();
        if (values == null || values.size() != properties.size()) {
            return false;
        }
        for (int i = 0; i < values.size(); i++) {
            if (!values.get(i).equals(properties.get(i).getChooseValues())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first property without a chosen value. It returns null when all are picked or
     * when there are no properties at all.
     */
    private MaterialDetailsBean.PropertyBean unpicked() {
        for (MaterialDetailsBean.PropertyBean property : adapter.getAllData()) {
            if (TextUtils.isEmpty(property.getChooseValues())) {
                return property;
            }
        }
        return null;
    }

    private void showPicked() {
        String price = variant != null ? variant.getPrice() : data.getPrice();
        String stock = variant != null ? variant.getStock() : data.getStock();
        tvPrice.setText("￥" + price);
        tvStock.setText("库存" + stock + "件");
        // The stock text is parsed as an integer to cap the quantity. For example, "库存5件" limits
        // the count to 5.
        numberEditView.setMaxnum(Integer.parseInt(stock));
        MaterialDetailsBean.PropertyBean missing = unpicked();
        // Names the first missing property. Once all are picked, it lists the picked values
        // instead.
        tvChosen.setText(missing != null ? "请选择 " + missing.getLable() : "已选 " + getNeedSpecLable());
    }

    private void submit() {
        MaterialDetailsBean.PropertyBean missing = unpicked();
        // Incomplete picks are caught first. A material without properties passes straight
        // through, because unpicked returns null.
        if (missing != null) {
            WinToast.toast(getContext(), "请选择" + missing.getLable());
            return;
        }
        // With properties present but no matching variant, the submit is refused. With no
        // properties, a null variant is allowed and passed on.
        if (!adapter.getAllData().isEmpty() && variant == null) {
            WinToast.toast(getContext(), "该规格暂无商品");
            return;
        }
        setVisibility(GONE);
        if (listener != null) {
            listener.onSubmitClick(to, numberEditView.getNum(), variant);
        }
    }
}
