/*
 * Shows one tab of group-buy orders for a single status, loading numbered pages from the server
 * into one list that the adapter displays. onCreate picks the status, and onCreateView inflates
 * and binds the view once and requests page 1. Pull-to-refresh, refresh() and the reload after a
 * delete all go back to page 1, while load-more asks for the next page. Each response clears the
 * list when it is for page 1, sends the response to the parent fragment's badges, appends the
 * items and redraws. The adapter is built on the first response and indexes this same list by
 * position.
 */
package com.branetra.marsmerchant.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import com.branetra.marsmerchant.bean.GroupOrderListBean;
import com.branetra.marsmerchant.customview.HSelector;
import com.branetra.marsmerchant.dialog.Logger;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.listener.OrderButtonListener;
import com.branetra.marsmerchant.utils.GsonUtils;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.order.GroupOrderDetailActivity;
import com.branetra.marsmerchant.view.adapter.GroupOrderAdapter;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 团购订单子界面
 */

@SuppressLint("ValidFragment")
public class GroupSubOrderFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener, OrderButtonListener {
	/**
	 * These five fields are filled by GroupSubOrderFragment_ViewBinding when ButterKnife.bind runs
	 * in onCreateView, and are null before that.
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
	 * One-based page number. A response for page 1 replaces the list contents, and any later page
	 * appends to them.
	 */
	private int page = 1;
	/**
	 * Cached so that later onCreateView calls reuse the inflated view and skip a second bind and
	 * first-page load.
	 */
	private View view;
	private GroupOrderAdapter orderAdapter;
	private String type;
	/**
	 * Sent as "status" with every list request; onCreate sets it once.
	 */
	private int status =0;
	/**
	 * Handed to the adapter by reference, so it is cleared and filled in place and never replaced.
	 */
	private List<GroupOrderListBean.ListBean> arrayList = new ArrayList<>();

	private GroupOrderFragment orderFragment;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is null when the fragment is not nested, and every use checks for that.
		orderFragment = (GroupOrderFragment) getParentFragment();
		// Mapped here, before the view's first load (initView), which would otherwise ask for
		// status 0.
		// Arguments must carry "type". It maps "0" to status 0, "1" to 3 and "2" to 4; any other
		// value leaves status 0.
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
					status = 4;
					break;

			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_sub_order, container, false);
			ButterKnife.bind(this, view);
			initView();
		} else {
			// A reused view can still sit in its previous container, and Android refuses to add a
			// view that already has a parent.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}

	private void initView() {
		if (orderFragment != null) {
			// Makes this fragment the parent's OrderButtonListener; onChange ignores the calls.
			orderFragment.setOrderButtonListener(this);
		}
		foPull.setOnRefreshListener(this);
		Logger.e("sdjasiojdoiasjd", "sdjaspojdpoajsdop");
		page = 1;
		getData(page, true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (orderAdapter == null) {
			// removeAll with the list itself clears every item.
			arrayList.removeAll(arrayList);
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		page = 1;
		getData(page, true);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// For example, after page 1 and two load-mores the field is 3 and the request asks for
		// page "3".
		page++;
		getData(page, true);
	}

	/**
	 * The page parameter hides the field, and the callback uses this captured value, so a page-1
	 * response still clears the list even if the field has moved on since.
	 */
	private void getData(final int page, final boolean is_refresh) {
		Map<String, String> param = new ArrayMap<>();
		param.put("sessionid", PreUtils.getStringPreference(getContext(), PreUtils.SESSIONID));
		param.put("page", "" + page);
		param.put("status", "" + status);
		HttpHelper.postString(getContext(), "https://merchant-api.example/merchant/app/group/groupOrderList", param, "SubOrderFragment", new HttpHelper.HttpResult() {
			@Override
			public void onSuccess(String result) {
				GroupOrderListBean data = GsonUtils.fromJson(result, GroupOrderListBean.class);
				if (page == 1) {
					arrayList.removeAll(arrayList);
				}
				if (orderFragment != null) {
					orderFragment.setBadgeData(data);
				}
				// Items are appended in the order the server returns them.
				arrayList.addAll(data.getList());
				setData(is_refresh);
			}
		});
	}

	private void setData(boolean is_refresh) {
		// Built on the first response only, so the click listeners are set up once.
		if (orderAdapter == null) {
			orderAdapter = new GroupOrderAdapter(getContext(), arrayList);
			foListview.setAdapter(orderAdapter);
			orderAdapter.setOrderOnclickListener(new GroupOrderAdapter.OrderOnclickListener() {
				@Override
				public void onItemClick(int position) {
					Intent intent = new Intent(getActivity(), GroupOrderDetailActivity.class);
					// The position is read against arrayList, the same list the adapter shows.
					intent.putExtra("id", arrayList.get(position).getId());
					startActivity(intent);
				}

				@Override
				public void onRemove(final int position) {
					HSelector.choose(getContext(), "您确认要删除此订单吗？", new HSelector.TransparentDialogListener.onClick() {
						@Override
						public void onClick() {
							// The id is looked up when the user confirms, not when the dialog
							// opens.
							deleteOrder(arrayList.get(position).getId());
						}
					});
				}
			});
		}
		// After a delete the value is false, so the pull layout's finish calls are skipped.
		if (is_refresh) {
			foPull.loadmoreFinish(0);
			foPull.refreshFinish(0);
		}
		orderAdapter.notifyDataSetChanged();
		// With no items, the list is hidden and the no-order placeholder is shown in its place.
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
	public void onChange(String expense_type) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void deleteOrder(String id) {
		Map<String, String> param = new ArrayMap<>();
		param.put("sessionid", PreUtils.getStringPreference(getContext(), PreUtils.SESSIONID));
		param.put("id", id);
		HttpHelper.postString(getContext(), "https://merchant-api.example/merchant/app/group/delOrder", param, "SubOrderFragment", new HttpHelper.HttpResult() {
			@Override
			public void onSuccess(String result) {
				WinToast.toast(getContext(), "删除成功");
				// Reloads from page 1 so the deleted order leaves the list.
				page = 1;
				getData(page, false);
			}
		});
	}


	/**
	 * Lets outside code reload the first page, with the same effect as a pull-to-refresh.
	 */
	public void refresh() {
		page = 1;
		getData(page, true);
	}
}
