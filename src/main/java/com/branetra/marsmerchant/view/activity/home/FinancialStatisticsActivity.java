/*
 * Shows a merchant's financial statistics for a chosen month or day: a two-page ViewPager of
 * totals above a paged, pull-to-refresh list of bill entries. updateMethods and confirm set the
 * year, month and day fields and call getData, which posts them with the saved session id. Its
 * success handler fills the pager texts, resets page to 1 and fetches the first list page with
 * getListData. Each list result is merged into arrayList, and setList then updates the adapter and
 * the empty-data panel. The selected pager page picks the list type, and refresh, load-more and
 * page switches all share the page counter.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.StatisticsBean;
import com.branetra.marsmerchant.bean.StatisticsListBean;
import com.branetra.marsmerchant.utils.AlertDialogUtils;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.TimeUtils;
import com.branetra.marsmerchant.view.activity.order.OrderNewDetailActivity;
import com.branetra.marsmerchant.view.adapter.FSAdapter;
import com.branetra.marsmerchant.view.adapter.StatisticsAdpter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;
import com.branetra.pulltorefresh_lib.SuccessView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FinancialStatisticsActivity extends BaseActivty1 implements TimeUtils.TimeUtilsListener, AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener, View.OnClickListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.title_right_ll)
    RelativeLayout titleRightLl;
    @BindView(R.id.pull_icon)
    ImageView pullIcon;
    @BindView(R.id.refreshing_icon)
    ImageView refreshingIcon;
    @BindView(R.id.state_iv)
    ImageView stateIv;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.pull_title_bg)
    ImageView pullTitleBg;
    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.afs_pull)
    PullToRefreshLayout afsPull;
    @BindView(R.id.pullup_icon)
    ImageView pullupIcon;
    @BindView(R.id.loadstate_iv)
    ImageView loadstateIv;
    @BindView(R.id.loadstate_tv)
    TextView loadstateTv;
    @BindView(R.id.loading_icon)
    ImageView loadingIcon;
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @BindView(R.id.afs_listview)
    PullableListView afsListview;
    @BindView(R.id.successview)
    SuccessView successview;
    @BindView(R.id.no_data_image)
    ImageView noDataImage;
    @BindView(R.id.no_data_text)
    TextView noDataText;
    @BindView(R.id.no_data_rl)
    RelativeLayout noDataRl;
    @BindView(R.id.afs_rl)
    RelativeLayout afsRl;
    @BindView(R.id.afs_now_month)
    TextView afsNowMonth;
    @BindView(R.id.afs_other_month)
    TextView afsOtherMonth;
    @BindView(R.id.afs_viewpage)
    ViewPager afsViewpage;
    @BindView(R.id.title_back_btn)
    LinearLayout titleBackBtn;
    /**
     * These text views live in the inflated pager pages rather than the activity layout, so
     * initViewPager looks them up instead of ButterKnife.
     */
    private TextView orderQuantity;
    private TextView orderQuantityDesc;
    private TextView turnoverDesc;
    private TextView turnover;
    /**
     * Backing list shared with the adapter; a row tap reads the order id from it by position, so
     * it must stay in step with what the list shows.
     */
    private ArrayList<StatisticsListBean.ListBean> arrayList = new ArrayList<>();
    /**
     * Current list page: 1 makes getListData replace arrayList, and any higher value makes it
     * append.
     */
    private int page = 1;
    private String year = "";
    private String month = "";
    /**
     * In month mode day is "0"; in day mode it holds the two-digit day of the month.
     */
    private String day = "";
    private TextView afsAllMoney;
    private TextView afsTextview;
    private TextView afsAllRealIntr;
    private TextView afsMonthRealIntr;
    private TextView afsAllReal;
    private TextView afsMonthReal;
    private StatisticsAdpter orderAdapter;
    private FSAdapter fsAdapter;
    private List<View> views = new ArrayList<>();
    private StatisticsBean statisticsBean;
    private String intro1;
    private String intro2;
    /**
     * List type sent with each list request: "1" while the first pager page is selected, "2" for
     * the second.
     */
    private String type = "1";
    /**
     * dateFormat and timePickerType always change together in updateMethods, and the substring
     * indices in confirm and updateMethods depend on this pattern.
     */
    private String dateFormat = "yyyy年MM月";
    private TimePickerView.Type timePickerType = TimePickerView.Type.YEAR_MONTH;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_statistcs);
        ButterKnife.bind(this);
        titleRightText.setText("按日统计");
        intro1 = getIntent().getStringExtra("intro1");
        intro2 = getIntent().getStringExtra("intro2");
        titleBack.setBackgroundResource(R.mipmap.pic18);
        titleText.setText("财务统计");
        // Order matters: initView attaches the adapter, and initViewPager creates the pager text
        // views before updateMethods writes their labels and starts the first load.
        initView();
        initlist();
        initViewPager();
        updateMethods(TimePickerView.Type.YEAR_MONTH);

        // This listener is set after initlist, so it replaces the activity's own empty
        // onItemClick; a tap opens the order detail screen with that row's order id.
        afsListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(FinancialStatisticsActivity.this, OrderNewDetailActivity.class);
                intent.putExtra("id", arrayList.get(i).getOrder_id());
                startActivity(intent);
            }
        });
    }

    private void initViewPager() {
        // Clearing first keeps exactly these two pages in views, even if this method runs again.
        views.clear();
        View view = LayoutInflater.from(this).inflate(R.layout.view_financial, null);
        afsAllMoney = (TextView) view.findViewById(R.id.afs_all_money);
        afsTextview = (TextView) view.findViewById(R.id.afs_textview);
        orderQuantity = (TextView) view.findViewById(R.id.order_quantity);
        orderQuantityDesc = (TextView) view.findViewById(R.id.order_quantity_desc);
        turnoverDesc = (TextView) view.findViewById(R.id.order_turnover_desc);
        turnover = (TextView) view.findViewById(R.id.turnover);
        views.add(view);

        View view1 = LayoutInflater.from(this).inflate(R.layout.view_financial1, null);
        afsAllRealIntr = (TextView) view1.findViewById(R.id.afs_all_real_intr);
        afsAllReal = (TextView) view1.findViewById(R.id.afs_all_real);
        afsMonthReal = (TextView) view1.findViewById(R.id.afs_month_real);
        afsMonthRealIntr = (TextView) view1.findViewById(R.id.afs_month_real_intr);
        // Only these two intro labels send clicks to onClick, each opening a help dialog.
        afsAllRealIntr.setOnClickListener(this);
        afsMonthRealIntr.setOnClickListener(this);
        views.add(view1);
        fsAdapter = new FSAdapter(views);
        afsViewpage.setPageMargin(20);
        afsViewpage.setAdapter(fsAdapter);
        // Registering this activity makes every page swipe reload the list through onPageSelected.
        afsViewpage.setOnPageChangeListener(this);
    }

    /**
     * 设置Viewpage数据
     */
    private void setViewPagerData() {

        // Requires statisticsBean to be set; it is called only from getData's success handler,
        // right after parsing.
        afsAllReal.setText(statisticsBean.getReality_amount());
        afsMonthReal.setText("￥" + statisticsBean.getReality_month_amount());


        afsAllMoney.setText(statisticsBean.getAmount());
        afsTextview.setText("共" + statisticsBean.getUser() + "位顾客，完成了" + statisticsBean.getOrders() + "笔订单");
        orderQuantity.setText(statisticsBean.getMonth_total() + "单");
        turnover.setText("￥" + statisticsBean.getMonth_amount());
    }

    /**
     * 请求列表数据
     */
    private void getListData(final int page, final boolean is_refresh) {
        // The request carries the current date fields and type, so the list always matches the
        // totals shown for the same period.
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("year", year);
        param.put("month", month);
        param.put("day", day);
        param.put("page", page + "");
        param.put("type", type);
        HttpHelper.postString(this, "https://www.merchant-api.example/merchant/app/store/statisticsDetail", param, "FinancialStatisticsActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                StatisticsListBean statisticsBean = (StatisticsListBean) JsonUtils.jsonToObject(result, StatisticsListBean.class);
                // Page 1 clears the list, because removeAll with the list itself removes every
                // element, and refills it. Later pages are appended: page 3's rows follow those of
                // pages 1 and 2.
                if (page == 1) {
                    arrayList.removeAll(arrayList);
                    arrayList.addAll(statisticsBean.getList());
                } else {
                    for (int i = 0; i < statisticsBean.getList().size(); i++) {
                        arrayList.add(statisticsBean.getList().get(i));
                    }
                }
                // is_refresh chooses between notifying the existing adapter and building a new one
                // in setList.
                setList(is_refresh);
            }
        });
    }

    /**
     * 请求数据
     */
    private void getData() {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("year", year);
        param.put("month", month);
        param.put("day", day);
        HttpHelper.postString(this, "https://www.merchant-api.example/merchant/app/store/statistics", param, "FinancialStatisticsActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                statisticsBean = (StatisticsBean) JsonUtils.jsonToObject(result, StatisticsBean.class);
                setViewPagerData();
                // A new date range starts the list from its first page before requesting it.
                page =1 ;
                getListData(page, true);
            }
        });
    }

    private void initView() {
        afsNowMonth.setText("账单明细");
        orderAdapter = new StatisticsAdpter(getApplicationContext(), arrayList);
        afsListview.setAdapter(orderAdapter);

    }

    private void setList(boolean is_refresh) {
        if (is_refresh) {
            // Both indicators are finished because this path serves pull-down refresh, load-more
            // and date reloads alike.
            afsPull.loadmoreFinish(0);
            afsPull.refreshFinish(0);
            orderAdapter.notifyDataSetChanged();
        } else {
            // The non-refresh path, taken on pager page switches, attaches a new adapter over the
            // same arrayList.
            orderAdapter = new StatisticsAdpter(getApplicationContext(), arrayList);
            afsListview.setAdapter(orderAdapter);
        }
        // An empty result hides the pull layout and shows the no-data panel; any rows bring the
        // list back.
        if (arrayList.size() == 0) {
            afsPull.setVisibility(View.GONE);
            noDataRl.setVisibility(View.VISIBLE);
            noDataText.setText("暂无账单！");
        } else {
            afsPull.setVisibility(View.VISIBLE);
            noDataRl.setVisibility(View.GONE);
        }
    }

    private void initlist() {
        afsPull.setOnRefreshListener(this);
        afsListview.setOnItemClickListener(this);
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down restarts paging from page 1, which replaces the list contents.
        page = 1;
        getListData(page, true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Load-more advances the counter before requesting, so the response is appended after the
        // rows already shown.
        page++;
        getListData(page, true);
    }

    /**
     * Left empty, and replaced on the list view by the listener set in onCreate.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @OnClick({R.id.title_back_btn, R.id.afs_other_month, R.id.title_right_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.afs_other_month:
                // Opens the picker in the current mode and format, and registers this activity so
                // confirm receives the chosen date string.
                TimeUtils.TimeSelectShow(this, afsOtherMonth, timePickerType, dateFormat);
                TimeUtils.setTimeUtilsListener(this);
                break;
            case R.id.title_right_ll:
                // Toggles the mode: day mode switches to month mode, and any other mode switches
                // to day mode.
                updateMethods(timePickerType == TimePickerView.Type.YEAR_MONTH_DAY ? TimePickerView.Type.YEAR_MONTH : TimePickerView.Type.YEAR_MONTH_DAY);
                break;
        }
    }

    @Override
    public void confirm(String date) {
        // The date string follows dateFormat, with the year at indices 0 to 3, the month at 5 to 6
        // and, in day mode, the day at 8 to 9. Month mode stops after the month, so it sends day
        // "0".
        if (timePickerType == TimePickerView.Type.YEAR_MONTH_DAY) {
            year = date.substring(0, 4);
            month = date.substring(5, 7);
            day = date.substring(8, 10);
            // Null checks guard the pager labels, which exist only once initViewPager has run.
            if (afsMonthRealIntr != null) {
                afsMonthRealIntr.setText(day + "日实际收款");
            }
            if (orderQuantityDesc != null) {
                orderQuantityDesc.setText(day + "日订单量");
            }
            if (turnoverDesc != null) {
                turnoverDesc.setText(day + "日收益");
            }
        } else {
            year = date.substring(0, 4);
            month = date.substring(5, 7);
            day = "0";
            if (afsMonthRealIntr != null) {
                afsMonthRealIntr.setText(month + "月实际收款");
            }
            if (orderQuantityDesc != null) {
                orderQuantityDesc.setText(month + "月订单量");
            }
            if (turnoverDesc != null) {
                turnoverDesc.setText(month + "月营业额");
            }
        }
        // Reloads the totals, and through getData's callback the first list page, for the newly
        // chosen date.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.afs_all_real_intr:
                // Shows the intro text passed in the launching intent under the extra "intro1";
                // the month label below uses "intro2".
                AlertDialogUtils.showAlert(this, "温馨提示", intro1);
                break;
            case R.id.afs_month_real_intr:
                AlertDialogUtils.showAlert(this, "温馨提示", intro2);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Switching pages resets to page 1 and picks the type: position 0 gives "1", and any other
        // position gives "2".
        page = 1;
        if (position == 0) {
            type = "1";
        } else {
            type = "2";
        }
        // false makes setList attach a fresh adapter rather than finishing refresh indicators.
        getListData(page, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Switches to the given mode, resets the date fields to today in that mode's format, relabels
     * the pager texts, and reloads. Only YEAR_MONTH selects month mode; every other type falls
     * into day mode.
     */
    private void updateMethods(TimePickerView.Type type) {
        if (type == TimePickerView.Type.YEAR_MONTH) {
            dateFormat = "yyyy年MM月";
            timePickerType = TimePickerView.Type.YEAR_MONTH;
            // Formats the current time with the same pattern confirm parses, so the substring
            // indices line up with the picker's output.
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String str = formatter.format(curDate);
            afsOtherMonth.setText(str);
            year = str.substring(0, 4);
            month = str.substring(5, 7);
            day = "0";
            // The right title text names the mode that tapping it will switch to, not the current
            // one.
            titleRightText.setText("按日统计");
            if (afsMonthRealIntr != null) {
                afsMonthRealIntr.setText(month + "月实际收款");
            }
            if (orderQuantityDesc != null) {
                orderQuantityDesc.setText(month + "月订单量");
            }
            if (turnoverDesc != null) {
                turnoverDesc.setText(month + "月营业额");
            }
            // Each branch ends by reloading totals and then the first list page for the new
            // period.
            getData();
        } else {
            dateFormat = "yyyy年MM月dd日";
            timePickerType = TimePickerView.Type.YEAR_MONTH_DAY;
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String str = formatter.format(curDate);
            afsOtherMonth.setText(str);
            year = str.substring(0, 4);
            month = str.substring(5, 7);
            // In day mode the day digits sit at indices 8 to 9, right after the month and its
            // separator.
            day = str.substring(8, 10);
            titleRightText.setText("按月统计");
            if (afsMonthRealIntr != null) {
                afsMonthRealIntr.setText(day + "日实际收款");
            }
            if (orderQuantityDesc != null) {
                orderQuantityDesc.setText(day + "日订单量");
            }
            if (turnoverDesc != null) {
                turnoverDesc.setText(day + "日收益");
            }
            // The day-mode reload uses today's year, month and day, as the picker will show them.
            getData();
        }
    }
}
