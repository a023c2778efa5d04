/*
 * Shows one category of merchant messages, picked by the "type" intent extra, as a paged list that
 * refreshes on pull, appends on load-more and reloads page 1 on every resume. getData posts the
 * session, page and type to the message-list endpoint, and its callback merges the reply into
 * listBeen before setData either builds a fresh MsgAdapter or notifies the current one and toggles
 * the empty-state layout. Tapping a row marks it read and routes by the row's type to an order
 * screen or to a fetched web detail. Deleting runs from the adapter's delete callback, through a
 * confirmation dialog that remembers the position in pos, to a page-1 reload.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.MessageBean;
import com.branetra.marsmerchant.bean.NewsListBean;
import com.branetra.marsmerchant.customview.MyListView;
import com.branetra.marsmerchant.dialog.ConfirmDialog;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.listener.MessageListener;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.order.GroupOrderDetailActivity;
import com.branetra.marsmerchant.view.activity.order.OrderNewDetailActivity;
import com.branetra.marsmerchant.view.adapter.MsgAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.branetra.marsmerchant.view.webview.WebViewActivity;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息列表
 */
public class MsgListAty extends BaseActivty1 implements AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener, MessageListener, ConfirmDialog.ClickListenerInterface {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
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
    @BindView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @BindView(R.id.head_view)
    RelativeLayout headView;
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
    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.scrollView)
    PullableScrollView scrollView;
    @BindView(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @BindView(R.id.no_data_rl)
    RelativeLayout llNoData;
    @BindView(R.id.no_data_image)
    ImageView noDataImage;
    @BindView(R.id.no_data_text)
    TextView noDataText;

    /**
     * Read from the intent in initView, sent with every list request and handed to each new
     * adapter; "1" picks the system-message title, any other value the order-message title.
     */
    private String type;

    /**
     * Last page requested; reset to 1 on resume, on refresh and after a delete, and raised by one
     * on each load-more.
     */
    private int page = 1;
    /**
     * Rows shown so far; cleared and refilled in place, never reassigned, and indexed by list
     * position in onItemClick and doConfirm.
     */
    private List<NewsListBean.ListBean> listBeen = new ArrayList<>();
    private MsgAdapter adapter;
    private ConfirmDialog confirmDialog;
    /**
     * Row position saved by onClickDelete and read by doConfirm to find the message id to delete.
     */
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume restarts from page 1 with is_refresh false, so coming back from any opened screen
        // reloads the first page and builds a new adapter.
        page = 1;
        getData(page,false);
    }

    /**
     * The page parameter shadows the field, so the callback tests the page this request was sent
     * for, not what the field holds when the reply arrives; a load-more sent for page 2 still
     * appends even if a refresh has reset the field to 1 meanwhile.
     */
    private void getData(final int page ,final boolean is_refresh) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
        param.put("page", "" + page);
        param.put("type", type);
        HttpHelper.postString(this, "https://www.merchant-api.example/merchant/app/store/getMessageList", param, "MsgListAty", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                NewsListBean newsListBean = (NewsListBean) JsonUtils.jsonToObject(result, NewsListBean.class);
                // Page 1 replaces every row and later pages append, so page 1 then page 2 with ten
                // rows each leaves twenty rows.
                if (page == 1) {
                    listBeen.removeAll(listBeen);
                    listBeen.addAll(newsListBean.getList());
                } else {
                    for (int i = 0; i < newsListBean.getList().size(); i++) {
                        listBeen.add(newsListBean.getList().get(i));
                    }
                }
                setData(is_refresh);
            }
        });
    }

    /**
     * Called only from getData's response callback. True (pull or load-more) keeps the adapter and
     * ends both pull indicators, because both gestures pass true and this method cannot tell which
     * one started the request; false (resume or delete) creates a new adapter over listBeen and
     * registers this activity again as its delete listener.
     */
    private void setData(final boolean is_refresh) {
        if (is_refresh) {
            refreshView.refreshFinish(0);
            refreshView.loadmoreFinish(0);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MsgAdapter(this, listBeen, type);
            listView.setAdapter(adapter);
            adapter.setMessageListener(this);
        }
        // An empty result after any load hides the whole pull layout and shows the no-message
        // placeholder in its place.
        if (listBeen.size() == 0) {
            refreshView.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
            noDataImage.setBackgroundResource(R.mipmap.no_message);
            noDataText.setText("亲，您还没有收到消息呢！");
        } else {
            llNoData.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs in onCreate, before the first getData that onResume triggers, because every request and
     * each adapter read type.
     */
    private void initView() {
        type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
            tvTitle.setText("系统消息");
        } else {
            tvTitle.setText("订单消息");
        }
        listView.setOnItemClickListener(this);
        refreshView.setOnRefreshListener(this);
    }

    @OnClick({R.id.img_back, R.id.tv_refresh})
    public void onClick(View view) {
        // Both img_back and tv_refresh are routed here; only img_back has an action, and
        // tv_refresh falls to the default branch.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is marked read and redrawn before any navigation starts.
        adapter.setIfRead(position);
        adapter.notifyDataSetChanged();
        // Type "3" opens an order detail with the order id and message id, where CATEGORY_ID "2"
        // chooses the group-order screen; type "4" opens the sales-order screen with the order id
        // passed as "code"; any other type loads the message body through getDetail.
        if (listBeen.get(position).getType().equals("3")){
            if (TextUtils.equals("2", PreUtils.getStringPreference(context, PreUtils.CATEGORY_ID))) {
                Intent intent = new Intent(this, GroupOrderDetailActivity.class);
                intent.putExtra("id", listBeen.get(position).getOrder_id());
                intent.putExtra("message_id", listBeen.get(position).getId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, OrderNewDetailActivity.class);
                intent.putExtra("id", listBeen.get(position).getOrder_id());
                intent.putExtra("message_id", listBeen.get(position).getId());
                startActivity(intent);
            }
        }else if (listBeen.get(position).getType().equals("4")) {
            Intent intent = new Intent(this, SalesOrderDetailActivity.class);
            intent.putExtra("code", listBeen.get(position).getOrder_id());
            startActivity(intent);
        }else {
            getDetail(listBeen.get(position).getId());
        }

    }

    /**
     * Fetches one message by id; the web view titled 消息详情 opens only when the reply arrives, with
     * the message content as its "data" extra.
     */
    private void getDetail(String id) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
        param.put("id", id);
        HttpHelper.postString(this, "https://www.merchant-api.example/merchant/app/store/messageDetail", param, "MsgListAty", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                Intent intent = new Intent(MsgListAty.this, WebViewActivity.class);
                intent.putExtra("title", "消息详情");
                // messageDetail answers {title, addtime, content} (as MsgDetailAty reads it); the page is its content
                intent.putExtra("data", ((MessageBean) JsonUtils.jsonToObject(result, MessageBean.class)).getContent());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down restarts at page 1 but keeps the current adapter, since is_refresh is true.
        page = 1;
        getData(page,true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Load-more asks for the next page: with page at 3 this requests page 4 and appends its
        // rows.
        page = page + 1;
        getData(page,true);
    }

    /**
     * Called by MsgAdapter through MessageListener; builds a new dialog each time and keeps the
     * row position for doConfirm.
     */
    @Override
    public void onClickDelete(int position) {
        pos = position;
        confirmDialog = new ConfirmDialog(this, "您确定要删除？", "确定", "再想想");
        confirmDialog.setClicklistener(this);
        confirmDialog.show();

    }

    /**
     * On success shows a toast and reloads page 1 with is_refresh false, so rows from later pages
     * drop out until they are loaded again.
     */
    private void Delete(String id) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
        param.put("id", id);
        HttpHelper.postString(this, "https://www.merchant-api.example/merchant/app/store/delMessage", param, "MsgListAty", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                WinToast.toast(getApplicationContext(), "删除成功");
                page = 1;
                getData(page,false);
            }
        });
    }

    @Override
    public void doConfirm() {
        // Dismisses first, then deletes the message at the saved pos, which indexes listBeen as it
        // stands at the moment of confirmation.
        confirmDialog.dismiss();
        Delete(listBeen.get(pos).getId());
    }

    @Override
    public void doCancel() {
        // Cancel only closes the dialog; pos keeps its value until the next delete request
        // overwrites it.
        confirmDialog.dismiss();
    }
}
