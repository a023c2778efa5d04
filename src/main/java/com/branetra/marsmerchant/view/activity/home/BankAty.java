/*
 * Shows the merchant's saved accounts of one of two types, chosen by the radio tabs, in a list
 * with pull-to-refresh and load-more. Each load posts the session id, page and type to the account
 * list endpoint; the reply is parsed into cardBean, and setData either replaces the shared list
 * (page 1) or appends to it. onResume clears the list and reloads page 1, so the list is fresh on
 * first start and after returning from an add screen. Deleting goes from the adapter's deleteBank
 * callback to a confirm dialog, a delete request, then a page 1 reload. When started with the
 * extra "type" set to "2", tapping a row returns that account to the caller.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.CardBean;
import com.branetra.marsmerchant.customview.MyListView;
import com.branetra.marsmerchant.dialog.ConfirmDialog;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.listener.BanKDeleteListener;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.adapter.BankAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
    银行卡列表
 */

public class BankAty extends BaseActivty1 implements RadioGroup.OnCheckedChangeListener, PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, BanKDeleteListener {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.bank_group_msg)
    RadioGroup bankGroupMsg;
    @BindView(R.id.tv_bank)
    RadioButton tvBank;
    @BindView(R.id.tv_ali)
    RadioButton tvAli;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @BindView(R.id.pull_title_bg)
    ImageView pullTitleBg;
    @BindView(R.id.pull_icon)
    ImageView pullIcon;
    @BindView(R.id.refreshing_icon)
    ImageView refreshingIcon;
    @BindView(R.id.state_iv)
    ImageView stateIv;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.scrollView)
    PullableScrollView scrollView;
    @BindView(R.id.pullup_icon)
    ImageView pullupIcon;
    @BindView(R.id.loading_icon)
    ImageView loadingIcon;
    @BindView(R.id.loadstate_iv)
    ImageView loadstateIv;
    @BindView(R.id.loadstate_tv)
    TextView loadstateTv;
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @BindView(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.no_data_click_rl)
    RelativeLayout noDataClickRl;
    @BindView(R.id.no_data_click_image)
    ImageView noDataClickImage;
    @BindView(R.id.no_data_click_text)
    TextView noDataClickText;
    @BindView(R.id.no_data_click_btn)
    TextView noDataClickBtn;


    /**
     * Backing list handed to every BankAdapter; it is cleared and refilled in place, so the
     * adapter sees changes after notifyDataSetChanged.
     */
    private List<CardBean.ListBean> list = new ArrayList<>();

    /**
     * Last parsed server reply; setData reads its list, so it must be set before setData runs.
     */
    private CardBean cardBean;
    //1是银行卡/2是支付宝
    private int type = 1;
    /**
     * Null until the first page 1 reply that has at least one row, which is why onResume checks
     * for null.
     */
    private BankAdapter adapter;
    /**
     * Page for the next load-more request. It is incremented in onLoadMore and set back to 1 after
     * a delete and on resume.
     */
    private int page = 1;
    //页面类型  2选择银行卡
    private String inType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        // Views must be bound before initView, which uses them.
        ButterKnife.bind(this);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Empties the shared list and refreshes any existing adapter so stale rows are not shown
        // while page 1 reloads.
        list.removeAll(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        getData(page, type);
    }

    /**
     * The page parameter shadows the field and is final so the callback passes the requested page,
     * not the field's later value, to setData.
     */
    private void getData(final int page, int type) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("page", page + "");
        param.put("type", type + "");
        HttpHelper.postString(BankAty.this, "https://www.shop-api.example/merchant/app/account/accountList", param, "BankAty", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                cardBean = (CardBean) JsonUtils.jsonToObject(result, CardBean.class);
                setData(page);
            }
        });
    }

    private void setData(int page) {
        // Both spinners are stopped on every reply, whether it came from a refresh or from a
        // load-more.
        refreshView.loadmoreFinish(0);
        refreshView.refreshFinish(0);
        // Page 1 replaces the list. For example, a refresh that returns 3 rows leaves exactly 3
        // rows, while page 2 with 3 rows added to an existing 10 gives 13.
        if (page == 1) {
            list.removeAll(list);
            list.addAll(cardBean.getList());
            // An empty first page hides the list and the add bar and shows the empty view, with an
            // image and text chosen by the current type.
            if (list.size() == 0) {
                noDataClickRl.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);
                llAdd.setVisibility(View.GONE);
                if (type == 1){
                    noDataClickImage.setBackgroundResource(R.mipmap.nobank);
                    noDataClickText.setText("天哪！你都没有绑定银行卡！");
                }else {
                    noDataClickImage.setBackgroundResource(R.mipmap.noalipay);
                    noDataClickText.setText("天哪！你都没有绑定支付宝！");
                }
            } else {
                noDataClickRl.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                llAdd.setVisibility(View.VISIBLE);
                // A new adapter is built on every non-empty first page. The delete listener must
                // be set again each time because it belongs to the new adapter.
                adapter = new BankAdapter(BankAty.this, list);
                adapter.setBanKDeleteListener(this);
                listView.setAdapter(adapter);
            }
        } else {
            // Later pages are appended item by item and rely on the adapter created by an earlier
            // page 1 load.
            for (int i = 0; i < cardBean.getList().size(); i++) {
                list.add(cardBean.getList().get(i));
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        bankGroupMsg.setOnCheckedChangeListener(this);
        // The listener is attached before setChecked so that, if the check state changes,
        // onCheckedChanged styles the tabs and sets the add label.
        tvBank = (RadioButton) bankGroupMsg.getChildAt(0);
        tvBank.setChecked(true);
        refreshView.setOnRefreshListener(this);

        // Row taps act as a selection only when the caller passed "2". Otherwise the list is
        // display-only.
        inType = getIntent().getStringExtra("type");

        if (inType.equals("2")) {
            listView.setOnItemClickListener(this);
        }
    }


    @OnClick({R.id.img_back, R.id.tv_bank, R.id.tv_ali, R.id.ll_add, R.id.tv_refresh, R.id.no_data_click_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Tab clicks only switch the type and reload from page 1. Tab colours and the add
            // label are handled separately in onCheckedChanged.
            case R.id.tv_bank:
                type = 1;
                page = 1;
                getData(1, type);
                break;
            case R.id.tv_ali:
                type = 2;
                page = 1;
                getData(1, type);
                break;
            // Opens the add screen that matches the current type. The new account shows up through
            // the reload in onResume after returning.
            case R.id.ll_add:
                if (type == 1) {
                    startActivity(new Intent(BankAty.this, BankAddAty.class));
                } else {
                    startActivity(new Intent(BankAty.this, AliAddAty.class));
                }
                break;
            case R.id.tv_refresh:
                page = 1;
                getData(1, type);

                break;
            //没有银行卡/支付宝的情况下的添加
            case R.id.no_data_click_btn:
                if (type == 1) {
                    startActivity(new Intent(BankAty.this, BankAddAty.class));
                } else {
                    startActivity(new Intent(BankAty.this, AliAddAty.class));
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        GradientDrawable gd;
        // The selected tab gets a filled theme-colour background and white text, the other gets a
        // theme-colour outline and text, and the add label follows the selection.
        switch (checkedId) {
            case R.id.tv_bank:
                gd = (GradientDrawable) getResources().getDrawable(R.drawable.second_hand_titile_texta_t); //获得背景
                gd.setColor(getResources().getColor(R.color.theme_color));
                gd.setStroke(1, getResources().getColor(R.color.theme_color));
                tvBank.setBackground(gd);
                tvBank.setTextColor(Color.WHITE);
                GradientDrawable gd1 = (GradientDrawable) getResources().getDrawable(R.drawable.second_hand_titile_textb_f); //获得背景
                gd1.setStroke(2, getResources().getColor(R.color.theme_color));
                tvAli.setBackground(gd1);
                tvAli.setTextColor(getResources().getColor(R.color.theme_color));
                tvAdd.setText("添加银行卡");
                break;
            case R.id.tv_ali:
                gd = (GradientDrawable) getResources().getDrawable(R.drawable.second_hand_titile_textb_t); //获得背景
                gd.setColor(getResources().getColor(R.color.theme_color));
                tvAli.setBackground(gd);
                tvAli.setTextColor(Color.WHITE);
                GradientDrawable gd2 = (GradientDrawable) getResources().getDrawable(R.drawable.second_hand_titile_texta_f); //获得背景
                gd2.setStroke(2, getResources().getColor(R.color.theme_color));
                tvBank.setBackground(gd2);
                tvBank.setTextColor(getResources().getColor(R.color.theme_color));
                tvAdd.setText("添加支付宝");
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down restarts paging at page 1, replacing the list.
        page = 1;
        getData(1, type);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page is advanced before the request, e.g. 1 becomes 2, and that reply is appended by
        // setData.
        page++;
        getData(page, type);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The position indexes the shared list directly. The account's id, type, name, number,
        // icon and open bank are returned with RESULT_OK, and the screen closes.
        intent.putExtra("bank_id", list.get(position).getId());
        intent.putExtra("bank_type", list.get(position).getType());
        intent.putExtra("bank_name", list.get(position).getAccount_name());
        intent.putExtra("bank_code", list.get(position).getAccount_number());
        intent.putExtra("bank_icon", list.get(position).getIcon());
        intent.putExtra("open_bank", list.get(position).getOpen_bank());
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void deleteBank(int pos, String id) {
        // Only the account id is used, and it is passed on to the confirm step.
        dialog(id);
    }

    private void dialog(final String id) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(BankAty.this, "是否确认删除?", "删除", "取消");

        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // Confirm closes the dialog and then sends the delete. Cancel only closes it.
                confirmDialog.dismiss();
                delete(id);
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    private void delete(String id) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("id", id);
        HttpHelper.postString(BankAty.this, "https://www.shop-api.example/merchant/app/account/deleteAccount", param, "BankAty", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                WinToast.toast(getApplicationContext(), "删除成功");
                // After a successful delete the list is cleared and page 1 is fetched again, so
                // positions match the server's current list.
                page = 1;
                list.removeAll(list);
                adapter.notifyDataSetChanged();
                getData(page, type);
            }
        });
    }
}
