/*
 * Shows one order's details from the server and lets the merchant delete the order once its status
 * is 5 or higher. The intent extras read in onCreate identify the order. Each onResume reinstalls
 * the scroll listener and sends a fresh request. On success the reply is parsed into goodsBean,
 * and setData fills the header, builds the one-row product list via setList and the incentive rows
 * via setOther. setData also parses the status into state, which the click handler and clickBtn
 * check before offering deletion, and computes earnings, which goes to the income popup.
 */
package com.branetra.marsmerchant.view.activity.order;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.GoodsBean;
import com.branetra.marsmerchant.bean.GroupOrderDetailsBean;
import com.branetra.marsmerchant.customview.CircularImage;
import com.branetra.marsmerchant.customview.HSelector;
import com.branetra.marsmerchant.customview.MyListView;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.OrderPop;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.adapter.OrderDetailAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupOrderDetailActivity extends BaseActivty implements OrderPop.OrderPopListener {
    @BindView(R.id.aond_back)
    ImageView aondBack;
    @BindView(R.id.aond_title)
    TextView aondTitle;
    @BindView(R.id.aond_scrollview)
    ScrollView aondScrollview;
    @BindView(R.id.aond_state)
    TextView aondState;
    @BindView(R.id.aond_order_time)
    TextView aondOrderTime;
    @BindView(R.id.aond_order_code)
    TextView aondOrderCode;
    @BindView(R.id.aond_pay_type)
    TextView aondPayType;
    @BindView(R.id.aond_tips)
    TextView aondTips;
    @BindView(R.id.aond_view)
    View aondView;
    @BindView(R.id.aond_shop_image)
    ImageView aondShopImage;
    @BindView(R.id.order_List)
    MyListView orderList;
    @BindView(R.id.aond_name)
    TextView aondInfo;
    @BindView(R.id.aond_view3)
    View aondView3;
    @BindView(R.id.aond_all_title)
    TextView aondAllTitle;
    @BindView(R.id.aond_all)
    TextView aondAll;
    @BindView(R.id.aond_real_title)
    TextView aondRealTitle;
    @BindView(R.id.aond_real)
    TextView aondReal;
    @BindView(R.id.aond_expect_title)
    TextView aondExpectTitle;
    @BindView(R.id.aond_expect)
    TextView aondExpect;
    @BindView(R.id.acod_ll)
    LinearLayout acodLl;
    @BindView(R.id.aond_remark)
    TextView aondRemark;
    @BindView(R.id.aond_moblie)
    TextView aondMoblie;
    @BindView(R.id.aond_address)
    TextView aondAddress;
    @BindView(R.id.aound_sendType)
    TextView aoundSendType;
    @BindView(R.id.aound_sendTime)
    TextView aoundSendTime;
    @BindView(R.id.aond_button_print)
    TextView aondButtonPrint;
    @BindView(R.id.aond_buttom)
    TextView aondButtom;
    @BindView(R.id.aond_scroll)
    RelativeLayout aondScroll;
    @BindView(R.id.apnd_bottom_rl)
    RelativeLayout apndBottomRl;
    @BindView(R.id.aond_rl1)
    RelativeLayout aondRl1;
    @BindView(R.id.aond_rl)
    RelativeLayout aondRl;
    @BindView(R.id.aond_title_root)
    RelativeLayout aondTitleRoot;
    @BindView(R.id.remark_view)
    View remarkView;
    @BindView(R.id.remark_ll)
    LinearLayout remarkLl;
    @BindView(R.id.aond_right)
    ImageView aondRight;
    @BindView(R.id.aond_send_ll)
    LinearLayout aondSendLl;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_stock_remark)
    TextView tvStockRemark;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.ll_que)
    LinearLayout llQue;
    @BindView(R.id.ll_stock)
    LinearLayout llStock;
    @BindView(R.id.tv_cancell)
    TextView tvCancell;
    @BindView(R.id.edt_remark)
    EditText edtRemark;
    @BindView(R.id.iv_senderHead)
    CircularImage ivSenderHead;
    @BindView(R.id.tv_senderName)
    TextView tvSenderName;
    @BindView(R.id.tv_senderPhone)
    TextView tvSenderPhone;
    @BindView(R.id.btn_senderCall)
    TextView btnSenderCall;
    @BindView(R.id.btn_senderDetails)
    TextView btnSenderDetails;
    @BindView(R.id.linear_senderInfo)
    LinearLayout linearSenderInfo;
    @BindView(R.id.list_reasons)
    ListView listReasons;

    /**
     * Backs the product ListView; setList clears it and adds one entry built from the order, so
     * after any fetch it holds exactly one item.
     */
    private List<GoodsBean.ProductBean> list = new ArrayList<>();
    /**
     * Parsed server reply, null until the first successful fetch; the popup click checks it before
     * use.
     */
    private GroupOrderDetailsBean goodsBean;
    /**
     * Merchant refund parsed from the reply, 0 when that field is empty; it is shown as the income
     * figure and passed to the popup as text.
     */
    private float earnings = 0f;
    private OrderDetailAdapter orderDetailAdapter;
    //订单状态
    private int state;
    /**
     * The three extras below identify the order; getData sends each one only when it is non-empty,
     * so the order can be looked up by any of them.
     */
    private String id;
    private String verification_code;
    private String message_id;
    private CountDownTimer countDownTimer;
    private int expense_type;
    private int shipping_type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because the bound views only exist once the
        // layout is inflated.
        setContentView(R.layout.activity_order_new_detail);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        message_id = getIntent().getStringExtra("message_id");
        verification_code = getIntent().getStringExtra("verification_code");
        // Starts with the white back icon and white title, which match the transparent bar at
        // scroll offset 0 before any scroll event arrives.
        aondBack.setImageResource(R.mipmap.ic_shop_back);
        aondTitle.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the order is fetched again each time, for example
        // after coming back from the tracking screen.
        initView();
        getData();
    }

    /**
     * The annotation records the API 23 level that View.setOnScrollChangeListener belongs to.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initView() {
        aondTitle.setText("订单详情");
        linearSenderInfo.setVisibility(View.GONE);
        aondScrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bar opacity ramps linearly over the first 200 pixels of scroll. scrollY 50 gives
                // 0.25 and alpha 63; scrollY 200 or more clamps to 1 and alpha 255.
                float al = (float) scrollY / 200f;
                if (al >= 1) {
                    al = 1;
                }
                int alpha = (int) (al * 255);
                aondRl1.setBackgroundColor(Color.argb(alpha, 255, 255, 254));
                // Past half opacity (scrollY above 100) the bar is light enough for a dark back
                // icon, title, right icon and status-bar icons. Below that the white variants
                // return.
                if (al > 0.5) {
                    aondBack.setImageResource(R.mipmap.left);
                    aondTitle.setTextColor(ContextCompat.getColor(GroupOrderDetailActivity.this, R.color.colorTextBlack));
                    aondRight.setColorFilter(ContextCompat.getColor(GroupOrderDetailActivity.this, R.color.colorTextBlack));
                    setDarkStatusIcon(true);
                } else {
                    aondBack.setImageResource(R.mipmap.ic_shop_back);
                    aondTitle.setTextColor(ContextCompat.getColor(GroupOrderDetailActivity.this, R.color.colorWhite));
                    setDarkStatusIcon(false);
                    aondRight.setColorFilter(ContextCompat.getColor(GroupOrderDetailActivity.this, R.color.colorWhite));
                }

            }
        });
    }

    /**
     * Builds the request from the stored session id plus the non-empty identifiers. Only the
     * success path is handled here: it replaces goodsBean and redraws the whole screen through
     * setData.
     */
    private void getData() {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        if (!TextUtils.isEmpty(id)) {
            param.put("order_id", id);
        }
        if (!TextUtils.isEmpty(verification_code)) {
            param.put("verification_code", verification_code);
        }
        if (!TextUtils.isEmpty(message_id)) {
            param.put("message_id", message_id);
        }
        HttpHelper.postString(this, "https://www.shop-api.example/merchant/app/group/getOrderInfo", param, "OrderNewDetailActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                goodsBean = JsonUtils.jsonToObject(result, GroupOrderDetailsBean.class);
                setData();

            }
        });
    }

    @OnClick({R.id.ll_stock, R.id.btn_senderDetails, R.id.ll_que, R.id.aond_back, R.id.tv_sure, R.id.tv_cancell, R.id.tv_stock, R.id.aond_expect, R.id.aond_buttom})
    public void onViewClicked(View view) {
        // ll_stock and tv_sure show and hide the question panel. aond_buttom asks for confirmation
        // and deletes only when state is 5 or higher, the same check that clickBtn makes.
        switch (view.getId()) {
            case R.id.btn_senderDetails:
                // Passes the id from this screen's own intent to the tracking screen under the
                // order_id key.
                Intent intent = new Intent(this, OrderTrackingActivity.class);
                intent.putExtra("order_id", id);
                startActivity(intent);
                break;
            case R.id.aond_back:
                finish();
                break;
            case R.id.ll_stock:
                llQue.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_sure:
                llQue.setVisibility(View.GONE);
                break;
            case R.id.aond_expect:
                if (goodsBean == null) {
                    break;
                }
                // The popup receives the order income, earnings as text, and the current labels of
                // the bottom button and income title, so what it shows follows the state that
                // setData chose. The activity is also passed in as the listener.
                OrderPop.showPopupWindow(this, apndBottomRl, goodsBean.getIncome(),
                        this, "" + earnings, aondButtom.getText().toString(), aondExpectTitle.getText().toString());
                break;
            case R.id.aond_buttom:
                if (state >= 5) {
                    HSelector.choose(this, "您确认要删除此订单吗？", new HSelector.TransparentDialogListener.onClick() {
                        @Override
                        public void onClick() {
                            // Deletion uses the id carried in the reply, not the intent extra.
                            deleteOrder(goodsBean.getId());
                        }
                    });

                }
                break;


        }
    }

    /**
     * Fills the views in a fixed order: header text, image, earnings, product row, totals, then
     * the state-dependent bottom bar and the incentive rows.
     */
    private void setData() {
        aondButtonPrint.setVisibility(View.GONE);
        aondState.setText(goodsBean.getStatus_desc());
        aondOrderTime.setText(goodsBean.getAddtime());
        aondOrderCode.setText(goodsBean.getCode());
        aondPayType.setText(goodsBean.getPay_type_str());
        aondTips.setText(goodsBean.getTips());
        linearSenderInfo.setVisibility(View.GONE);
        // The reply must carry a portrait object, since getXs is called on it directly. An empty
        // URL leaves the current image in place.
        String url = goodsBean.getConsumer_portrait().getXs();
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(this).load(url).placeholder(R.mipmap.pic4).into(aondShopImage);
        }
        remarkLl.setVisibility(View.GONE);
        remarkView.setVisibility(View.GONE);
        aondRight.setBackgroundResource(R.mipmap.ic_order_shop);
        aondSendLl.setVisibility(View.GONE);

        // For example, "12.5" becomes 12.5f and shows as "￥12.5". Float formatting turns "10" into
        // "￥10.0".
        earnings = TextUtils.isEmpty(goodsBean.getMerchant_refound()) ? 0f : Float.parseFloat(goodsBean.getMerchant_refound());
        aondExpect.setText("￥" + earnings);
        setList();
        aondAll.setText("￥" + goodsBean.getProduct_amount());
        // The status must be a numeric string, because Integer.parseInt throws on anything else.
        state = Integer.parseInt(goodsBean.getStatus());
        // In state 1 the paid amount shows as 0.00 whatever reality_amount holds.
        if (state == 1) {
            aondReal.setText("￥" + "0.00");
        } else {
            aondReal.setText("￥" + goodsBean.getReality_amount());
        }
        apndBottomRl.setVisibility(View.VISIBLE);
        // State 2 hides only the button. State 5 and up shows a red delete button and titles the
        // figure as actual income. State 3 hides the button and shows print, with the title
        // expected income. Any other value (0, 1, 4, negatives) hides the whole bar.
        if (state == 2) {
            aondButtom.setVisibility(View.GONE);
        } else if (state >= 5) {
            aondButtom.setVisibility(View.VISIBLE);
            aondButtom.setText("删除订单");
            aondButtom.setBackgroundResource(R.drawable.order_button_shape_red);
            aondExpectTitle.setText("实际收益");
        } else if (state == 3) {
            aondButtom.setVisibility(View.GONE);
            aondButtonPrint.setVisibility(View.VISIBLE);
            aondExpectTitle.setText("预计收益");
        } else {
            apndBottomRl.setVisibility(View.GONE);
            aondExpectTitle.setText("预计收益");
            // Zeroing the bottom margin lets the scroll area fill the space the hidden bar leaves.
            // The cast assumes aondScroll's parent is a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) aondScroll.getLayoutParams();
            layoutParams.bottomMargin = 0;
            aondScroll.setLayoutParams(layoutParams);

        }

        setOther();
        // Whatever branch ran above, the stock row and the print button end up hidden.
        llStock.setVisibility(View.GONE);
        aondButtonPrint.setVisibility(View.GONE);


    }

    /**
     * The order has a single product, so one ProductBean is built from the order's name, product
     * amount and quantity. Clearing the list first keeps repeated fetches from stacking rows, and
     * each call installs a fresh adapter.
     */
    private void setList() {
        GoodsBean.ProductBean productBean = new GoodsBean.ProductBean();
        productBean.setName(goodsBean.getName());
        productBean.setPrice(goodsBean.getProduct_amount());
        productBean.setQuantity(goodsBean.getQuantity());
        list.clear();
        list.add(productBean);
        orderDetailAdapter = new OrderDetailAdapter(this, list);
        orderList.setAdapter(orderDetailAdapter);

    }

    private void setOther() {
        // The rows of an earlier fetch go first; the screen fetches again on every resume.
        acodLl.removeAllViews();

        // Adds one inflated row per incentive, with its description as the label and its value
        // shown as a deduction; a value of "3.00" shows as "-￥3.00". getIncentive must not return
        // null.
        for (int i = 0; i < goodsBean.getIncentive().size(); i++) {
            // Inflating with a null root means addView gives each row the container's default
            // layout params.
            View view = LayoutInflater.from(this).inflate(R.layout.view_params, null);
            TextView vpKeyword = (TextView) view.findViewById(R.id.vp_keyword);
            TextView vpValue = (TextView) view.findViewById(R.id.vp_value);
            vpKeyword.setText(goodsBean.getIncentive().get(i).getDesc());
            vpValue.setText("-￥" + goodsBean.getIncentive().get(i).getValue());
            acodLl.addView(view);
        }
    }

    private void deleteOrder(String id) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("id", id);
        // No failure callback is supplied here. On success the toast shows and the screen closes,
        // so the deleted order is not shown again.
        HttpHelper.postString(this, "https://www.shop-api.example/merchant/app/group/delOrder", param, "OrderNewDetailActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                WinToast.toast(GroupOrderDetailActivity.this, "删除成功");
                finish();
            }
        });
    }

    @Override
    public void clickBtn() {
        // This repeats the aond_buttom check, so a popup button press in any state below 5 does
        // nothing.
        if (state >= 5) {
            HSelector.choose(this, "您确认要删除此订单吗？", new HSelector.TransparentDialogListener.onClick() {
                @Override
                public void onClick() {
                    deleteOrder(goodsBean.getId());
                }
            });

        }
    }

    /**
     * 切换状态栏图标的深色/浅色
     */
    protected void setDarkStatusIcon(boolean bDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // android6.0以后可以对状态栏文字颜色和图标进行修改
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                // Reads the current flags and toggles only LIGHT_STATUS_BAR, so flags set
                // elsewhere survive. Passing true gives dark icons for the light bar; passing
                // false restores light icons.
                int vis = decorView.getSystemUiVisibility();
                if (bDark) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
            }
        }
    }
}
