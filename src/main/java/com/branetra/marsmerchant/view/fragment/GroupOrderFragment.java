/*
 * Hosts a three-tab order screen: a ViewPager of GroupSubOrderFragment pages, each given its tab
 * index as its "type" argument, with tabs linked to the pager and count badges on the second and
 * third tabs. The view is inflated once and cached. The current page's refresh is called whenever
 * a page is selected and when the view is created. A public static field holds the most recently
 * created instance, which lets other code call methods such as setBadgeData.
 */
package com.branetra.marsmerchant.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.GroupOrderListBean;
import com.branetra.marsmerchant.listener.OrderButtonListener;
import com.branetra.marsmerchant.view.adapter.FragmentPagerAdapter1;

import java.util.ArrayList;

import q.rorbin.badgeview.QBadgeView;

public class GroupOrderFragment extends Fragment {

    /**
     * Set in onCreate to the latest instance.
     */
    public static GroupOrderFragment groupOrderFragment;
    @BindView(R.id.fo_top_tabs)
    TabLayout foTopTabs;
    @BindView(R.id.fo_viewpage)
    ViewPager foViewpage;
    public OrderButtonListener orderButtonListener;

    private View view;
    private FragmentPagerAdapter1 mAdapter;
    /**
     * getFragments replaces these labels before any tab is built.
     */
    private String[] mTextArray = {"全部", "待收货", "待评价"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> arrayTypeList = new ArrayList<>();
    /**
     * Index of the selected page, kept so onCreateView can refresh the right page.
     */
    private int nowPosition = 0;
    private GroupSubOrderFragment fragment;
    private QBadgeView badgeWait;
    private QBadgeView badgeRun;

    public static GroupOrderFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("ARGS", content);
        GroupOrderFragment fragment = new GroupOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupOrderFragment = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view is reused instead of inflated again; binding and initView run only for a
        // new view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_group_order, container, false);
            ButterKnife.bind(this, view);
            initView();
        } else {
            // When the cached view still has a parent, that parent is emptied, the view is added
            // back and the parent is returned, which skips the page refresh below.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
                parent.addView(view);
                return parent;
            }
        }
        ((GroupSubOrderFragment) fragments.get(nowPosition)).refresh();
        return view;
    }

    private void initView() {
        // badges on the second and third tabs
        badgeWait = new QBadgeView(getContext());
        badgeRun = new QBadgeView(getContext());
        getFragments();
        // Only page selection has an effect: it records the new index and refreshes that page.
        foViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                nowPosition = position;
                ((GroupSubOrderFragment) fragments.get(position)).refresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Rebuilds the three pages from scratch: page i gets type "i" (0, 1, 2) and the label at index
     * i, then the pager, tabs and badges are wired. The badges must exist before this runs, and
     * initView creates them first.
     */
    private void getFragments() {
        fragments.clear();
        arrayTypeList.clear();
        mTextArray = new String[]{"全部", "待核销", "待评价"};
        for (int i = 0; i < mTextArray.length; i++) {
            fragment = new GroupSubOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", i + "");
            fragment.setArguments(bundle);
            fragments.add(fragment);
            arrayTypeList.add(mTextArray[i]);
        }
        // The pages are this fragment's children, so each page's getParentFragment() is this one.
        mAdapter = new FragmentPagerAdapter1(getChildFragmentManager(), fragments, arrayTypeList);
        foViewpage.setAdapter(mAdapter);
        foTopTabs.setupWithViewPager(foViewpage);
        foTopTabs.setTabMode(TabLayout.MODE_FIXED);
        // The TabLayout's first child holds the tab views, so its children 1 and 2 are the second
        // and third tabs; setupWithViewPager must have created the tabs before this.
        badgeWait.bindTarget(((ViewGroup) foTopTabs.getChildAt(0)).getChildAt(1));
        badgeRun.bindTarget(((ViewGroup) foTopTabs.getChildAt(0)).getChildAt(2));
        // Both badges start at 0 until setBadgeData supplies counts.
        badgeWait.setBadgeNumber(0);
        badgeRun.setBadgeNumber(0);
    }

    /**
     * The pages are this fragment's children and are destroyed with it, so when MainActivity adds
     * it again it builds its view and pages anew.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached view makes the next onCreateView inflate and bind afresh.
        view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setOrderButtonListener(OrderButtonListener orderButtonListener) {
        this.orderButtonListener = orderButtonListener;
    }

    /**
     * getCountNoUse goes to the second tab's badge and getCountNoCom to the third's; the badges
     * only exist after initView has run.
     */
    public void setBadgeData(GroupOrderListBean order) {
        badgeWait.setBadgeNumber(order.getCountNoUse());
        badgeRun.setBadgeNumber(order.getCountNoCom());
        try {
            // Marks the selected tab's custom view as selected again; if that tab has no custom
            // view, the exception is caught and printed.
            foTopTabs.getTabAt(foTopTabs.getSelectedTabPosition()).getCustomView().setSelected(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
