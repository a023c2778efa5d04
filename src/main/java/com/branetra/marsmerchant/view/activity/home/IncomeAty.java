/*
 * Lists the merchant's fund records for one year and month, with pull-to-refresh and paged
 * load-more. year and month start as the current date's values, and a month picker can replace
 * them. Each request posts the session id, page, year and month. The callback passes back the page
 * it asked for. setData then either replaces the list and rebuilds the adapter for page 1, or
 * appends to it for later pages. The page field is shared: refresh, retry, a new month and
 * onResume reset it to 1, and load-more increments it.
 */
package com.branetra.marsmerchant.view.activity.home;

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

import com.bigkoo.pickerview.TimePickerView;
import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.AmountBean;
import com.branetra.marsmerchant.customview.MyListView;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.TimeUtils;
import com.branetra.marsmerchant.view.adapter.AmountAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Activity:资金明细
 */
public class IncomeAty extends BaseActivty1 implements PullToRefreshLayout.OnRefreshListener , TimeUtils.TimeUtilsListener{
  @BindView(R.id.tv_month)
  TextView tvMonth;
  @BindView(R.id.img_back)
  ImageView imgBack;
  @BindView(R.id.head_view)
  RelativeLayout headView;
  @BindView(R.id.listView)
  MyListView listView;
  @BindView(R.id.refreshView)
  PullToRefreshLayout refreshView;
  @BindView(R.id.tv_refresh)
  TextView tvRefresh;
  @BindView(R.id.ll_network_error)
  LinearLayout llNetworkError;
  @BindView(R.id.scrollView)
  PullableScrollView scrollView;
  @BindView(R.id.no_data_rl)
  RelativeLayout llNoData;
  @BindView(R.id.no_data_image)
  ImageView noDataImage;
  @BindView(R.id.no_data_text)
  TextView noDataText;
  @BindView(R.id.pull_icon)
  ImageView pullIcon;
  @BindView(R.id.state_iv)
  ImageView stateIv;
  @BindView(R.id.state_tv)
  TextView stateTv;
  @BindView(R.id.refreshing_icon)
  ImageView refreshingIcon;
  @BindView(R.id.pull_title_bg)
  ImageView pullTitleBg;
  @BindView(R.id.pullup_icon)
  ImageView pullupIcon;
  @BindView(R.id.loading_icon)
  ImageView loadingIcon;
  @BindView(R.id.loadstate_tv)
  TextView loadstateTv;
  @BindView(R.id.loadstate_iv)
  ImageView loadstateIv;
  @BindView(R.id.loadmore_view)
  RelativeLayout loadmoreView;
  //资金明细实体类
  private AmountBean amountBean;
  private List<AmountBean.ListBean> list = new ArrayList<>();

  private AmountAdapter adapter;
  /**
   * The page of the most recent request; page 1 means the list is replaced rather than appended
   * to.
   */
  private int page = 1;
  private String year;
  private String month;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_today);
    ButterKnife.bind(this);
    //定义日期格式，并把它赋给SimpleDateFormat;
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
    //定义Date类型的变量curDate，并把系统当前时间赋给它
    Date curDate = new Date(System.currentTimeMillis());
    //定义String类型的变量dateString，并把curDate转换成指定格式的日期字符串赋给它
    String dateString = formatter.format(curDate);
    // In this pattern the four-digit year fills characters 0–3, a separator follows, and the
    // zero-padded month fills 5–6, so a month shows as e.g. "07".
    year = dateString.substring(0, 4);
    month = dateString.substring(5, 7);
    // onResume runs right after onCreate and requests page 1 again, so the first page is fetched
    // twice on launch.
    getData(page);
    initView();
  }

  private void initView() {
    refreshView.setOnRefreshListener(this);
  }

  @Override protected void onResume() {
    super.onResume();
    //清空数据源,重新加载
    list.removeAll(list);
    // onResume starts from page 1 again, discarding any appended pages.
    page = 1;
    getData(page);
  }

  private void getData(final int p) {
    Map<String, String> params = new ArrayMap<>();
    params.put("sessionid", PreUtils.getStringPreference(IncomeAty.this, PreUtils.SESSIONID));
    params.put("page", "" + p);
    params.put("year", year);
    params.put("month", month);

    HttpHelper.postString(IncomeAty.this,
        "https://www.shop-backend.example/merchant/app/account/fundDetails",
        params, "AmountAty", new HttpHelper.HttpResult() {
          @Override public void onSuccess(String result) {
            amountBean = (AmountBean) JsonUtils.jsonToObject(result, AmountBean.class);
            // Uses the captured p rather than the page field, so each response is applied as the
            // page it was requested for.
            setData(p);
          }
        });
  }

  private void setData(int p) {
    // Both indicators are stopped on every response, whichever gesture started the request.
    refreshView.loadmoreFinish(0);
    refreshView.refreshFinish(0);
    if (p == 1) {
      list.removeAll(list);
      // On page 1 the list is emptied and refilled, so a refresh replaces the data instead of
      // duplicating it.
      list.addAll(amountBean.getList());
      //如果列表数据为空,返回
      if (list.size() == 0) {
        //显示无数据界面,隐藏有数据界面
        refreshView.setVisibility(View.GONE);
        llNoData.setVisibility(View.VISIBLE);
        noDataImage.setBackgroundResource(R.mipmap.norecord);
        noDataText.setText("暂无资金记录");
        // Returns without creating an adapter, leaving the list area hidden behind the no-data
        // view.
        return;
      } else {
        //显示有数据界面,隐藏无数据界面
        refreshView.setVisibility(View.VISIBLE);
        llNoData.setVisibility(View.GONE);
        // A new adapter is created for each first page, bound to the same list instance.
        adapter = new AmountAdapter(IncomeAty.this, list);
        listView.setAdapter(adapter);
      }
    } else {
      // Later pages are appended to the same list the adapter holds, then the view is notified.
      for (int i = 0; i < amountBean.getList().size(); i++) {
        list.add(amountBean.getList().get(i));
      }
      adapter.notifyDataSetChanged();
    }
  }

  @OnClick({ R.id.img_back, R.id.tv_month, R.id.tv_refresh }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.img_back:
        finish();
        break;
      case R.id.tv_month:
        // The picker writes into tvMonth in the "yyyy年MM月" format, and confirm() receives the
        // chosen value.
        TimeUtils.TimeSelectShow(this,tvMonth, TimePickerView.Type.YEAR_MONTH,"yyyy年MM月");
        TimeUtils.setTimeUtilsListener(this);
        break;
      case R.id.tv_refresh:
        // The retry button reloads from the first page.
        page = 1;
        getData(page);
        break;
    }
  }

  @Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    page = 1;
    getData(page);
  }

  @Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    // The page number advances before the request is sent.
    page++;
    getData(page);
  }

  /**
   * 确定选择 时间
   *
   * @param date
   */
  @Override public void confirm(String date) {
    // Assumes the date begins with a four-digit year, one separator character and a two-digit
    // month, matching the picker format above. A new month always restarts at page 1.
    year = date.substring(0,4);
    month =date.substring(5,7);
    page = 1;
    getData(page);
  }
}
