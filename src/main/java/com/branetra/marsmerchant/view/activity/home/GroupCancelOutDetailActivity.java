/*
 * Shows one group-buy order, which arrives as JSON in the "data" intent extra, and lets the
 * merchant confirm its redemption. onCreate binds views, reads the extras and calls getData.
 * getData parses the order into goodsBean, then setData fills the header, incentive rows and
 * amounts, and initList shows the order as a single product row. Confirming posts the order id
 * with the session id. On success it opens CancelOutSuccessActivity, passing on verification_code,
 * and closes this screen.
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
import com.branetra.marsmerchant.bean.GroupOrderDetailsBean;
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

public class GroupCancelOutDetailActivity extends BaseActivty {

    @BindView(R.id.comm_back_lable)
    ImageView commBackLable;
    @BindView(R.id.comm_title)
    TextView commTitle;
    @BindView(R.id.common_title_root)
    RelativeLayout commonTitleRoot;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.imageView21)
    CircularImage imageView21;
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_add_time)
    TextView tvAddTime;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.order_List)
    MyListView orderList;
    @BindView(R.id.acod_ll)
    LinearLayout acodLl;
    @BindView(R.id.tv_paying_amount)
    TextView tvPayingAmount;
    @BindView(R.id.z_prices)
    TextView zPrices;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.line_cancel)
    LinearLayout lineCancel;
    @BindView(R.id.textView105)
    TextView textView105;

    private String id;

    private String verification_code;

    private GroupOrderDetailsBean goodsBean;

    private List<GoodsBean.ProductBean> arrayList=new ArrayList<>();

    private ScancodeDestroyDetailsAdpter orderAdapter;

    private String data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_out_detail);
        ButterKnife.bind(this);

        // verification_code is never sent in the request; it is only forwarded to the success
        // screen.
        verification_code = getIntent().getStringExtra("verification_code");

        getData();
    }

    private void getData() {
        // Built from the intent alone with no network call. setData and initList both dereference
        // goodsBean, so this must run before them.
        goodsBean = (GroupOrderDetailsBean) JsonUtils.jsonToObject(getIntent().getStringExtra("data"),GroupOrderDetailsBean.class);
        setData();
        initList();
    }

    private void setData() {

        commTitle.setText("");

        //加载 参数
        setOther();

        // Shows the amount actually paid and the product total as raw strings behind a currency
        // prefix, with no number formatting.
        tvPayingAmount.setText("实付：￥"+goodsBean.getReality_amount());
        zPrices.setText("总计：￥"+goodsBean.getProduct_amount());

        tvOrderSn.setText(goodsBean.getCode());
        tvAddTime.setText(goodsBean.getAddtime());
        tvPayType.setText(goodsBean.getPay_type_str());
        // formatStatus parses the status string as an integer, so a non-numeric status throws
        // NumberFormatException here.
        tvStep.setText(formatStatus(goodsBean.getStatus()));

        // The cancel/confirm bar appears only for status "3", which formatStatus labels as
        // awaiting redemption. For example, status "5" (completed) hides the bar.
        if (goodsBean.getStatus().equals("3")){
            lineCancel.setVisibility(View.VISIBLE);
        }else {
            lineCancel.setVisibility(View.GONE);
        }

        // The avatar loads only when the small-size URL is non-empty; otherwise the CircularImage
        // keeps its layout default.
        if (!TextUtils.isEmpty(goodsBean.getConsumer_portrait().getXs())){
            Picasso.with(this).load(goodsBean.getConsumer_portrait().getXs()).into(imageView21);
        }
    }


    //加载 赠品 进单参数
    private void setOther() {
        // Adds one key/value row to acodLl per incentive. The description goes on the left and the
        // value is shown as a deduction: a value of "5" displays as "-￥5".
        for (int i = 0; i < goodsBean.getIncentive().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_params, null);
            TextView vpKeyword = (TextView) view.findViewById(R.id.vp_keyword);
            TextView vpValue = (TextView) view.findViewById(R.id.vp_value);

            vpKeyword.setText(goodsBean.getIncentive().get(i).getDesc());
            vpValue.setText("-￥" + goodsBean.getIncentive().get(i).getValue());
            acodLl.addView(view);
        }
    }

    private void initList() {
        // The adapter takes a list of ProductBean, so the group order is wrapped as one bean. Its
        // price is the order's product total, not a unit price.
        GoodsBean.ProductBean productBean = new GoodsBean.ProductBean();
        productBean.setName(goodsBean.getName());
        productBean.setPrice(goodsBean.getProduct_amount());
        productBean.setQuantity(goodsBean.getQuantity());
        // Clearing first guarantees the list holds exactly this one item.
        arrayList.clear();
        arrayList.add(productBean);

        orderAdapter = new ScancodeDestroyDetailsAdpter(getApplicationContext(),arrayList);
        orderList.setAdapter(orderAdapter);
    }

    @OnClick({R.id.comm_back_lable, R.id.tv_cancel, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comm_back_lable:
                finish();
                break;
            // Cancel only closes the screen; nothing is sent to the server.
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_submit:
                checkOrder();//核销订单
                break;
        }
    }

    private void checkOrder() {
        try {
            Map<String, String> params = new ArrayMap<>();
            params.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
            // The server identifies the order by goodsBean's id.
            params.put("id", goodsBean.getId());

            HttpHelper.postString(this, "https://www.shop-backend.example/merchant/app/group/checkGroupOrder", params, "ScanCancelOutActivity", new HttpHelper.HttpResult() {
                @Override
                public void onSuccess(String result) {
                    //设置核销 成功 数据
                    Intent intent = new Intent(getApplicationContext(), CancelOutSuccessActivity.class);
                    intent.putExtra("verification_code", verification_code);
                    startActivity(intent);
                    // Finishing here means Back from the success screen skips this detail page.
                    finish();
                }
            });
        } catch (Exception e) {
            // Reached only for exceptions thrown while building or issuing the request, such as a
            // null goodsBean.
            WinToast.toast(getApplication(), "订单异常");
        }
    }

    /**
     * Maps status codes to labels: 1 awaiting payment, 2 awaiting acceptance, 3 awaiting
     * redemption, 4 awaiting review, 5 completed. Any other integer, such as 0 or 6, shows as
     * transaction closed.
     */
    private String formatStatus(String status) {
        String statusStr;
        switch (Integer.parseInt(status)) {
            case 2:
                statusStr = "待受理";
                break;
            case 3:
                statusStr = "待核销";
                break;
            case 4:
                statusStr = "待评价";
                break;
            case 5:
                statusStr = "已完成";
                break;
            case 1:
                statusStr = "待支付";
                break;
            default:
                statusStr = "交易关闭";
                break;
        }
        return statusStr;
    }
}
