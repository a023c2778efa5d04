/*
 * Shows a paged grid of materials with sort tabs, a category filter and a cart badge. Every load
 * goes through getData, which posts the page, sort order and category id. On success it clears the
 * adapter for page 1 or appends for later pages, then toggles the empty view and updates the badge
 * from the same response. page, orderBy and categoryId are shared state: each tab, the category
 * result, pull-to-refresh and onResume reset page to 1, while load-more increments it.
 */
package com.branetra.marsmerchant.view.activity.material;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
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
import com.branetra.marsmerchant.bean.MaterialBean;
import com.branetra.marsmerchant.bean.MaterialCategoryBean;
import com.branetra.marsmerchant.customview.MyGridView;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.adapter.MaterialListAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.pulltorefresh_lib.PullableScrollView;
import com.branetra.pulltorefresh_lib.SuccessView;

import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

public class MaterialListAty extends BaseActivty1 implements PullToRefreshLayout.OnRefreshListener {
    @BindView(R.id.ivShopCar)
    ImageView ivShopCar;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_orderList)
    TextView tvOrderList;

    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.pull_icon)
    ImageView pullIcon;
    @BindView(R.id.refreshing_icon)
    ImageView refreshingIcon;
    @BindView(R.id.state_iv)
    ImageView stateIv;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.successview)
    SuccessView successview;
    @BindView(R.id.pullup_icon)
    ImageView pullUpIcon;
    @BindView(R.id.loading_icon)
    ImageView loadingIcon;
    @BindView(R.id.loadstate_tv)
    TextView loadstateTv;
    @BindView(R.id.loadstate_iv)
    ImageView loadstateIv;
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @BindView(R.id.refreshView)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    PullableScrollView scrollView;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.no_data_image)
    ImageView noDataImage;
    @BindView(R.id.no_data_text)
    TextView noDataText;
    @BindView(R.id.no_data_rl)
    RelativeLayout noDataRl;
    @BindView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_sale)
    TextView tvSale;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.pull_title_bg)
    ImageView pullTitleBg;

    private MaterialListAdapter adapter;
    private QBadgeView shopCarNumberBadge;
    /**
     * The next page to request; it is reset to 1 whenever the sort, category or screen state
     * changes, and only onLoadMore increments it.
     */
    private int page = 1;
    /**
     * "0" is sent as cat_id until a category is picked.
     */
    private String categoryId = "0";
    /**
     * The sort order sent as order; the tv_new tab selects 5 and the tv_sale tab selects 6.
     */
    private int orderBy = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_list);
        ButterKnife.bind(this);
        refreshLayout.setOnRefreshListener(this);
        gridView.setAdapter(adapter = new MaterialListAdapter(this));
        shopCarNumberBadge = new QBadgeView(this);
        // The badge is attached to the cart icon, and every successful list load refreshes its
        // number.
        shopCarNumberBadge.bindTarget(ivShopCar).setShowShadow(false);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, MaterialDetailsActivity.class);
                // The grid position indexes straight into the adapter's data, so the clicked tile
                // opens the detail screen for that item's id.
                intent.putExtra("id", adapter.getAllData().get(i).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading page 1 on every resume keeps the list and cart badge current after returning
        // from details, cart or orders, and it is also the first load after onCreate.
        getData(page = 1, orderBy, categoryId,false);
    }

    /**
     * page is a final parameter, so the callback checks the page that was requested rather than
     * this.page, which may change before the response arrives.
     */
    private void getData(final int page, int orderBy, String categoryId,boolean is_refresh) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
        param.put("page", "" + page);
        param.put("order", "" + orderBy);
        param.put("cat_id", categoryId);
        HttpHelper.postString(this, "https://www.shop-api.example/merchant/app/material/getList", param, MaterialListAty.class.getSimpleName(), new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                MaterialBean materialBean = (MaterialBean) JsonUtils.jsonToObject(result, MaterialBean.class);
                // A first page replaces the list and later pages append, so after pages 1 and 2
                // load, the adapter holds both pages' items in order.
                if (page == 1) {
                    adapter.clear();
                }
                adapter.addAll(materialBean.getList());
                setData(is_refresh);
                shopCarNumberBadge.setBadgeNumber(materialBean.getCart_number());
            }
        });
    }

    /**
     * Stops both the refresh and load-more indicators, whichever one started the request, then
     * shows the grid, or the empty-state panel when the adapter holds no items.
     */
    private void setData(boolean is_refresh) {
            refreshLayout.refreshFinish(0);
            refreshLayout.loadmoreFinish(0);
            if (adapter.getCount()==0){
                refreshLayout.setVisibility(View.GONE);
                noDataRl.setVisibility(View.VISIBLE);
                noDataImage.setBackgroundResource(R.mipmap.no_message);
                noDataText.setText("亲，暂时没有原材料信息！");
            }else {
                noDataRl.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
    }

    @OnClick({R.id.img_back, R.id.tv_orderList,R.id.tv_new, R.id.tv_sale, R.id.tv_category,R.id.ivShopCar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_orderList:
                startActivity(new Intent(context, MaterialOrderActivity.class));
                break;
            case R.id.tv_new:
                orderBy = 5;
                tvNew.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                tvSale.setTextColor(ContextCompat.getColor(context, R.color.colorTextGray));
                // Changing the sort restarts from page 1 so pages of different orderings are not
                // mixed.
                this.page = 1;
                getData(page, orderBy, categoryId,false);
                break;
            case R.id.tv_sale:
                orderBy = 6;
                tvNew.setTextColor(ContextCompat.getColor(context, R.color.colorTextGray));
                tvSale.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                this.page = 1;
                getData(page, orderBy, categoryId,false);
                break;
            case R.id.tv_category:
                Intent intent = new Intent(context, MaterialCategoryActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.ivShopCar:
                startActivity(new Intent(context, MaterialCarActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            // The category screen returns a list in the categorys extra, and the second entry
            // supplies the label and id, so the list must hold at least two items.
            List<MaterialCategoryBean> categoryBeans = (List<MaterialCategoryBean>) data.getSerializableExtra("categorys");
            tvCategory.setText(categoryBeans.get(1).getCat_name());
            categoryId = categoryBeans.get(1).getId();
            this.page = 1;
            getData(page, orderBy, categoryId, false);
        }


    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        this.page = 1;
        getData(page, orderBy, categoryId,false);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Load-more asks for the next page; on success the results are appended because page is no
        // longer 1.
        this.page += 1;
        getData(page, orderBy, categoryId,false);
    }
}
