/*
 * Shows one material order, fetched from the server by the id passed in the intent extra "id", and
 * offers cancel, delete or pay actions according to the order's status. getDetailsData fills the
 * shared details field and the views, and the click handler reads details again to choose an
 * action, so each action follows the latest load. Cancel reloads the order, delete closes the
 * screen, and a pay screen returning 1 triggers a reload; each of these sets result 1 so the
 * screen that opened this one can refresh. The content stays hidden until the first load succeeds.
 */
package com.branetra.marsmerchant.view.activity.material;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.MaterialOrderDetailsBean;
import com.branetra.marsmerchant.bean.MaterialPayBean;
import com.branetra.marsmerchant.customview.HSelector;
import com.branetra.marsmerchant.customview.MyListView;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.adapter.MaterialOrderAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class MaterialOrderDetailsActivity extends BaseActivty1 {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.materialOrder_tv_no)
    TextView tvNo;
    @BindView(R.id.materialOrder_tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_userInfo)
    TextView tvUserInfo;
    @BindView(R.id.tv_userAddress)
    TextView tvUserAddress;
    @BindView(R.id.materialOrder_listView_goods)
    MyListView listViewGoods;
    @BindView(R.id.tv_totalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.materialOrder_tv_btn1)
    TextView tvBtn1;
    @BindView(R.id.materialOrder_tv_btn2)
    TextView tvBtn2;
    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;
    @BindView(R.id.linear_parent)
    LinearLayout linearParent;

    /**
     * Reused across reloads; it is cleared before new products are added.
     */
    MaterialOrderAdapter.MaterialGoodsAdapter adapter;
    /**
     * Order id from the intent; kept so that cancel and payment can reload the same order.
     */
    private String id;
    /**
     * Last loaded order; null until the first response arrives, and read by the button handlers to
     * pick an action.
     */
    private MaterialOrderDetailsBean details;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materia_order_details);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        // The goods list is made non-focusable so it does not take focus from the surrounding
        // page.
        listViewGoods.setAdapter(adapter = new MaterialOrderAdapter.MaterialGoodsAdapter(context));
        listViewGoods.setFocusable(false);
        // Kept hidden until getDetailsData fills the views, so a half-empty order is never shown.
        linearParent.setVisibility(View.GONE);
        getDetailsData(id);
    }

    @OnClick({R.id.iv_back, R.id.materialOrder_tv_btn1, R.id.materialOrder_tv_btn2, R.id.materialOrder_tv_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Clicks on the order number are bound but do nothing.
            case R.id.materialOrder_tv_no:
                break;
            case R.id.materialOrder_tv_btn1:
                // The same status codes that chose the button labels in getDetailsData decide the
                // action here: 1 asks to cancel, 5 or 7 ask to delete, and other statuses do
                // nothing. parseInt throws on a non-numeric status.
                switch (Integer.parseInt(details.getStatus())) {
                    case 1:
                        // The request is sent only after the user confirms in the dialog.
                        HSelector.choose(context, "您确认要取消该订单吗？", new HSelector.TransparentDialogListener.onClick() {
                            @Override
                            public void onClick() {
                                cancelOrder(details.getId());
                            }
                        });
                        break;
                    case 5:
                    case 7:
                        HSelector.choose(context, "您确认要删除该订单吗？", new HSelector.TransparentDialogListener.onClick() {
                            @Override
                            public void onClick() {
                                removeOrder(details.getId());
                            }
                        });
                        break;
                }
                break;
            case R.id.materialOrder_tv_btn2:
                // Only status 1 shows the pay button, so only that status starts payment, which
                // uses the order code rather than its id.
                switch (Integer.parseInt(details.getStatus())) {
                    case 1:
                        getPayOrderInfo(details.getCode());
                        break;
                }
                break;


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the pay screen started in getPayOrderInfo; when it returns 1,
        // this screen also reports 1 to its caller and reloads the order to show its new status.
        if (requestCode == 10 && resultCode == 1) {
            setResult(1);
            getDetailsData(id);
        }
    }

    /**
     * ************************************************
     * *
     * 获取数据
     * *
     * ***********************************************
     */

    private void getDetailsData(String id) {
        // The session id stored in preferences is posted together with the order id.
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
        param.put("id", id);
        HttpHelper.postString(this, "https://www.shop-service.example/merchant/app/material/orderDetail", param, "MaterialDetailsActivity", new HttpHelper.HttpResult() {

            @Override
            public void onSuccess(String s) {
                // The response replaces details, which the click handler reads next.
                details = (MaterialOrderDetailsBean) JsonUtils.jsonToObject(s, MaterialOrderDetailsBean.class);
                tvNo.setText("订单号：" + details.getCode());
                tvStatus.setText(details.getStatus_name());
                tvUserInfo.setText(details.getContacts() + "\t\t" + details.getMobile());
                tvUserAddress.setText(details.getAddress());
                tvTotalPrice.setText("总计：￥" + details.getReality_amount());
                // Clearing first stops a reload from appending the same products a second time.
                adapter.clear();
                adapter.addAll(details.getProduct());
                linearParent.setVisibility(View.VISIBLE);
                // The status picks the buttons: 1 shows cancel and pay, 5 or 7 show delete only,
                // and 2 or any other value hides both. For example, status "5" parses to 5 and
                // shows only the delete button.
                switch (Integer.parseInt(details.getStatus())) {
                    case 1:
                        tvBtn1.setVisibility(View.VISIBLE);
                        tvBtn2.setVisibility(View.VISIBLE);
                        tvBtn1.setText("取消");
                        tvBtn2.setText("支付");
                        break;
                    case 2:
                        tvBtn1.setVisibility(View.GONE);
                        tvBtn2.setVisibility(View.GONE);
                        break;
                    case 5:
                    case 7:
                        tvBtn1.setVisibility(View.VISIBLE);
                        tvBtn2.setVisibility(View.GONE);
                        tvBtn1.setText("删除");
                        break;
                    default:
                        tvBtn1.setVisibility(View.GONE);
                        tvBtn2.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    private void cancelOrder(String id) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(context, PreUtils.SESSIONID));
        param.put("id", id);
        HttpHelper.postString(this, "https://www.shop-service.example/merchant/app/material/cancelOrder", param, "MaterialOrderFragment", new HttpHelper.HttpResult() {

            @Override
            public void onSuccess(String s) {
                setResult(1);
                // Reloads with the activity's id field because the parameter shadows it; the order
                // stays on screen with its new status.
                getDetailsData(MaterialOrderDetailsActivity.this.id);
            }
        });

    }

    private void removeOrder(String id) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(context, PreUtils.SESSIONID));
        param.put("id", id);
        HttpHelper.postString(this, "https://www.shop-service.example/merchant/app/material/removeOrder", param, "MaterialOrderFragment", new HttpHelper.HttpResult() {

            @Override
            public void onSuccess(String s) {
                // Result 1 is set before finish so the caller receives it; the order has been
                // removed, so there is nothing to reload.
                setResult(1);
                finish();
            }
        });
    }

    private void getPayOrderInfo(String code) {
        Map<String, String> map = new ArrayMap<>();
        map.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
        map.put("code", code);
        HttpHelper.postString(context, "https://www.shop-service.example/merchant/app/material/orderPay", map, "PayActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                // The pay info is parsed with Gson into MaterialPayBean and handed to PayActivity;
                // request code 10 routes its result back to onActivityResult.
                MaterialPayBean payBean = gson.fromJson(s, new TypeToken<MaterialPayBean>() {
                }.getType());
                Intent intent = new Intent(context, PayActivity.class);
                intent.putExtra("payInfo", payBean);
                startActivityForResult(intent, 10);
            }
        });
    }
}
