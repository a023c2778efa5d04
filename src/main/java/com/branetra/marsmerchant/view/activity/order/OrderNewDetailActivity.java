/*
 * Shows one order and drives its next step. onResume calls getData, which posts the session plus
 * whichever of the three keys were passed; the response becomes goodsBean. setData then fills
 * every section from goodsBean and picks action from the status code, expense type and shipping
 * fields. clickBtn, reached from the bottom button or the earnings pop-up, asks for confirmation
 * and calls post, which either fetches the order again or closes the screen after a delete. The
 * click handlers read goodsBean, which only a getData response sets.
 */
package com.branetra.marsmerchant.view.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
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
import com.branetra.marsmerchant.customview.CircularImage;
import com.branetra.marsmerchant.customview.HSelector;
import com.branetra.marsmerchant.customview.MyListView;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.HttpUtils;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.OrderPop;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.print.PrintUtil;
import com.branetra.marsmerchant.view.activity.home.ImmediateDeliveryActivity;
import com.branetra.marsmerchant.view.adapter.OrderDetailAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Detail of one customer order, found by the extra "id", "verification_code" or "message_id" and
 * fetched again on every resume. The bottom button does what the order's state asks next: accept
 * a new order, confirm that the shop's courier delivered it, ship it by logistics, or delete a
 * finished one. The earnings pop-up offers the same action.
 */
