/*
 * Shows one red packet, fetched by the "id" extra, with its header details and a paged list of
 * recipients, and lets the merchant edit it or end it early depending on its status. getData posts
 * the page request. On success, setData fills the header, the action button and the list adapter
 * from the shared fields receiveRedBean, list and state. Pull-to-refresh restarts at page 1, and
 * load-more fetches the next page into the same list. The action button reads state and
 * receiveRedBean, so its behaviour follows the most recent successful response.
 */
package com.branetra.marsmerchant.view.activity.redpacket;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.ReceiveRedBean;
import com.branetra.marsmerchant.customview.MyListView;
import com.branetra.marsmerchant.dialog.ConfirmDialog;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.DialogUtils;
import com.branetra.marsmerchant.utils.DisplayUtil;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.adapter.ReceiveRedAddapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RedPacketDetailActivity extends BaseActivty1 implements ConfirmDialog.ClickListenerInterface, PullToRefreshLayout.OnRefreshListener {
    @BindView(R.id.title_back_btn)
    LinearLayout titleBackBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_ll)
    RelativeLayout titleRightLl;
    @BindView(R.id.ard_image)
    ImageView ardImage;
    @BindView(R.id.ard_red_num)
    TextView ardRedNum;
    @BindView(R.id.ard_red_time)
    TextView ardRedTime;
    @BindView(R.id.ard_listview)
    MyListView ardListview;
    @BindView(R.id.ard_button)
    Button ardButton;
    @BindView(R.id.send_all)
    TextView sendAll;
    @BindView(R.id.fp_pull)
    PullToRefreshLayout fpPull;
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    /**
     * Recipients gathered across pages; the adapter is built over this same list object, so a
     * notifyDataSetChanged call shows additions without rebuilding the adapter.
     */
    private List<ReceiveRedBean.DataBean> list = new ArrayList<>();
    private String id;
    /**
     * Most recent response; setData and the edit intent read the header fields from it.
     */
    private ReceiveRedBean receiveRedBean;
    private ReceiveRedAddapter receiveRedAddapter;
    /**
     * Kept in a field because Picasso holds targets only weakly; onDestroy also uses it to cancel
     * the load.
     */
    private Target target;
    /**
     * Status from the last response; it picks both the button label and what a click does.
     */
    private String state;
    /**
     * Current page; onRefresh resets it to 1 and onLoadMore increments it before fetching.
     */
    private int page = 1;
    private ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpacket_detail);
        ButterKnife.bind(this);
        // Sent as bonus_id in both the detail and the end requests.
        id = getIntent().getStringExtra("id");
        initView();
        // The first load passes false because no pull or load-more indicator is open yet.
        getData(page, false);
    }

    /**
     * The page parameter shadows the field; the callback uses this captured value to choose
     * between replacing and appending.
     */
    private void getData(final int page, final boolean is_refresh) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(RedPacketDetailActivity.this, PreUtils.SESSIONID));
        param.put("bonus_id", id);
        param.put("page", page + "");
        HttpHelper.postString(RedPacketDetailActivity.this, "https://shop-server.example/merchant/app/promotion/bonusInfo", param, "RedPacketDetailActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                receiveRedBean = (ReceiveRedBean) JsonUtils.jsonToObject(result, ReceiveRedBean.class);
                // Page 1 replaces the list contents and later pages append, e.g. 10 items from
                // page 1 then 5 from page 2 leave 15 rows.
                if (page == 1) {
                    list.removeAll(list);
                    list.addAll(receiveRedBean.getData());
                } else {
                    for (int i = 0; i < receiveRedBean.getData().size(); i++) {
                        list.add(receiveRedBean.getData().get(i));
                    }
                }
                setData(is_refresh);
            }
        });
    }

    private void setData(boolean is_refresh) {
        // A new target is made on each call and replaces the earlier field reference.
        target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                ardImage.setBackground(new BitmapDrawable(bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // The picture is scaled to window width by 160 and set as the image view's background, not
        // its source.
        Picasso.with(RedPacketDetailActivity.this).load(receiveRedBean.getPic()).resize(DisplayUtil.getWindowWidth(this), 160).into(target);
        sendAll.setText("￥" + receiveRedBean.getAmount());
        ardRedNum.setText(receiveRedBean.getNumber());
        // Start and end times are joined with a wave dash.
        ardRedTime.setText(receiveRedBean.getStart_time() + "～" + receiveRedBean.getEnd_time());
        state = receiveRedBean.getStatus();
        // Only "1" greys the button. "2" and "3" change only the text, and any other value leaves
        // the button unchanged.
        if (state.equals("1")) {
//            已结束
            ardButton.setText("活动已结束");
            ardButton.setBackgroundResource(R.drawable.button_grey_shape);
        } else if (state.equals("2")) {
//            未开始
            ardButton.setText("编辑");
        } else if (state.equals("3")) {
//                进行中
            ardButton.setText("活动正在进行中");
        }
        // Both indicators are closed whichever gesture started the request.
        if (is_refresh) {
            fpPull.refreshFinish(0);
            fpPull.loadmoreFinish(0);
        }
        // The adapter is created on the first success only and is notified on later ones.
        if (receiveRedAddapter != null) {
            receiveRedAddapter.notifyDataSetChanged();
        } else {
            receiveRedAddapter = new ReceiveRedAddapter(RedPacketDetailActivity.this, list);
            ardListview.setAdapter(receiveRedAddapter);
        }
        // The load-more footer is hidden when there are no recipients.
        if (list.size() == 0) {
            loadmoreView.setVisibility(View.GONE);
        } else {
            loadmoreView.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        ardListview.setFocusable(false);
        titleText.setText("红包详情");
        titleRightLl.setVisibility(View.GONE);
        fpPull.setOnRefreshListener(this);
    }

    @OnClick({R.id.title_back_btn, R.id.ard_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.ard_button:
//                编辑
                if ("2".equals(state)) {
                    Intent intent = new Intent(this, AddRedPacketActivity.class);
                    intent.putExtra("tag", "edit");
                    intent.putExtra("url", receiveRedBean.getPic());
                    intent.putExtra("all_money", receiveRedBean.getAmount());
                    intent.putExtra("num", receiveRedBean.getNumber());
                    // Dates are reformatted: the first hyphen becomes 年, the rest become 月, and 日
                    // is appended, e.g. yyyy-MM-dd turns into yyyy年MM月dd日.
                    intent.putExtra("start_time", receiveRedBean.getStart_time().replaceFirst("-", "年").replace("-", "月") + "日");
                    intent.putExtra("end_time", receiveRedBean.getEnd_time().replaceFirst("-", "年").replace("-", "月") + "日");
                    // The id here comes from the response, not from the intent extra.
                    intent.putExtra("bonus_id", receiveRedBean.getId());
                    startActivity(intent);
                } else if ("3".equals(state)) {
                    // The dialog is stored so that doConfirm and doCancel, called back on this
                    // activity, can dismiss it.
                    confirmDialog = DialogUtils.dialog(RedPacketDetailActivity.this, "亲，你要提前结束活动吗？提前结束活动将退还余额。", "确定", "取消", RedPacketDetailActivity.this);
                }
                break;
        }
    }

    @Override
    public void doConfirm() {
        confirmDialog.dismiss();
        // The dialog is dismissed first, then the end request is posted.
        giveUp();
    }

    @Override
    public void doCancel() {
        confirmDialog.dismiss();
    }

    /**
     * Posts the end request for this bonus_id; on success it shows a toast and closes the screen.
     */
    private void giveUp() {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(RedPacketDetailActivity.this, PreUtils.SESSIONID));
        param.put("bonus_id", id);
        HttpHelper.postString(RedPacketDetailActivity.this, "https://shop-server.example/merchant/app/promotion/endBonus", param, "RedPacketDetailActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                WinToast.toast(getApplicationContext(), "活动结束成功");
                finish();
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        page = 1;
        getData(page, true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        page++;
        getData(page, true);
    }

    @Override
    protected void onDestroy() {
        if (target != null) {
            // Cancels a pending load so that the target does not set a background after the
            // activity is gone.
            Picasso.with(this).cancelRequest(target);
            target = null;
        }
        super.onDestroy();
    }
}
