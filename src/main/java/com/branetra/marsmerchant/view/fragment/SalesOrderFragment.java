/*
 * Shows a paged, pull-to-refresh list of after-sale orders filtered by a server status taken from
 * the fragment's "type" argument. From a row the user can open an order's detail, reject its
 * refund, or agree to it. `onActivityCreated` maps the type to a status once; `onResume` and
 * pull-to-refresh reload page 1, and load-more asks for the next page. Each successful response is
 * merged into `arrayList`, then `setData` either refreshes or rebuilds the adapter and swaps
 * between the list and the empty-state views. Agreeing to a refund posts to the server and then
 * reloads page 1.
 */
package com.branetra.marsmerchant.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.SalesOrderBean;
import com.branetra.marsmerchant.listener.SalesOrderListener;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.home.RejectRefundActivity;
import com.branetra.marsmerchant.view.activity.home.SalesOrderDetailActivity;
import com.branetra.marsmerchant.view.adapter.SalesOrderAdapter;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;

import java.util.ArrayList;
import java.util.Map;

public class SalesOrderFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener, SalesOrderListener, AdapterView.OnItemClickListener {

    @BindView(R.id.fso_listView)
    PullableListView fsoListView;
    @BindView(R.id.fso_pull)
    PullToRefreshLayout fsoPull;
    @BindView(R.id.no_data_image)
    ImageView noDataImage;
    @BindView(R.id.no_data_rl)
    RelativeLayout noDataRl;
    @BindView(R.id.no_data_text)
    TextView noDataText;
    /**
     * The root view is cached so that a fragment whose view is recreated reuses the same inflated
     * and bound views.
     */
    private View view;
    /**
     * The same list instance is handed to the adapter, so changing it in place followed by
     * `notifyDataSetChanged` is enough to update the rows; click positions index into it.
     */
    private ArrayList<SalesOrderBean> arrayList = new ArrayList<>();
    /**
     * Stays null until the first `onActivityCreated`, which is what stops the type-to-status
     * mapping from running again.
     */
    private String type;
    private int status = 0;
    /**
     * Page numbers start at 1; page 1 replaces the list and higher pages append to it.
     */
    private int page = 1;
    private boolean isFirst = true;
    private SalesOrderAdapter salesOrderAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and binding happen only on the first call, reusing the cached view afterwards.
        if(view == null) {
            view = inflater.inflate(R.layout.fragment_sales_order, container, false);
            ButterKnife.bind(this, view);
        }
        // A view can have only one parent, so the cached view is detached from its previous
        // container before it is returned for a new one.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }


        initView();

        return view;
    }

    /**
     * The `page` parameter shadows the field. `is_refresh` controls whether the pull layout is
     * told to finish and whether the existing adapter is reused.
     */
    private void getData(final int page, final boolean is_refresh) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getContext(), PreUtils.SESSIONID));
        param.put("page", page+"");
        param.put("status", status+"");
        HttpHelper.postString(getContext(), "https://www.shop-service.example/merchant/app/order/afterSaleList", param, "SalesOrderFragment", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                ArrayList<SalesOrderBean> list = JsonUtils.jsonToArrayList(result, SalesOrderBean.class);
                if (page == 1) {
                    // Removing the list from itself empties it in place, which keeps the adapter's
                    // reference valid. For example, a refresh returning 10 orders leaves exactly
                    // 10, and a following page 2 with 10 more gives 20.
                    arrayList.removeAll(arrayList);
                    arrayList.addAll(list);
                } else {
                    for (int i=0; i<list.size(); i++) {
                        arrayList.add(list.get(i));
                    }
                }

                setData(is_refresh, result);
            }
        });
    }

    private void setData(boolean is_refresh, String result) {
        // Both finish calls are made because this method does not know whether a pull-down or a
        // load-more started the request.
        if (is_refresh) {
            fsoPull.loadmoreFinish(0);
            fsoPull.refreshFinish(0);
        }
        // The adapter is created the first time (the first `onResume` passes false while the
        // adapter is null) and again whenever `is_refresh` is false, as after agreeing to a
        // refund.
        if (is_refresh && salesOrderAdapter != null) {
            salesOrderAdapter.notifyDataSetChanged();
        } else {
            salesOrderAdapter = new SalesOrderAdapter(getContext(), arrayList, this);
            fsoListView.setAdapter(salesOrderAdapter);

        }
        // With no orders, the pull layout is hidden and the empty-state image and message are
        // shown instead.
        if (arrayList.size() == 0) {
            fsoPull.setVisibility(View.GONE);
            noDataRl.setVisibility(View.VISIBLE);
            noDataImage.setBackgroundResource(R.mipmap.no_order);
            noDataText.setText("老板！您还没有售后订单");
        } else {
            fsoPull.setVisibility(View.VISIBLE);
            noDataRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // `getArguments` must contain "type`": a missing value makes the switch on null throw. The
        // mapping is "0"→0, "1"→3, "2"→2, "3"→4, and any other value keeps status at 0.
        if (type == null) {
            type = getArguments().getString("type");
            switch (type) {
                case "0":
                    status = 0;
                    break;
                case "1":
                    status = 3;
                    break;
                case "2":
                    status = 2;
                    break;
                case "3":
                    status = 4;
                    break;
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1. Refresh mode is used only once an
        // adapter exists.
        page = 1;
        getData(page, salesOrderAdapter != null);
    }

    private void initView() {
        fsoPull.setOnRefreshListener(this);
        fsoListView.setOnItemClickListener(this);
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        page = 1;
        getData(page, true);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page is advanced before the request, so the next response is appended after what is
        // already shown.
        page++;
        getData(page, true);
    }

    @Override
    public void onClickRejectRefund(int position) {
        Intent intent = new Intent(getActivity(), RejectRefundActivity.class);
        // Rejecting opens a separate screen with the order's code; the refund is not changed here.
        intent.putExtra("code", arrayList.get(position).getCode());
        startActivity(intent);
    }

    @Override
    public void onClickAgreeRefund(int position) {
        AgreeRefund(arrayList.get(position).getCode());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), SalesOrderDetailActivity.class);
        // The detail screen receives the order's id, under the key "code".
        intent.putExtra("code", arrayList.get(position).getId());
        startActivity(intent);
    }

    /**
     * Posts the order code to agree to its refund; on success it reloads page 1 in non-refresh
     * mode, which rebuilds the adapter.
     */
    private void AgreeRefund(String code) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getContext(), PreUtils.SESSIONID));
        param.put("code", code);
        HttpHelper.postString(getContext(), "https://www.shop-service.example/merchant/app/order/agreeRefund", param, "AfterSalesOrderActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                page = 1;
                getData(page, false);
            }
        });
    }

}
