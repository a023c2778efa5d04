/*
 * Shows after-sales orders as four swipeable tabs. initView builds one SalesOrderFragment per
 * title, passes its index as the "type" argument, and hands the fragment and title lists to a
 * pager adapter that the tab bar follows.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.view.adapter.FragmentPagerAdapter1;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.branetra.marsmerchant.view.fragment.SalesOrderFragment;

import java.util.ArrayList;

public class AfterSalesOrderActivity extends BaseActivty1 {

    @BindView(R.id.title_back_btn)
    LinearLayout titleBackBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.afso_top_tabs)
    TabLayout afsoTopTabs;
    @BindView(R.id.afso_viewpage)
    ViewPager afsoViewpage;

    private FragmentPagerAdapter1 mAdapter;
    private SalesOrderFragment fragment;

    /**
     * The order of these titles sets the type each fragment gets, from index 0 for the first title
     * to 3 for the last.
     */
    private String[] mTextArray = new String[]{"全部","待处理","已同意","已拒绝"};

    /**
     * Kept parallel with arrayTypeList: entry i in each belongs to the same tab.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> arrayTypeList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sales_order);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleText.setText("售后订单");
        for (int i = 0; i < mTextArray.length; i++) {

            fragment = new SalesOrderFragment();
            Bundle bd = new Bundle();
            // The index goes in as a string, e.g. "2" for the third tab.
            bd.putString("type",""+i);
            fragment.setArguments(bd);
            fragments.add(fragment);
            arrayTypeList.add(mTextArray[i]);
        }
        mAdapter = new FragmentPagerAdapter1(getSupportFragmentManager(), fragments, arrayTypeList);
        afsoViewpage.setAdapter(mAdapter);
        // Linking after the adapter is set lets the tabs take their titles from it; fixed mode
        // makes all four tabs share the width without scrolling.
        afsoTopTabs.setupWithViewPager(afsoViewpage);
        afsoTopTabs.setTabMode(TabLayout.MODE_FIXED);
    }

    @OnClick(R.id.title_back_btn)
    public void onViewClicked() {
        finish();
    }
}
