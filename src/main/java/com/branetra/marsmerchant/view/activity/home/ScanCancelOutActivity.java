/*
 * Lists the merchant's verification records under today's count and sum, and looks up a typed
 * verification code to open its detail screen. onCreate binds the views, registers the listeners
 * and requests page 1. Refresh resets the page to 1 and load-more advances it, and both go through
 * getData. On success, getData rebuilds or extends arrayList and then hands off to initlist.
 * Submitting a code picks one of two lookup requests by the stored category id, and passes the raw
 * response body to a detail activity.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.CodeListBean;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.WeChatCaptureActivity;
import com.branetra.marsmerchant.view.adapter.ScancodeDestroyAdpter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;

import java.util.ArrayList;
import java.util.Map;

/**首页  扫码核销
 *
 */
public class ScanCancelOutActivity extends BaseActivty1 implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_back_btn)
    LinearLayout titleBackBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.title_right_ll)
    RelativeLayout titleRightLl;
    @BindView(R.id.tv_today_count)
    TextView tvTodayCount;
    @BindView(R.id.textView94)
    TextView textView94;
    @BindView(R.id.tv_today_sum)
    TextView tvTodaySum;
    @BindView(R.id.edit_scancode)
    EditText editScancode;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.textView97)
    TextView textView97;
    @BindView(R.id.order_List)
    PullableListView orderList;
    @BindView(R.id.asco_pull)
    PullToRefreshLayout ascoPull;
    @BindView(R.id.no_data_rl)
    RelativeLayout noDataRl;
    @BindView(R.id.no_data_image)
    ImageView noDataImage;
    @BindView(R.id.no_data_text)
    TextView noDataText;

    /**
     * Holds the last submitted trimmed code; the lookup callbacks read this field when they start
     * the detail screen, not a copy taken at submit time.
     */
    private String code;
    private String order_id;
    /**
     * Latest parsed list response; initlist reads today's totals from it, so getData assigns it
     * before calling initlist.
     */
    private CodeListBean codeListBean;
    private ScancodeDestroyAdpter orderAdapter;
    /**
     * Shown rows, in page order; page 1 empties and refills it in place, and later pages append to
     * it.
     */
    private ArrayList<CodeListBean.ListBean> arrayList = new ArrayList<>();
    /**
     * Page number for the next request, starting at 1; onRefresh resets it and onLoadMore raises
     * it before sending.
     */
    private int page = 1;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_cancel_out);
        ButterKnife.bind(this);

        initView();
        // The first load passes false; refresh and load-more pass true so initlist also finishes
        // the pending pull.
        getData(page, false);
    }

    /**
     * Posts the session id and page number. The parameter shadows the page field, so the callback
     * tests the value sent with this request. Page 1 replaces every row, and other pages append
     * theirs: after page 1 returns 10 items, page 2 with 5 items leaves 15 rows. is_refresh is
     * passed on to initlist unchanged.
     */
    private void getData(final int  page, final boolean is_refresh) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("page",page+"");
        HttpHelper.postString(this, "https://www.shop-api.example/merchant/app/order/checkOrderList", param,
                "ScanCancelOutActivity", new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        codeListBean = (CodeListBean) JsonUtils.jsonToObject(result, CodeListBean.class);
                        if (page==1){
                            // removeAll on itself empties the list but keeps the same object, the
                            // one the adapter holds.
                            arrayList.removeAll(arrayList);
                            arrayList.addAll(codeListBean.getList());
                        }else {
                            for (int i = 0; i < codeListBean.getList().size(); i++) {
                                arrayList.add(codeListBean.getList().get(i));
                            }
                        }
                        initlist(is_refresh);
                    }
                });
    }

    /**
     * Must run after ButterKnife.bind so the fields are set; registers this activity as the
     * pull-to-refresh listener and the list's item click listener.
     */
    private void initView() {
        titleBack.setBackgroundResource(R.mipmap.pic18);
        titleRightText.setBackgroundResource(R.mipmap.scan);
        titleText.setText("扫码核销");
        ascoPull.setOnRefreshListener(this);
        orderList.setOnItemClickListener(this);
    }

    /**
     * Shows the counters and list for the latest response. The first response to arrive creates
     * and sets the adapter over arrayList; later ones only notify it, since it wraps the same list
     * object getData fills.
     */
    private void initlist(boolean is_refresh) {
        tvTodayCount.setText(codeListBean.getTotal());
        tvTodaySum.setText(codeListBean.getAmount());
        // Both finish calls are made because this method cannot tell whether the request came from
        // a refresh or from a load-more.
        if (is_refresh){
            ascoPull.loadmoreFinish(0);
            ascoPull.refreshFinish(0);
        }
        if (orderAdapter != null){
            orderAdapter.notifyDataSetChanged();
        }else {
            orderAdapter = new ScancodeDestroyAdpter(getApplicationContext(), arrayList);
            orderList.setAdapter(orderAdapter);
        }
        if (arrayList.size() == 0) {
            ascoPull.setVisibility(View.GONE);
            noDataRl.setVisibility(View.VISIBLE);
            noDataText.setText("老板，您还没有核销记录～");
        } else {
            ascoPull.setVisibility(View.VISIBLE);
            noDataRl.setVisibility(View.GONE);
        }
    }

    /**
     * One handler for the three bound views, chosen by view id: submit looks up the typed code,
     * back closes the screen, and the right title area opens WeChatCaptureActivity.
     */
    @OnClick({R.id.tv_submit, R.id.title_back_btn, R.id.title_right_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:           //核销
                checkOrder();

                break;
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.title_right_ll:          // 扫码
                startActivity(new Intent(getApplication(), WeChatCaptureActivity.class));
                break;
        }
    }

    //刷新
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        page=1;
        getData(page, true);
    }
    //加载更多
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        page++;
        getData(page, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    /**
     * Blank or whitespace-only input stops with a toast and sends nothing. A stored category id of
     * "2" sends the code to the group order-info request and opens GroupCancelOutDetailActivity.
     * Any other value, including a missing one, uses the order-detail request and opens
     * CancelOutDetailActivity.
     */
    private void checkOrder() {
        code = editScancode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            WinToast.toast(this, "请输入核销码");
        } else {
            if (TextUtils.equals("2", PreUtils.getStringPreference(context, PreUtils.CATEGORY_ID))) {
                Map<String, String> param = new ArrayMap<>();
                param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
                param.put("verification_code",code);
                HttpHelper.postString(this, "https://www.shop-api.example/merchant/app/group/getOrderInfo", param, "ScanCancelOutActivity", new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Clearing the field first means the screen shows an empty input when the
                        // user returns; the unparsed body travels as "data" next to the code.
                        editScancode.setText("");
                        Intent intent = new Intent(getApplication(), GroupCancelOutDetailActivity.class);
                        intent.putExtra("data",result);
                        intent.putExtra("verification_code",code);
                        startActivity(intent);
                    }
                });
            } else {
                Map<String, String> param = new ArrayMap<>();
                param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
                param.put("verification_code", code);
                HttpHelper.postString(this, "https://www.shop-api.example/merchant/app/order/orderDetail", param, "ScanCancelOutActivity", new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        editScancode.setText("");
                        Intent intent = new Intent(getApplication(), CancelOutDetailActivity.class);
                        intent.putExtra("data", result);
                        intent.putExtra("verification_code", code);
                        startActivity(intent);
                    }
                });
            }

        }
    }

}