public class OrderNewDetailActivity extends BaseActivty implements OrderPop.OrderPopListener {
    /**
     * These views are filled in by ButterKnife.bind in onCreate and are null until that call.
     */
    @BindView(R.id.aond_back)
    ImageView aondBack;
    @BindView(R.id.aond_title)
    TextView aondTitle;
    @BindView(R.id.aond_right)
    ImageView aondRight;
    @BindView(R.id.aond_scrollview)
    ScrollView aondScrollview;
    @BindView(R.id.aond_shop_image)
    ImageView aondShopImage;
    @BindView(R.id.aond_state)
    TextView aondState;
    @BindView(R.id.aond_tips)
    TextView aondTips;
    @BindView(R.id.aond_order_code)
    TextView aondOrderCode;
    @BindView(R.id.aond_order_time)
    TextView aondOrderTime;
    @BindView(R.id.aond_pay_type)
    TextView aondPayType;
    @BindView(R.id.aond_view)
    View aondView;
    @BindView(R.id.order_List)
    MyListView orderList;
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
    @BindView(R.id.remark_ll)
    LinearLayout remarkLl;
    @BindView(R.id.remark_view)
    View remarkView;
    @BindView(R.id.aond_remark)
    TextView aondRemark;
    @BindView(R.id.aond_send_ll)
    LinearLayout aondSendLl;
    @BindView(R.id.aond_name)
    TextView aondInfo;
    @BindView(R.id.aond_moblie)
    TextView aondMoblie;
    @BindView(R.id.aond_address)
    TextView aondAddress;
    @BindView(R.id.aound_sendType)
    TextView aoundSendType;
    @BindView(R.id.aound_sendTime)
    TextView aoundSendTime;
    @BindView(R.id.linear_senderInfo)
    LinearLayout linearSenderInfo;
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
    @BindView(R.id.ll_stock)
    LinearLayout llStock;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_stock_remark)
    TextView tvStockRemark;
    @BindView(R.id.ll_que)
    LinearLayout llQue;
    @BindView(R.id.list_reasons)
    ListView listReasons;
    @BindView(R.id.edt_remark)
    EditText edtRemark;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_cancell)
    TextView tvCancell;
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

    /**
     * The values that action can take, one per bottom-button behaviour; NONE hides the button.
     */
    private static final int NONE = 0;
    private static final int TAKE = 1;
    private static final int DELIVER = 2;
    private static final int SHIP = 3;
    private static final int DELETE = 4;

    /**
     * The three lookup keys from the intent; any that are empty are left out of the request.
     */
    private String id;
    private String verification_code;
    private String message_id;
    /**
     * The last fetched order; each response replaces it, and the click handlers and post read it.
     */
    private GoodsBean goodsBean;
    /**
     * What the bottom button and the pop-up button do for the order as last fetched.
     */
    private int action = NONE;
    /**
     * The merchant refund amount of the last order, shown as the earnings and handed to the
     * pop-up.
     */
    private float earnings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_new_detail);
        // Binding must come before anything below touches the bound fields.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        message_id = getIntent().getStringExtra("message_id");
        verification_code = getIntent().getStringExtra("verification_code");
        aondTitle.setText("订单详情");
        aondBack.setImageResource(R.mipmap.ic_shop_back);
        aondTitle.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        // View.setOnScrollChangeListener needs API 23; below that the header keeps its first,
        // light look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            aondScrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The header fades in over the first 200 px and turns dark past half way.
                    float al = Math.min(1f, scrollY / 200f);
                    // The alpha follows the scroll: scrollY 50 gives al 0.25, which becomes alpha
                    // 63.
                    aondRl1.setBackgroundColor(Color.argb((int) (al * 255), 255, 255, 254));
                    // At scrollY 100 al is exactly 0.5, which still counts as light; from 101 the
                    // icons and title turn dark.
                    boolean dark = al > 0.5;
                    aondBack.setImageResource(dark ? R.mipmap.left : R.mipmap.ic_shop_back);
                    int color = ContextCompat.getColor(OrderNewDetailActivity.this, dark ? R.color.colorTextBlack : R.color.colorWhite);
                    aondTitle.setTextColor(color);
                    aondRight.setColorFilter(color);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, not once, so coming back from the shipping screen shows the
        // order's new state.
        getData();
    }

    private void getData() {
        Map<String, String> param = new ArrayMap<>();
        // Only non-empty keys are sent, so the server gets whichever of the three the caller
        // supplied.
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
        HttpHelper.postString(this, HttpUtils.ORDER_DETAIL, param, "OrderNewDetailActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // The raw response maps straight to GoodsBean, and setData redraws every section
                // from it.
                goodsBean = (GoodsBean) JsonUtils.jsonToObject(result, GoodsBean.class);
                setData();
            }
        });
    }

    private void setData() {
        // The status comes as a string and parseInt needs it to be numeric; the checks below all
        // use this number.
        int state = Integer.parseInt(goodsBean.getStatus());
        // Only expense type "1" shows the delivery section, and only then can DELIVER or SHIP be
        // chosen.
        boolean delivery = "1".equals(goodsBean.getExpense_type());
        aondState.setText(goodsBean.getStatus_str());
        aondTips.setText(goodsBean.getTips());
        aondOrderCode.setText(goodsBean.getCode());
        aondOrderTime.setText(goodsBean.getAddtime());
        aondPayType.setText(goodsBean.getPay_type_str());
        aondRight.setBackgroundResource(R.mipmap.ic_order_shop);
        if (!TextUtils.isEmpty(goodsBean.getPortrait())) {
            Picasso.with(this).load(goodsBean.getPortrait()).placeholder(R.mipmap.pic4).into(aondShopImage);
        }
        orderList.setAdapter(new OrderDetailAdapter(this, goodsBean.getProduct()));
        setParams();
        aondAll.setText("￥" + goodsBean.getTotal_amount());
        // While the status is 1, the paid amount shows as ￥0.00 whatever the server sent.
        aondReal.setText("￥" + (state == 1 ? "0.00" : goodsBean.getReality_amount()));
        // An empty refund field counts as 0; otherwise parseFloat reads it, so "12.50" is shown as
        // ￥12.5.
        earnings = TextUtils.isEmpty(goodsBean.getMerchant_refound()) ? 0f : Float.parseFloat(goodsBean.getMerchant_refound());
        aondExpect.setText("￥" + earnings);
        // From status 5 upward the label reads as actual rather than expected earnings.
        aondExpectTitle.setText(state >= 5 ? "实际收益" : "预计收益");

        // The remark row and its divider are shown or hidden together.
        boolean hasRemark = !TextUtils.isEmpty(goodsBean.getRemark());
        remarkLl.setVisibility(hasRemark ? View.VISIBLE : View.GONE);
        remarkView.setVisibility(hasRemark ? View.VISIBLE : View.GONE);
        aondRemark.setText(goodsBean.getRemark());

        aondInfo.setText(goodsBean.getContacts());
        aondMoblie.setText(goodsBean.getMobile());
        aondAddress.setText(goodsBean.getAddress_all());
        aondSendLl.setVisibility(delivery ? View.VISIBLE : View.GONE);
        String sendType = goodsBean.getShipping_type_str();
        // When a waybill number exists, the shipping name and number are appended after two
        // spaces, with one space between them.
        if (!TextUtils.isEmpty(goodsBean.getExpress_bill())) {
            sendType += "  " + goodsBean.getShipping_name() + " " + goodsBean.getExpress_bill();
        }
        aoundSendType.setText(sendType);
        aoundSendTime.setText(goodsBean.getExpect_arrive_time());
        setSender();
        setStock();

        // Printing is offered for statuses 3 to 5 inclusive.
        aondButtonPrint.setVisibility(state >= 3 && state <= 5 ? View.VISIBLE : View.GONE);
        // Reset first, so that a refreshed order that needs no action hides the button.
        action = NONE;
        // The first match wins: status 2 gives TAKE; status 3 with delivery and shipping type "1"
        // gives DELIVER; status 3 with delivery and no waybill gives SHIP; status 5 or more gives
        // DELETE. For example, status 3 with expense type "1", shipping type "2" and an empty
        // waybill gives SHIP, and the same order with a waybill gives NONE.
        if (state == 2) {
            action = TAKE;
            aondButtom.setText("接单");
        } else if (state == 3 && delivery && "1".equals(goodsBean.getShipping_type())) {
            action = DELIVER;
            aondButtom.setText("确认送达");
        } else if (state == 3 && delivery && TextUtils.isEmpty(goodsBean.getExpress_bill())) {
            action = SHIP;
            aondButtom.setText("物流发货");
        } else if (state >= 5) {
            action = DELETE;
            aondButtom.setText("删除订单");
            // Only the delete case changes the button's background.
            aondButtom.setBackgroundResource(R.drawable.order_button_shape_red);
        }
        aondButtom.setVisibility(action == NONE ? View.GONE : View.VISIBLE);
    }

    /**
     * One row per charge or discount of the bill; the rows of an earlier fetch are dropped first.
     */
    private void setParams() {
        acodLl.removeAllViews();
        List<GoodsBean.ParamBean> params = goodsBean.getParam();
        // A null param list adds no rows.
        for (int i = 0; params != null && i < params.size(); i++) {
            // Inflated against acodLl but not attached, so the row gets the parent's layout params
            // and addView places it.
            View view = LayoutInflater.from(this).inflate(R.layout.view_params, acodLl, false);
            ((TextView) view.findViewById(R.id.vp_keyword)).setText(params.get(i).getKeyword());
            ((TextView) view.findViewById(R.id.vp_value)).setText(params.get(i).getMoney());
            acodLl.addView(view);
        }
    }

    private void setSender() {
        GoodsBean.SenderBean sender = goodsBean.getSender();
        // Without a sender the whole sender card is hidden, which also hides the call and details
        // buttons.
        if (sender == null) {
            linearSenderInfo.setVisibility(View.GONE);
            return;
        }
        linearSenderInfo.setVisibility(View.VISIBLE);
        tvSenderName.setText(sender.getName());
        tvSenderPhone.setText(sender.getMobile());
        // With no portrait, the image view is left as it was.
        if (!TextUtils.isEmpty(sender.getPortrait())) {
            Picasso.with(this).load(sender.getPortrait()).placeholder(R.mipmap.pic4).into(ivSenderHead);
        }
    }

    /**
     * The customer's choice for goods out of stock, with all the options behind ll_stock.
     */
    private void setStock() {
        GoodsBean.ShortageHandingBean shortage = goodsBean.getShortage_handing();
        // The choice panel starts closed on every redraw; tapping ll_stock opens it and tv_sure
        // closes it.
        llQue.setVisibility(View.GONE);
        if (shortage == null || shortage.getValue() == null) {
            llStock.setVisibility(View.GONE);
            return;
        }
        List<String> labels = new ArrayList<>();
        // If no option has choose 2, chosen stays empty and no row is checked.
        String chosen = "";
        int chosenIndex = -1;
        for (int i = 0; i < shortage.getValue().size(); i++) {
            labels.add(shortage.getValue().get(i).getLabel());
            // choose 2 marks the customer's option; if several options carry it, the last one
            // wins.
            if (shortage.getValue().get(i).getChoose() == 2) {
                chosen = shortage.getValue().get(i).getLabel();
                chosenIndex = i;
            }
        }
        llStock.setVisibility(View.VISIBLE);
        tvStock.setText("如遇缺货：" + chosen);
        tvStockRemark.setText(shortage.getRemark());
        // The list is read-only: single choice and disabled, with only the saved option checked.
        listReasons.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, labels));
        listReasons.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listReasons.setEnabled(false);
        if (chosenIndex >= 0) {
            listReasons.setItemChecked(chosenIndex, true);
        }
        // The remark is locked and cancel is hidden as well, so the panel only shows the
        // customer's answer.
        edtRemark.setText(shortage.getRemark());
        edtRemark.setEnabled(false);
        tvCancell.setVisibility(View.GONE);
    }

    @OnClick({R.id.aond_back, R.id.aond_expect, R.id.aond_buttom, R.id.aond_moblie, R.id.aond_button_print,
            R.id.btn_senderCall, R.id.btn_senderDetails, R.id.ll_stock, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aond_back:
                finish();
                break;
            case R.id.aond_expect:
                // The pop-up gets the income breakdown, the earnings and the current texts of the
                // bottom button and the earnings label, and it reaches clickBtn through
                // OrderPopListener.
                OrderPop.showPopupWindow(this, apndBottomRl, goodsBean.getIncome(), this, "" + earnings,
                        aondButtom.getText().toString(), aondExpectTitle.getText().toString());
                break;
            case R.id.aond_buttom:
                clickBtn();
                break;
            case R.id.aond_moblie:
                dial(goodsBean.getMobile());
                break;
            case R.id.btn_senderCall:
                // Reachable only while the sender card is visible, and setSender shows the card
                // only when a sender exists.
                dial(goodsBean.getSender().getMobile());
                break;
            case R.id.aond_button_print:
                PrintUtil.print(this, goodsBean);
                break;
            case R.id.btn_senderDetails:
                Intent intent = new Intent(this, OrderTrackingActivity.class);
                // The tracking screen reads this extra as order_id.
                intent.putExtra("order_id", goodsBean.getId());
                startActivity(intent);
                break;
            case R.id.ll_stock:
                llQue.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_sure:
                llQue.setVisibility(View.GONE);
                break;
        }
    }

    private void dial(String number) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /**
     * The bottom button's action, also reached from the earnings pop-up.
     */
    @Override
    public void clickBtn() {
        // The action chosen by the last setData decides what happens; NONE does nothing.
        switch (action) {
            case TAKE:
                HSelector.choose(this, "您确认要接受此订单吗？", new HSelector.TransparentDialogListener.onClick() {
                    @Override
                    public void onClick() {
                        post(HttpUtils.TAKEORDER, false);
                    }
                });
                break;
            case DELIVER:
                HSelector.choose(this, "是否确认该订单已送达？", new HSelector.TransparentDialogListener.onClick() {
                    @Override
                    public void onClick() {
                        post(HttpUtils.DELIVERY, false);
                    }
                });
                break;
            case SHIP:
                // Shipping details are entered on another screen, and onResume fetches the order
                // again on return.
                Intent intent = new Intent(this, ImmediateDeliveryActivity.class);
                intent.putExtra("id", goodsBean.getId());
                startActivity(intent);
                break;
            case DELETE:
                HSelector.choose(this, "您确认要删除此订单吗？", new HSelector.TransparentDialogListener.onClick() {
                    @Override
                    public void onClick() {
                        // true makes post close the screen after success instead of fetching the
                        // order again.
                        post(HttpUtils.DELORDER, true);
                    }
                });
                break;
        }
    }

    /**
     * Sends the order's id to url; then the screen closes (after a delete) or shows the order again.
     */
    private void post(String url, final boolean close) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        // Uses the id from the fetched order, since the screen may have been opened by a code or a
        // message id instead.
        param.put("id", goodsBean.getId());
        HttpHelper.postString(this, url, param, "OrderNewDetailActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                WinToast.toast(OrderNewDetailActivity.this, close ? "删除成功" : "操作成功");
                // After accept or deliver the order is fetched again, so its new status picks the
                // next action.
                if (close) {
                    finish();
                } else {
                    getData();
                }
            }
        });
    }
}
