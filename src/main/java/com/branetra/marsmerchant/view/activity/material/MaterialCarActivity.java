/*
 * Material shopping cart. It loads the cart from the server into MaterialCarAdapter, shows the
 * total of the chosen rows, and lets the user change quantities, delete rows, select all, and go
 * on to order confirmation. Adapter callbacks drive the screen: a quantity change updates the
 * total and sends the new quantity to the server, and a check change updates the total, the
 * select-all box and the submit button. carParentBean holds the last loaded reply and supplies the
 * merchant for the order. The cart reloads on pull-to-refresh and when the order screen returns
 * RESULT_OK for request 10.
 */
package com.branetra.marsmerchant.view.activity.material;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.MaterialCarBean;
import com.branetra.marsmerchant.bean.MaterialCarParentBean;
import com.branetra.marsmerchant.utils.DisplayUtil;
import com.branetra.marsmerchant.utils.HUtil;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.adapter.MaterialCarAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableNestedScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.Map;

public class MaterialCarActivity extends BaseActivty1 implements PullToRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pullScrollView)
    PullableNestedScrollView pullScrollView;
    @BindView(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @BindView(R.id.no_data_text)
    TextView noDataText;
    @BindView(R.id.car_checkBox_chooseAll)
    CheckBox checkBoxChooseAll;
    @BindView(R.id.car_tv_totalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.car_btn_submit)
    TextView btnSubmit;
    @BindView(R.id.no_data_rl)
    RelativeLayout noDataRl;
    @BindView(R.id.no_data_image)
    ImageView noDataImage;

    /**
     * The adapter holds the cart rows and their selection; the total, the chosen goods and the
     * all-chosen state all come from it.
     */
    private MaterialCarAdapter adapter;
    /**
     * Null until the first load succeeds, which is why the submit click checks it first.
     */
    private MaterialCarParentBean carParentBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_car);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Divider thickness and padding are given in dp and converted to pixels for the screen
        // density.
        recyclerView.addItemDecoration(new DividerDecoration(getResources().getColor(R.color.colorBackGround),
                DisplayUtil.dip2px(context, 0.6f), DisplayUtil.dip2px(context, 16), 0));
        recyclerView.setAdapter(adapter = new MaterialCarAdapter(context));

        pullScrollView.setCanPullUp(false);//关闭加载更多
        refreshView.setOnRefreshListener(this);

        adapter.setOnCarChangedListener(new MaterialCarAdapter.OnCarChangedListener() {
            @Override
            public void numberChange(MaterialCarBean data, int number) {
                // The total is rebuilt from the adapter on every change and shown after a yuan
                // sign, formatted by HUtil.decimalFormat.
                tvTotalPrice.setText("￥" + HUtil.decimalFormat(adapter.getTotalPrice()));
                // The quantity sent comes from the row's getQuantity, not from the number
                // argument, and the variant id goes as "sort".
                addToCar(data.getMaterial_id(), data.getQuantity() + "", data.getVariant_id());
            }

            @Override
            public void checkChange() {
                tvTotalPrice.setText("￥" + HUtil.decimalFormat(adapter.getTotalPrice()));
                checkBoxChooseAll.setChecked(adapter.isChooseAll());

                // With nothing chosen, submit turns gray and stops being clickable, so
                // onViewClicked cannot open an order with no goods.
                if (adapter.getChooseGoods().size() > 0) {
                    btnSubmit.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_color));
                    btnSubmit.setClickable(true);
                } else {
                    btnSubmit.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGary));
                    btnSubmit.setClickable(false);
                }
            }
        });//价格变就更新底部

        adapter.setOnDeleteClickListener(new MaterialCarAdapter.OnDeleteClickListener() {
            @Override
            public void onClick(MaterialCarBean data) {
                removeCarGoods(data);
            }
        });

        // A click listener is used here, not a checked-change listener, so setChecked in
        // checkChange does not call chooseAll or clearChoose again.
        checkBoxChooseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxChooseAll.isChecked()) {
                    adapter.chooseAll();
                } else {
                    adapter.clearChoose();
                }
            }
        });


        getCarData();
    }

    @OnClick({R.id.iv_back, R.id.car_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.car_btn_submit:
                if (carParentBean != null) {
                    // Request code 10 has to match the check in onActivityResult for the cart to
                    // reload after ordering.
                    MaterialDoneOrderActivity.start(this, carParentBean.getMerchant(), adapter.getChooseGoods(), 10);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cart reloads only when the order screen reports success; if the user backs out, the
        // list stays as it is.
        if (RESULT_OK == resultCode && requestCode == 10) {
            getCarData();
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        getCarData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    private void getCarData() {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));

        // Every cart call sends the stored session id to identify the user.
        HttpHelper.postString(this, "https://api.example/merchant/app/material/getCartList", param, "MaterialCarActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // Each load replaces carParentBean, and the adapter is cleared before new rows are
                // added, so a reload never duplicates rows.
                carParentBean = new Gson().fromJson(result, new TypeToken<MaterialCarParentBean>() {
                }.getType());

                adapter.clear();
                adapter.addAll(carParentBean.getList());

                // Both pull indicators are ended after every successful load, whether or not a
                // pull started it.
                refreshView.refreshFinish(0);
                refreshView.loadmoreFinish(0);
                // An empty cart hides the list and shows the empty-state image and text. Otherwise
                // the reverse is done, so the list comes back when items return.
                if (adapter.getAllData().size() == 0) {
                    refreshView.setVisibility(View.GONE);
                    noDataRl.setVisibility(View.VISIBLE);
                    noDataImage.setBackgroundResource(R.mipmap.no_message);
                    noDataText.setText("天呐，您的购物车是空的！");
                } else {
                    noDataRl.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The material id is sent as "id", the quantity as a string, and the variant id as "sort". The
     * reply is ignored, so the local quantity and total are never checked against the server.
     */
    private void addToCar(String material_id, String quantity, String sort) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
        param.put("id", material_id);
        param.put("quantity", quantity);
        param.put("sort", sort);

        HttpHelper.silentPostString(this, "https://api.example/merchant/app/material/addToCart", param, "MaterialCarActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {

            }
        });
    }

    /**
     * The cart row's own id is sent, not its material id. The row is removed locally only inside
     * the success callback, and then the empty state is checked again in the same way as
     * getCarData.
     */
    private void removeCarGoods(final MaterialCarBean carBean) {

        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
        param.put("id", carBean.getId());

        HttpHelper.postString(this, "https://api.example/merchant/app/material/remove", param, "MaterialCarActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                adapter.remove(carBean);
                adapter.notifyDataSetChanged();
                if (adapter.getAllData().size() == 0) {
                    refreshView.setVisibility(View.GONE);
                    noDataRl.setVisibility(View.VISIBLE);
                    noDataImage.setBackgroundResource(R.mipmap.no_message);
                    noDataText.setText("天呐，您的购物车是空的！");
                } else {
                    noDataRl.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                }
            }
        });
    }


}
