/*
 * Shows material orders in three swipeable tabs, each holding a MaterialOrderFragment created with
 * its own number, with tab labels taken from the pager adapter.
 */
package com.branetra.marsmerchant.view.activity.material;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.view.adapter.FragmentPagerAdapter1;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.util.ArrayList;
import java.util.List;

public class MaterialOrderActivity extends BaseActivty1 {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and binding must happen before initPager, which
        // uses viewPager and tabLayout.
        setContentView(R.layout.activity_materia_order);
        ButterKnife.bind(this);
        initPager();
    }

    /**
     * The back icon only closes this screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * The fragment and title lists are filled in the same order, so the fragments made with 0, 2
     * and 5 line up by index with the "all", "processing" and "completed" titles.
     */
    private void initPager(){
        List<Fragment> mListData = new ArrayList<>();
        List<String> mListStringData = new ArrayList<>();
        mListData.add(MaterialOrderFragment.newInstance(0));
        mListData.add(MaterialOrderFragment.newInstance(2));
        mListData.add(MaterialOrderFragment.newInstance(5));
        mListStringData.add("全部");
        mListStringData.add("处理中");
        mListStringData.add("已完成");
        FragmentPagerAdapter1 mAdapter = new FragmentPagerAdapter1(getSupportFragmentManager(), mListData, mListStringData);
        viewPager.setAdapter(mAdapter);
        // Linking after setAdapter lets the TabLayout build one tab per adapter page, labelled
        // from the adapter.
        tabLayout.setupWithViewPager(viewPager);
    }
}
