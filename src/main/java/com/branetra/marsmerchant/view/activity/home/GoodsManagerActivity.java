/*
 * Shows the merchant's product categories as scrollable tabs, one CommondityFragment per category,
 * and reloads them from getAllCategory on every resume so changes made on other screens appear on
 * return. When the server returns no categories, an empty-state panel with an add-category button
 * replaces the tabs. The footer buttons open category management, going through GoodsGuideActivity
 * the first time, or an add-product screen. Which add-product screen opens depends on the stored
 * CATEGORY_ID.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.AllCategroyBean;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.adapter.GFragmentPagerAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.branetra.marsmerchant.view.fragment.CommondityFragment;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品管理
 */
public class GoodsManagerActivity extends BaseActivty1 {
    @BindView(R.id.title_back_btn)
    LinearLayout titleBackBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.imageView6)
    ImageView imageView6;
    @BindView(R.id.textView19)
    TextView textView19;
    @BindView(R.id.tv_add_class)
    TextView tvAddClass;
    @BindView(R.id.agm_relative_data_null)
    RelativeLayout agmRelativeDataNull;
    @BindView(R.id.agm_top_tabs)
    TabLayout agmTopTabs;
    @BindView(R.id.agm_viewpage)
    ViewPager agmViewpage;
    @BindView(R.id.agm_classified_commodity)
    LinearLayout agmClassifiedCommodity;
    @BindView(R.id.agm_classified_managementText)
    TextView agmClassifiedManagementText;
    @BindView(R.id.agm_add_commodityText)
    TextView agmAddCommodityText;

    /**
     * Kept in step with arrayTypeList by index: fragment i shows category i, and both lists go to
     * the pager adapter together.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private GFragmentPagerAdapter mAdapter;
    private CommondityFragment fragment;
    private ArrayList<AllCategroyBean> arrayTypeList = new ArrayList<>();
    private AllCategroyBean allCategroyBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_manager);
        ButterKnife.bind(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        getData();
        initView();
    }

    private void getData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        HttpHelper.postString(this, "https://www.merchant.example/merchant/app/product/getAllCategory", map, "GoodsManagerActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // Only the exact text "[]" selects the empty state; any other response is parsed,
                // and a parse error leaves the list view visible without new tabs.
                if (!result.equals("[]")) {//判断是否有分类  显示
                    try {
                        agmRelativeDataNull.setVisibility(View.GONE);
                        agmClassifiedCommodity.setVisibility(View.VISIBLE);
                        // Removing the list from itself clears it, so each resume rebuilds the
                        // categories from scratch.
                        arrayTypeList.removeAll(arrayTypeList);
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            AllCategroyBean allCategroyBean = new AllCategroyBean();
                            allCategroyBean.setCat_name(jsonObject.getString("cat_name"));
                            // Each category needs string "cat_name" and "id" keys; a missing key
                            // throws and skips setData.
                            allCategroyBean.setId(jsonObject.getString("id"));
                            arrayTypeList.add(allCategroyBean);
                        }
                        // The tabs are rebuilt only after the whole array has parsed.
                        setData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {//没有分类  显示
                    agmRelativeDataNull.setVisibility(View.VISIBLE);
                    agmClassifiedCommodity.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setData() {
        // New fragment instances are created on every reload instead of reusing the earlier ones.
        fragments.removeAll(fragments);
        //开始遍历分类数据  一个分类创建一个fragment展示
        for (int count = 0; arrayTypeList.size() > count; count++) {
            fragment = new CommondityFragment();
            Bundle bd = new Bundle();
            // Each fragment receives its category id under the argument "id".
            bd.putString("id", arrayTypeList.get(count).getId());
            fragment.setArguments(bd);
            fragments.add(fragment);
        }
        initEvent();
    }

    private void initView() {
        titleText.setText("商品管理");
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // A new adapter is set on each reload, so the pager shows the freshly built fragment list.
        mAdapter = new GFragmentPagerAdapter(getSupportFragmentManager(), fragments, arrayTypeList);
        agmViewpage.setAdapter(mAdapter);
        agmTopTabs.setupWithViewPager(agmViewpage);//将TabLayout和VeiwPager 绑定
        // Scrollable mode keeps tabs usable when there are more categories than fit across the
        // screen.
        agmTopTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @OnClick({R.id.title_back_btn, R.id.tv_add_class,R.id.agm_classified_managementText, R.id.agm_add_commodityText})
    public void onViewClicked(View view){
        switch (view.getId()){
            case  R.id.title_back_btn://返回
                finish();
                break;
            case R.id.tv_add_class://添加分类
                Intent intent1 = new Intent(GoodsManagerActivity.this, AddClassActivity.class);
                intent1.putExtra("type", "add");
                startActivity(intent1);
                break;
            case R.id.agm_classified_managementText://分类管理
                String guide = PreUtils.getStringPreference(this, PreUtils.CLASSMANAGEGUIDE);
                // An empty CLASSMANAGEGUIDE means the guide has not been dismissed yet;
                // GoodsGuideActivity stores "class" there, after which taps go straight to
                // ClassManageActivity.
                if (TextUtils.isEmpty(guide)) {//未进入页面
                    Intent intent5 = new Intent(GoodsManagerActivity.this, GoodsGuideActivity.class);
                    intent5.putExtra("type", "class");
                    startActivity(intent5);
                } else {//进入页面后
                    Intent intent5 = new Intent(GoodsManagerActivity.this, ClassManageActivity.class);
                    intent5.putExtra("type", "add");
                    startActivity(intent5);
                }
                break;
            case R.id.agm_add_commodityText://添加商品
                Intent  intent;
                // A stored CATEGORY_ID of "2" opens the group product screen; any other value,
                // including none, opens the single product screen.
                if (TextUtils.equals("2",PreUtils.getStringPreference(context,PreUtils.CATEGORY_ID))) {
                    intent = new Intent(context, AddGroupCommondityActivity.class);
                }else{  //直接跳转单品
                    intent = new Intent(context, AddCommondityActivity.class);
                }
                intent.putExtra("type", "add");
                startActivity(intent);
                break;
        }

    }
}
