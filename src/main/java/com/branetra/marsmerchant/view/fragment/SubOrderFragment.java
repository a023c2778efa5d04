/*
 * Shows a merchant's orders for one status filter, fetched page by page from the server, and lets
 * the merchant open, delete, accept or confirm delivery of an order. onCreate maps the "type" and
 * "expense_type" arguments to a numeric status, and getData sends that status with the session id
 * and page number. Each successful fetch clears the shared arrayList for page 1 or appends to it
 * for later pages. setData then rebuilds or refreshes the adapter and switches between the list
 * and the empty-state views. Delete, accept and delivery requests each reload page 1 when they
 * succeed.
 */
package com.branetra.marsmerchant.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.application.MerchantApplication;
import com.branetra.marsmerchant.bean.GoodsBean;
import com.branetra.marsmerchant.bean.OrderBean;
import com.branetra.marsmerchant.customview.HSelector;
import com.branetra.marsmerchant.dialog.Logger;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.listener.OrderButtonListener;
import com.branetra.marsmerchant.utils.GsonUtils;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.print.PrintUtil;
import com.branetra.marsmerchant.view.activity.order.OrderNewDetailActivity;
import com.branetra.marsmerchant.view.adapter.OrderAdapter;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class SubOrderFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener, OrderAdapter.OrderOnclickListener, OrderButtonListener {


    /**
     * ButterKnife fills these views from the inflated layout in onCreateView; they stay null until
     * then.
     */
    @BindView(R.id.fo_pull)
    PullToRefreshLayout foPull;
    @BindView(R.id.fo_listview)
    PullableListView foListview;
    @BindView(R.id.no_data_image)
    ImageView noDataImage;
    @BindView(R.id.no_data_text)
    TextView noDataText;
    @BindView(R.id.no_data_rl)
    RelativeLayout noDataRl;
    /**
     * The adapter is built on this same list object, so clearing or appending to it and then
     * calling notifyDataSetChanged changes the rows shown.
     */
    private List<OrderBean> arrayList = new ArrayList<>();
    private OrderAdapter orderAdapter;
    /**
     * onLoadMore increments this page number; refresh, first load, visibility changes and finished
     * actions reset it to 1, and setData reads it to decide whether to rebuild the adapter.
     */
    private int page = 1;
    /**
     * Server-side status filter sent with every list request; it stays 0 unless onCreate maps the
     * arguments to another value.
     */
    private int status = 0;
    private String type;
    /**
     * Root view kept across onCreateView calls, so the layout is inflated and bound only once per
     * fragment instance.
     */
    private View view;
    /**
     * Holds the parsed takeOrder response handed to the printer.
     */
    private GoodsBean goodsBean;
    /**
     * Replaced in onCreate by the "expense_type" argument, which must be present because equals is
     * called on it.
     */
    private String expense_type="1";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are mapped before the view's first load (initView), which would
        // otherwise ask for status 0.
        // The argument mapping runs only on the first call for this instance, since type stays
        // non-null afterwards.
        if (type==null){
            type = getArguments().getString("type");
            expense_type = getArguments().getString("expense_type");
            // For expense type "2", tabs "1" and "2" map to statuses 3 and 4; otherwise "1", "2"
            // and "3" map to 2, 3 and 4. An unknown type leaves status at 0. For example, type "2"
            // with expense type "1" gives status 3.
            if (expense_type.equals("2")){
                switch (type) {
                    case "0":
                        status = 0;
                        break;
                    case "1":
                        status = 3;
                        break;
                    case "2":
                        status = 4;
                        break;
                }
            }else {
                switch (type) {
                    case "0":
                        status = 0;
                        break;
                    case "1":
                        status = 2;
                        break;
                    case "2":
                        status = 3;
                        break;
                    case "3":
                        status = 4;
                        break;
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view that is still attached to its old container is detached below, because
        // Android throws if a view that already has a parent is added to another.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_sub_order, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Runs only when the view is first inflated: it registers this fragment for pull and load-more
     * events and requests page 1.
     */
    private void initView() {
        foPull.setOnRefreshListener(SubOrderFragment.this);
        page = 1;
        getData(page,true);
        Logger.e("sdjasiojdoiasjd","sdjaspojdpoajsdop");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, it reloads from page 1 so the list reflects
        // changes made elsewhere.
        if(isVisibleToUser){
            page=1;
            getData(page,true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Empties the shared list and redraws any existing adapter; the rows come back when a
        // getData response arrives.
        arrayList.removeAll(arrayList);
        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        page = 1;
        getData(page,true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page is advanced before the request, so the response is appended rather than
        // replacing the list.
        page++;
        getData(page,true);
    }

    /**
     * The page parameter shadows the field; the response uses this captured value to choose
     * between clearing and appending, while setData reads the field.
     */
    private void getData(final int page, final boolean is_refresh) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getContext(), PreUtils.SESSIONID));
        param.put("expense_type", "" + expense_type);
        param.put("page", "" + page);
        param.put("status", "" + status);
        HttpHelper.postString(getContext(), "https://www.merchant-api.example/merchant/app/order/orderList", param, "SubOrderFragment", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // On every successful fetch, asks the OrderFragment instance to reload its badge
                // counts.
                OrderFragment.getInstance().getBadgeData();
                ArrayList<OrderBean> list = JsonUtils.jsonToArrayList(result, OrderBean.class);
                if (page == 1) {
                    arrayList.removeAll(arrayList);
                }
                arrayList.addAll(list);
                setData(is_refresh);
            }
        });
    }

    /**
     * A new adapter is made when none exists or the field page is 1, and the old adapter's timers
     * are cancelled first so its countdowns stop. For example, after loading page 3 the existing
     * adapter is kept and only notified.
     */
    private void setData(boolean is_refresh) {
        if (orderAdapter == null || page == 1) {
            if (orderAdapter != null) {
                orderAdapter.cancelAllTimers();
            }
            orderAdapter = new OrderAdapter(getContext(), arrayList);
            foListview.setAdapter(orderAdapter);
            orderAdapter.setOrderOnclickListener(this);
        }
        // Refresh and load-more pass true, which closes both pull indicators with result 0;
        // reloads after an action pass false and leave them as they are.
        if (is_refresh) {
            foPull.loadmoreFinish(0);
            foPull.refreshFinish(0);
        }
        orderAdapter.notifyDataSetChanged();
        // With no orders, the pull layout is hidden and the placeholder image and text are shown;
        // with orders, the list is shown again.
        if (arrayList.size() == 0) {
            foPull.setVisibility(View.GONE);
            noDataRl.setVisibility(View.VISIBLE);
            noDataImage.setBackgroundResource(R.mipmap.no_order);
            noDataText.setText("糟糕，老板，您还没有订单");
        } else {
            foPull.setVisibility(View.VISIBLE);
            noDataRl.setVisibility(View.GONE);

        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), OrderNewDetailActivity.class);
        intent.putExtra("id", arrayList.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onClickBtn1(final int postion) {
        HSelector.choose(getContext(), "您确认要删除此订单吗？", new HSelector.TransparentDialogListener.onClick() {
            @Override
            public void onClick() {
                deleteOrder(arrayList.get(postion).getId());
            }
        });
    }

    @Override
    public void onClickBtn2(final int postion, CountDownTimer countDownTimer) {
        // Status, expense type and shipping type are parsed as integers; a non-numeric value
        // throws NumberFormatException.
        int state = Integer.parseInt(arrayList.get(postion).getStatus());
        int type = Integer.parseInt(arrayList.get(postion).getExpense_type());
        int shipping_type = Integer.parseInt(arrayList.get(postion).getShipping_type());
        // Status 2 offers to accept the order. Status 3 with expense type 1 and shipping type 1
        // offers to confirm delivery. Any other combination does nothing.
        if (state == 2) {
            HSelector.choose(getContext(), "您确认要接受此订单吗？", new HSelector.TransparentDialogListener.onClick() {
                @Override
                public void onClick() {
                    takeOrder(arrayList.get(postion).getId());
                }
            });
        } else if (state == 3 && type == 1 && shipping_type == 1) {
            HSelector.choose(getContext(), "是否确认该订单已送达？", new HSelector.TransparentDialogListener.onClick() {
                @Override
                public void onClick() {
                    deliveryOrder(arrayList.get(postion).getId());
                }
            });
        }
    }

    @Override
    public void onChange(String expense_type) {

    }

    @Override
    public void onDestroy() {
        // Stops the adapter's countdown timers before the fragment is destroyed.
        if (orderAdapter != null) {
            orderAdapter.cancelAllTimers();
        }
        super.onDestroy();
    }

    /**
     * Posts the session id and order id; on success it shows a toast and reloads page 1 without
     * touching the pull indicators.
     */
    private void deleteOrder(String id) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getContext(), PreUtils.SESSIONID));
        param.put("id", id);
        HttpHelper.postString(getContext(), "https://www.merchant-api.example/merchant/app/order/delOrder", param, "SubOrderFragment", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                WinToast.toast(getContext(), "删除成功");
                page = 1;
                getData(page,false);
            }
        });
    }

    /**
     * Posts the session id and order id to mark the order delivered, then reloads page 1 the same
     * way deleteOrder does.
     */
    private void deliveryOrder(String id) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getContext(), PreUtils.SESSIONID));
        param.put("id", id);
        HttpHelper.postString(getContext(), "https://www.merchant-api.example/merchant/app/order/delivery", param, "SubOrderFragment", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                WinToast.toast(getContext(), "操作成功");
                page = 1;
                getData(page,false);
            }
        });
    }
    private void takeOrder(String id) {
        Map<String,String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getContext(),PreUtils.SESSIONID));
        param.put("id",id);
        HttpHelper.postString(getContext(), "https://www.merchant-api.example/merchant/app/order/takeOrder",param, "SubOrderFragment", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                WinToast.toast(getContext(),"操作成功");
                // The response is parsed as a GoodsBean and printed only when the application
                // socket exists and is connected; the list reloads whether or not it prints.
                goodsBean = GsonUtils.fromJson(result, GoodsBean.class);
                if (MerchantApplication.socket != null && MerchantApplication.socket.isConnected()) {
                    PrintUtil.print(getActivity(),goodsBean);
                }
                page=1;
                getData(page,false);
            }
        });
    }
}
