/*
 * Shows material orders with one status as a paged list with pull-to-refresh, and acts on single
 * orders. The type value comes from newInstance's arguments and is sent as the status filter; page
 * holds the page number last requested. Each list request posts the session id, page and status,
 * then parses the reply into a MaterialOrderListBean. The reply either replaces the adapter's
 * items (page 1) or is appended to them, and then either the list or an empty-state panel is
 * shown. Item actions open the details screen, cancel or remove an order through an HSelector
 * prompt, or fetch payment data and open PayActivity; several of these paths end by reloading from
 * page 1.
 */
package com.branetra.marsmerchant.view.activity.material;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.MaterialOrderListBean;
import com.branetra.marsmerchant.bean.MaterialPayBean;
import com.branetra.marsmerchant.customview.HSelector;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.adapter.MaterialOrderAdapter;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableNestedScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
@SuppressLint("ValidFragment")
public class MaterialOrderFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener {
    /**
     * The root view is kept between onCreateView calls, so the layout is inflated and bound only
     * once for each fragment instance.
     */
    private View view;
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pullScrollView)
    PullableNestedScrollView pullScrollView;
    @BindView(R.id.fo_pull)
    PullToRefreshLayout foPull;
    @BindView(R.id.no_data_rl)
    RelativeLayout noDataRl;
    @BindView(R.id.no_data_text)
    TextView noDataText;
    @BindView(R.id.no_data_image)
    ImageView noDataImage;
    /**
     * Status sent to the server. onCreateView reads it from the "type" argument, which overrides
     * any value set by the constructor.
     */
    private int type;
    private MaterialOrderAdapter adapter;
    /**
     * Page number last requested. Refreshes and reloads reset it to 1, and onLoadMore increments
     * it.
     */
    private int page = 1;

    public MaterialOrderFragment() {
    }

    @SuppressLint("ValidFragment")
    public MaterialOrderFragment(int type) {
        this.type = type;

    }


    /**
     * Also stores type in the arguments bundle, so that onCreateView can read it back later.
     */
    public static MaterialOrderFragment newInstance(int type) {
        MaterialOrderFragment fragment = new MaterialOrderFragment(type);
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Needs arguments that contain "type", as newInstance provides.
        type = getArguments().getInt("type");
        // Inflate the layout for this fragment
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_material_order, container, false);
            unbinder = ButterKnife.bind(this, view);
        }
        // A kept view may still be attached to an earlier container. It is detached so that the
        // caller can add it again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Runs on every onCreateView call. Each run installs a new adapter and loads page 1 again.
        initView();
        return view;
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter = new MaterialOrderAdapter(getContext()));
        foPull.setOnRefreshListener(this);
        // Handlers get a position and look up the order at that position in the adapter when the
        // handler runs.
        adapter.setOnHandlerListener(new MaterialOrderAdapter.OnHandlerListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getContext(), MaterialOrderDetailsActivity.class);
                intent.putExtra("id", adapter.getItem(position).getId());
                // Request code 10 is also used for PayActivity. onActivityResult reloads the list
                // when either screen returns result code 1.
                startActivityForResult(intent, 10);
            }

            @Override
            public void onCancel(final int position) {
                // Passes a prompt and a callback to HSelector.choose. The callback cancels the
                // order found at that position.
                HSelector.choose(getContext(), "您确认要取消该订单吗？", new HSelector.TransparentDialogListener.onClick() {
                    @Override
                    public void onClick() {
                        cancelOrder(adapter.getItem(position).getId());
                    }
                });
            }

            @Override
            public void onRemove(final int position) {
                HSelector.choose(getContext(), "您确认要删除该订单吗？", new HSelector.TransparentDialogListener.onClick() {
                    @Override
                    public void onClick() {
                        removeOrder(adapter.getItem(position).getId());
                    }
                });
            }

            @Override
            public void onPay(int position) {
                // Payment is looked up by the order's code, not by its id.
                getPayOrderInfo(adapter.getItem(position).getCode());
            }
        });
        // Sets the field to 1 before the first request, so later load-more calls count up from
        // page 1.
        getListData(type, page = 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == 1) {
            getListData(type, page = 1);
        }
    }

    /**
     * The page parameter is final and captured by the callback, so each reply is handled by the
     * page it asked for, not by the field's later value. For example, a reply for page 1 clears
     * the adapter before adding items, while a reply for page 3 only appends.
     */
    private void getListData(int status, final int page) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getContext(), PreUtils.SESSIONID));
        // Numbers are sent as strings; "" + 2 gives "2".
        param.put("page", "" + page);
        param.put("status", "" + status);
        HttpHelper.postString(getActivity(), "https://www.shop-service.example/merchant/app/material/orderList", param, "MaterialOrderFragment", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                MaterialOrderListBean materialOrder = new Gson().fromJson(result, new TypeToken<MaterialOrderListBean>() {
                }.getType());
                if (page == 1) {
                    adapter.clear();
                }
                adapter.addAll(materialOrder.getList());
                // Both the refresh and load-more indicators are finished with 0, whichever gesture
                // started the request.
                foPull.refreshFinish(0);
                foPull.loadmoreFinish(0);
                // Checks the adapter's total count, not this reply's list. An empty later page
                // therefore leaves the orders already shown in place.
                if (adapter.getCount() == 0) {
                    foPull.setVisibility(View.GONE);
                    noDataRl.setVisibility(View.VISIBLE);
                    noDataImage.setBackgroundResource(R.mipmap.no_message);
                    noDataText.setText("亲，你居然没有订单！");
                } else {
                    noDataRl.setVisibility(View.GONE);
                    foPull.setVisibility(View.VISIBLE);
                }


            }


        });
    }

    private void cancelOrder(String id) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getContext(), PreUtils.SESSIONID));
        param.put("id", id);
        HttpHelper.postString(getActivity(), "https://www.shop-service.example/merchant/app/material/cancelOrder", param, "MaterialOrderFragment", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // After a successful cancel the list starts over from page 1, so the changed order
                // shows its new state.
                getListData(type, page = 1);
            }


        });
    }

    private void removeOrder(String id) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getContext(), PreUtils.SESSIONID));
        param.put("id", id);
        HttpHelper.postString(getActivity(), "https://www.shop-service.example/merchant/app/material/removeOrder", param, "MaterialOrderFragment", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // After a removal the list also reloads from page 1 instead of deleting the row
                // locally.
                getListData(type, page = 1);
            }


        });
    }

    private void getPayOrderInfo(String code) {
        Map<String, String> param = new ArrayMap<>();
        // Reads the session id through the application context; the other requests use the
        // fragment's context.
        param.put("sessionid", PreUtils.getStringPreference(getActivity().getApplicationContext(), PreUtils.SESSIONID));
        param.put("code", code);

        HttpHelper.postString(getContext(), "https://www.shop-service.example/merchant/app/material/orderPay", param,
                "PayActivity", new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {

                        MaterialPayBean payBean = new Gson().fromJson(result, new TypeToken<MaterialPayBean>() {
                        }.getType());
                        Intent intent = new Intent(getContext(), PayActivity.class);
                        // The parsed bean is passed whole as the "payInfo" extra. PayActivity
                        // shares request code 10 with the details screen.
                        intent.putExtra("payInfo", payBean);
                        startActivityForResult(intent, 10);
                    }

                });
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        getListData(type, page = 1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // ++page updates the field before the call, so after page 1 the next load asks for page 2.
        getListData(type, ++page);
    }
}
