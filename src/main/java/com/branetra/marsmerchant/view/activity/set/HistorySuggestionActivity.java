/*
 * Lists the store's past feedback entries page by page from the feedbackList endpoint. The first
 * non-empty reply creates the adapter over that bean's list, and later pages are appended to that
 * same list. A pull refresh resets page to 1 and clears the list before refilling it. An empty
 * first page shows the no-data panel and hides the pull layout.
 */
package com.branetra.marsmerchant.view.activity.set;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.HistorySuggestionBean;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.adapter.HistorySuggestionAdpter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;

import java.util.Map;

public class HistorySuggestionActivity extends BaseActivty1 implements PullToRefreshLayout.OnRefreshListener {


    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.history_suggestion_List)
    PullableListView historySuggestionList;
    @BindView(R.id.ahs_pull)
    PullToRefreshLayout ahsPull;
    @BindView(R.id.no_data_rl)
    RelativeLayout noDataRl;
    @BindView(R.id.no_data_image)
    ImageView noDataImage;
    @BindView(R.id.no_data_text)
    TextView noDataText;

    private HistorySuggestionAdpter orderAdapter;
    /**
     * This is the next page to request, starting at 1. It is shared by onRefresh, onLoadMore and
     * the success callback.
     */
    private int page = 1;
    private HistorySuggestionBean historySuggestionBean;
    /**
     * Stays true until the first non-empty reply builds the adapter; after that, results go into
     * the existing list.
     */
    private boolean isFirst = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_suggestion);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {

        titleText.setText("历史意见");
        getData(page + "");

    }

    /**
     * The parameter shadows the page field. The callback reads the field, so it sees the value at
     * the time of the reply.
     */
    private void getData(String page) {
        String url = "https://api.example/merchant/app/store/feedbackList";
        Map<String, String> map = new ArrayMap<>();
        map.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        map.put("page", "" + page);
        HttpHelper.postString(this, url, map, "HistorySuggestionActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                HistorySuggestionBean bean = (HistorySuggestionBean) JsonUtils.jsonToObject(result, HistorySuggestionBean.class);
                boolean firstPage = HistorySuggestionActivity.this.page == 1;
                // An empty later page changes nothing, though page has already been advanced.
                if (bean.getList().size() == 0) {
                    if (firstPage) {
                        noDataRl.setVisibility(View.VISIBLE);
                        noDataImage.setBackgroundResource(R.mipmap.no_history);
                        noDataText.setText("老板，您还没有反馈记录～");
                        ahsPull.setVisibility(View.GONE);
                    }
                } else {
                    noDataRl.setVisibility(View.GONE);
                    if (isFirst) {
                        isFirst = false;
                        // The adapter gets this bean's list. Later pages edit that list in place
                        // and call notifyDataSetChanged.
                        historySuggestionBean = bean;
                        initList();
                    } else {
                        if (firstPage) {
                            historySuggestionBean.getList().clear();
                        }
                        historySuggestionBean.getList().addAll(bean.getList());
                        orderAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }

    private void initList() {
        // The refresh listener is set only once data exists, so pull actions work only after a
        // first non-empty page.
        ahsPull.setOnRefreshListener(this);
        orderAdapter = new HistorySuggestionAdpter(this, historySuggestionBean.getList());
        historySuggestionList.setAdapter(orderAdapter);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Both pull indicators are closed at once, before the request returns.
        ahsPull.refreshFinish(0);
        ahsPull.loadmoreFinish(0);
        page = 1;
        getData(page + "");

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        ahsPull.refreshFinish(0);
        ahsPull.loadmoreFinish(0);
        // Example: after pages 1 and 2 the next load asks for page 3, and a refresh sets it back
        // to 1.
        page++;
        getData(page + "");
    }


    @OnClick(R.id.title_back_btn)
    public void onViewClicked() {
        finish();
    }
}
