/*
 * Shows the merchant's red packets as a paged list with pull-to-refresh and load-more, and
 * controls adding a packet by the stored shop status. onResume reloads page 1 with is_refresh
 * false, which makes initView build a new adapter over the shared list. Refresh and load-more pass
 * true, which only finishes the pull animations and notifies that adapter. A page-1 reply replaces
 * the list contents, and later pages append to it. Tapping an item opens its detail, and the add
 * button routes by status: "2" adds, "3" alerts, "1" offers recertification, and anything else
 * opens another activity.
 */
package com.branetra.marsmerchant.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.RedPacketBean;
import com.branetra.marsmerchant.dialog.ConfirmDialog;
import com.branetra.marsmerchant.utils.AlertDialogUtils;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.main.AnimationActivity;
import com.branetra.marsmerchant.view.activity.main.CertificationActivity;
import com.branetra.marsmerchant.view.activity.redpacket.AddRedPacketActivity;
import com.branetra.marsmerchant.view.activity.redpacket.RedPacketDetailActivity;
import com.branetra.marsmerchant.view.adapter.RedPacketAdapter;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商户端的红包列表
 */
public class PacketFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, ConfirmDialog.ClickListenerInterface {
    @BindView(R.id.fp_add_packet)
    TextView fpAddPacket;
    @BindView(R.id.fp_listview)
    PullableListView fpListview;
    @BindView(R.id.fp_pull)
    PullToRefreshLayout fpPull;
    @BindView(R.id.no_data_image)
    ImageView noDataImage;
    @BindView(R.id.no_data_text)
    TextView noDataText;
    @BindView(R.id.no_data_rl)
    RelativeLayout noDataRl;

    Unbinder unbinder;
    private ConfirmDialog confirmDialog;

    private View view;
    private RedPacketAdapter redPacketAdapter;
    /**
     * This one list object is given to RedPacketAdapter and changed only in place, so
     * notifyDataSetChanged sees new rows.
     */
    private List<RedPacketBean.ListBean> list = new ArrayList<>();
    /**
     * The page last requested; load-more increments it before the request, and refresh and resume
     * reset it to 1.
     */
    private int page = 1;
    /**
     * Read on each add click and checked again in doConfirm.
     */
    private String state;

    public static PacketFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("ARGS", content);

        PacketFragment fragment = new PacketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and binds on every call; the unbinder is released in onDestroyView.
        view = inflater.inflate(R.layout.fragment_packet, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 in first-load mode, which replaces the adapter.
        page = 1;
        getData(page, false);
    }


    //获取数据
    private void getData(final int page, final boolean is_refresh) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getContext(), PreUtils.SESSIONID));
        param.put("page", page + "");
        HttpHelper.postString(getContext(), "https://www.shop-service.example/merchant/app/promotion/bonusList", param, "PacketFragment", new HttpHelper.HttpResult() {

            @Override
            public void onSuccess(String result) {
                // Views are nulled after unbind, so a reply that arrives after the view is
                // destroyed is dropped.
                if (fpPull == null) {
                    return;
                }
                RedPacketBean redPacketBean = (RedPacketBean) JsonUtils.jsonToObject(result, RedPacketBean.class);
                // Uses the page captured for this request, not the current field value.
                if (page == 1) {
                    list.removeAll(list);
                    list.addAll(redPacketBean.getList());
                } else {
                    for (int i = 0; i < redPacketBean.getList().size(); i++) {
                        list.add(redPacketBean.getList().get(i));
                    }
                }
                initView(is_refresh);

            }
        });
    }

    private void initView(boolean is_refresh) {
        // true为下拉刷新或加载更多，false为首次加载
        if (is_refresh) {
            // Both pull states are finished with 0 on either gesture, since one code path serves
            // refresh and load-more.
            fpPull.refreshFinish(0);
            fpPull.loadmoreFinish(0);
            redPacketAdapter.notifyDataSetChanged();
        } else {
            redPacketAdapter = new RedPacketAdapter(getContext(), list);
            fpListview.setAdapter(redPacketAdapter);
            fpListview.setOnItemClickListener(this);
            fpPull.setOnRefreshListener(this);

        }
        // An empty list hides the pull layout and shows the placeholder image and text instead.
        if (list.size() == 0) {
            fpPull.setVisibility(View.GONE);
            noDataRl.setVisibility(View.VISIBLE);
            noDataImage.setBackgroundResource(R.mipmap.packet_no);
            noDataText.setText("老板，您还没有红包哦～");
        } else {
            noDataRl.setVisibility(View.GONE);
            fpPull.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick(R.id.fp_add_packet)
    public void onViewClicked() {
        state = PreUtils.getStringPreference(getContext(), PreUtils.SHOP_STATUS);
        // Status is compared as a string read from preferences.
        if (state.equals("2")) {
            Intent intent = new Intent(getActivity(), AddRedPacketActivity.class);
            intent.putExtra("tag", "add");
            startActivity(intent);
        } else if (state.equals("3")) {
            AlertDialogUtils.showAlert(getActivity(), "温馨提示", "客服正在进行认证，请耐心等待...");
        } else if (state.equals("1")) {
            String reason = PreUtils.getStringPreference(getContext(), PreUtils.REASON);
            // An empty stored reason falls back to a fixed message.
            reason = TextUtils.isEmpty(reason) ? "您提交的认证申请被拒绝！请重新提交认证！" : reason;
            confirmDialog = new ConfirmDialog(getContext(), reason, "重新认证", "取消");
            confirmDialog.setClicklistener(this);
            confirmDialog.show();
        } else {
            startActivity(new Intent(getActivity(), AnimationActivity.class));
        }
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), RedPacketDetailActivity.class);
        // The position indexes the shared list directly, matching the adapter's row order.
        intent.putExtra("id", list.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void doConfirm() {
        confirmDialog.dismiss();
        // Only status "1" opens certification, and that is the only status that shows this dialog.
        if (state.equals("1")) {
            startActivity(new Intent(getActivity(), CertificationActivity.class));
        }
    }

    @Override
    public void doCancel() {
        confirmDialog.dismiss();
    }
}
