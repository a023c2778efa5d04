/*
 * Shows the account balance from preferences and a paged list of fund records for the current year
 * and month, fetched from the fundDetails endpoint. Pull-to-refresh and screen resume reload page
 * 1, while load-more advances the shared page counter and appends results to the shared list. The
 * withdraw button checks a stored flag: when it is "1" a dialog offers to set a withdrawal
 * password, otherwise it opens the withdrawal screen.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.content.Intent;
import android.os.Bundle;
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
import com.branetra.marsmerchant.bean.AmountBean;
import com.branetra.marsmerchant.customview.MyListView;
import com.branetra.marsmerchant.dialog.ConfirmDialog;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.set.SetWithPwdActivity;
import com.branetra.marsmerchant.view.adapter.AmountAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 账户余额
 */

public class AmountAty extends BaseActivty implements PullToRefreshLayout.OnRefreshListener, ConfirmDialog.ClickListenerInterface{
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_in)
    TextView tvIn;
    @BindView(R.id.tv_out)
    TextView tvOut;
    @BindView(R.id.ll_today)
    LinearLayout llToday;
    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.scrollView)
    PullableScrollView scrollView;
    @BindView(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @BindView(R.id.pull_icon)
    ImageView pullIcon;
    @BindView(R.id.state_iv)
    ImageView stateIv;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.refreshing_icon)
    ImageView refreshingIcon;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.pull_title_bg)
    ImageView pullTitleBg;
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @BindView(R.id.pullup_icon)
    ImageView pullupIcon;
    @BindView(R.id.loadstate_iv)
    ImageView loadstateIv;
    @BindView(R.id.loading_icon)
    ImageView loadingIcon;
    @BindView(R.id.loadstate_tv)
    TextView loadstateTv;
    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.no_data_rl)
    RelativeLayout llNoData;
    @BindView(R.id.ll_network_error)
    LinearLayout llNetworkError;

    private AmountAdapter adapter;
    private AmountBean amountBean;
    /**
     * The same list instance is reused for every load and handed to the adapter, so it is cleared
     * and refilled in place rather than replaced.
     */
    private List<AmountBean.ListBean> list=new ArrayList<>();
    /**
     * Reset to 1 on resume and on refresh, and incremented before each load-more request.
     */
    private int page=1;
    private String year,month;
    private ConfirmDialog confirmDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amount);
        ButterKnife.bind(this);
        // In the formatted string, characters 0–3 are the year, index 4 is "年", and indexes 5–6
        // are the two-digit month, which the substrings below pick out.
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        year=str.substring(0,4);
        month=str.substring(5,7);
        // onResume always follows onCreate, so page 1 is requested there as well.
        getData(page);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        page=1;
        getData(1);
        initView();
    }

    /**
     * This page parameter shadows the field; because it is final, the callback passes on the page
     * that was actually requested even if the field changes meanwhile.
     */
    private void getData(final int page){
        Map<String,String> param=new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this,PreUtils.SESSIONID));
        param.put("page",""+page);
        param.put("year",year);
        param.put("month",month);
        HttpHelper.postString(this,"https://www.merchant-api.example/merchant/app/account/fundDetails",param,"AmountAty",new HttpHelper.HttpResult(){
            @Override
            public void onSuccess(String result) {
                // Each response replaces amountBean; setData reads only the latest response.
                amountBean= (AmountBean) JsonUtils.jsonToObject(result,AmountBean.class);
                setData(page);
            }
        });
    }

    private void setData(int page){
        // Both the refresh and load-more indicators are ended whichever of them started this
        // request.
        refreshView.loadmoreFinish(0);
        refreshView.refreshFinish(0);
        if(page==1){
            // removeAll with itself as argument empties the list in place.
            list. removeAll(list);
            list.addAll(amountBean.getList());
            // An empty first page hides the pull layout and shows the no-data view instead of an
            // empty list.
            if(list.size()==0){
                refreshView.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }else{
                refreshView.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
                // A fresh adapter is created on each page-1 load over the same backing list.
                adapter=new AmountAdapter(this,list);
                listView.setAdapter(adapter);
            }
        }else{
            // Later pages are appended, and the adapter built by an earlier non-empty page-1 load
            // is notified.
            for(int i=0;i<amountBean.getList().size();i++){
                list.add(amountBean.getList().get(i));
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void initView(){
        // The balance comes from preferences, not from the fund-details response.
        tvAmount.setText(PreUtils.getStringPreference(this,PreUtils.BALANCE));
        refreshView.setOnRefreshListener(this);

    }

    /**
     * Clicks are dispatched by view id in the switch below; a bound id with no case falls through
     * to default and does nothing.
     */
    @OnClick({2131689664, 2131689733, 2131689735, 2131689736, 2131689737, 2131690617})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_bank:  //银行卡
                Intent intent=new Intent (new Intent(this, BankAty.class));
                // Type "1" opens the card list for browsing; the withdrawal screen opens it with
                // "2" to pick an account for a result.
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case R.id.tv_out://提现
                // "1" is treated as "no withdrawal password set yet", as the dialog text says, so
                // the user is offered the setup screen instead of the withdrawal screen.
                if(PreUtils.getStringPreference(getApplicationContext(),PreUtils.WITHDRAW_PWD).equals("1")){
                    confirmDialog=new ConfirmDialog(this,"您还没有设置提现密码，去设置？","确定","以后再说");
                    confirmDialog.setClicklistener(this);
                    confirmDialog.show();
                }else{
                    startActivity(new Intent(this,AmountOutAty.class));
                }
                break;
            case R.id.ll_today://今日收益
                startActivity(new Intent(this,IncomeAty.class));
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        page=1;
        getData(1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The counter advances before the request, so the callback appends the next page to the
        // list.
        page++;
        getData(page);
    }

    @Override
    public void doConfirm() {
        confirmDialog.dismiss();
        startActivity(new Intent(this,SetWithPwdActivity.class));
    }

    @Override
    public void doCancel() {
        confirmDialog.dismiss();
    }
}
