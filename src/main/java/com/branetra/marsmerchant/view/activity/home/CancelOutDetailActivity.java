/*
 * Shows one order awaiting verification and lets the merchant confirm it. The order arrives as
 * JSON in the data extra, is parsed once into goodsBean, and is spread over the header, a row per
 * extra charge, a product list and the totals. The confirm button posts the order id to the server
 * and, on success, replaces this screen with the success screen, passing on the verification_code
 * extra this screen was started with.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.GoodsBean;
import com.branetra.marsmerchant.customview.CircularImage;
import com.branetra.marsmerchant.customview.MyListView;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.adapter.ScancodeDestroyDetailsAdpter;
import com.branetra.marsmerchant.view.base.BaseActivty;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description 核销订单详情页
 */

public class CancelOutDetailActivity extends BaseActivty {
    @BindView(R.id.comm_back_lable)
    ImageView commBackLable;
    @BindView(R.id.comm_title)
    TextView commTitle;
    @BindView(R.id.common_title_root)
    RelativeLayout commonTitleRoot;
    @BindView(R.id.imageView21)
    CircularImage imageView21;
    @BindView(R.id.textView105)
    TextView textView105;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_paying_amount)
    TextView tvPayingAmount;
    @BindView(R.id.z_prices)
    TextView zPrices;
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_add_time)
    TextView tvAddTime;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.line_cancel)
    LinearLayout lineCancel;
    @BindView(R.id.acod_ll)
    LinearLayout acodLl;
    @BindView(R.id.order_List)
    MyListView orderList;
    /**
     * Starts as an empty list but is replaced by the order's own product list in initList.
     */
    private List<GoodsBean.ProductBean> arrayList=new ArrayList<>();

    private ScancodeDestroyDetailsAdpter orderAdapter;
    private GoodsBean goodsBean;
    private String data;
    private String id;
    private String verification_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_out_detail);
        ButterKnife.bind(this);
        // Kept only to forward to the success screen after confirmation.
        verification_code = getIntent().getStringExtra("verification_code");
        getData();


    }

    private void getData() {
        // setData and initList read goodsBean with no null check, so the data extra must hold
        // order JSON that parses into a GoodsBean.
        goodsBean = (GoodsBean) JsonUtils.jsonToObject(getIntent().getStringExtra("data"), GoodsBean.class);
        setData();
        initList();
    }

    private void setData() {
        commTitle.setText(goodsBean.getMerchant());
        setOther();
        tvPayingAmount.setText("实付：￥" + goodsBean.getReality_amount());
        zPrices.setText("总计：￥" + goodsBean.getTotal_amount());
        tvOrderSn.setText(goodsBean.getCode());
        tvAddTime.setText(goodsBean.getAddtime());
        tvPayType.setText(goodsBean.getPay_type_str());
        tvStep.setText(goodsBean.getStatus_str());
        // The cancel and confirm buttons are shown only for status 3; every other status hides the
        // whole row.
        if (goodsBean.getStatus().equals("3")) {

            lineCancel.setVisibility(View.VISIBLE);
        } else {
            lineCancel.setVisibility(View.GONE);
        }
        // The avatar is loaded only when a portrait URL is present; otherwise the layout's own
        // image stays.
        if (!TextUtils.isEmpty(goodsBean.getPortrait())){
            Picasso.with(this).load(goodsBean.getPortrait()).into(imageView21);
        }



    }

    private void setOther() {
        // Appends one inflated row per param entry, showing its keyword and money, in list order;
        // an empty list adds no rows.
        for (int i = 0; i < goodsBean.getParam().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_params, null);
            TextView tv_keyword = (TextView) view.findViewById(R.id.vp_keyword);
            TextView tv_value = (TextView) view.findViewById(R.id.vp_value);
            tv_keyword.setText(goodsBean.getParam().get(i).getKeyword());
            tv_value.setText(goodsBean.getParam().get(i).getMoney());
            acodLl.addView(view);
        }

    }

    private void initList() {

        arrayList = goodsBean.getProduct();
        // The adapter gets the bean's own product list, so arrayList and the adapter share one
        // list.
        orderAdapter = new ScancodeDestroyDetailsAdpter(getApplicationContext(), arrayList);
        orderList.setAdapter(orderAdapter);

    }

    @OnClick({R.id.comm_back_lable, R.id.tv_cancel, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comm_back_lable:
                finish();
                break;
            case R.id.tv_cancel:
                //                核销取消
                finish();
                break;
            case R.id.tv_submit:
                //                核销确认
                checkOrder();
                break;
        }
    }

    private void checkOrder() {
        try {


            Map<String, String> paramMap = new ArrayMap<String, String>();
            paramMap.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
            // The server is given the bean's id, not the verification code.
            paramMap.put("id", goodsBean.getId());

            HttpHelper.postString(CancelOutDetailActivity.this, "https://api.shop.example/merchant/app/order/checkOrder", paramMap, "ScanCancelOutActivity", new HttpHelper.HttpResult() {
                @Override
                public void onSuccess(String result) {


                    Intent intent = new Intent(getApplicationContext(), CancelOutSuccessActivity.class);
                    intent.putExtra("verification_code", verification_code);
                    startActivity(intent);
                    // Finishing removes this screen, so going back from the success screen does
                    // not return to an order already confirmed.
                    finish();
                }
            });
        } catch (Exception e) {
            // Any exception thrown while building or sending the request ends in this generic
            // toast instead of a crash.
            WinToast.toast(getApplication(), "订单异常");
        }
    }
}
