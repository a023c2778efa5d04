/*
 * Shows comments in three tabs (all, positive, negative) backed by one CommentsFragment each. Each
 * fragment is told which list to show through a "type" argument equal to its tab index. The
 * fragments and tab titles go into a pager adapter, and the TabLayout is then tied to the
 * ViewPager.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.view.adapter.FragmentPagerAdapter1;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.branetra.marsmerchant.view.fragment.CommentsFragment;

import java.util.ArrayList;

public class AllCommentActivity extends BaseActivty1 {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_back_btn)
    LinearLayout titleBackBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.top_tabs)
    TabLayout topTabs;
    @BindView(R.id.viewpage)
    ViewPager viewpage;

    // 声明ArrayList类型的变量
    private ArrayList<Fragment> fragments;
    private ArrayList<String> arrayTypeList;
    /**
     * A tab title's position in this array becomes that tab's "type" argument, so the order here
     * fixes which list each tab loads.
     */
    private String[] mTextArray = {"全部","好评","差评"};
    private FragmentPagerAdapter1 mAdapter;
    /**
     * Reassigned on every loop pass, so after initView it only refers to the last tab's fragment.
     */
    private CommentsFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comment);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        fragments = new ArrayList<Fragment>();
        arrayTypeList = new ArrayList<String>();
        titleBack.setBackgroundResource(R.mipmap.pic18);
        titleText.setText("全部评论");
        for (int i = 0; i < mTextArray.length; i++) {
            fragment = new CommentsFragment();
            //传递评论类型
            Bundle bd = new Bundle();
            // The index is passed as a string: "0" for all, "1" for positive, "2" for negative.
            bd.putString("type", ""+i);
            fragment.setArguments(bd);
            fragments.add(fragment);
            arrayTypeList.add(mTextArray[i]); //添加标签
        }
        mAdapter = new FragmentPagerAdapter1(getSupportFragmentManager(), fragments, arrayTypeList);
        viewpage.setAdapter(mAdapter);
        // Must run after setAdapter, because TabLayout builds its tabs from the pager's adapter,
        // one per page.
        topTabs.setupWithViewPager(viewpage);
        // Fixed mode spreads the three tabs evenly across the width instead of letting them
        // scroll.
        topTabs.setTabMode(TabLayout.MODE_FIXED);
    }

    @OnClick(R.id.title_back_btn)
    public void onViewClicked() {
        finish();
    }
}
