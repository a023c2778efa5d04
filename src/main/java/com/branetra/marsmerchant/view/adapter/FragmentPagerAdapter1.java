package com.branetra.marsmerchant.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of a ViewPager, one given fragment each, with the titles a TabLayout shows. A page is added
 * when the pager needs it and removed when the pager lets it go, so a new adapter over new
 * fragments never brings back the pages of an earlier one. The visible page hears
 * setUserVisibleHint(true) only once it is added, so it has its context and arguments when it
 * loads.
 */
public class FragmentPagerAdapter1 extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private final List<Fragment> fragments;
    private final List<String> titles;
    private FragmentTransaction transaction;
    private Fragment primary;
    private Fragment pendingPrimary;

    public FragmentPagerAdapter1(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (fragment != primary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        begin().add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        begin().remove((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        pendingPrimary = (Fragment) object;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
        if (pendingPrimary != null && pendingPrimary != primary && pendingPrimary.isAdded()) {
            if (primary != null) {
                primary.setMenuVisibility(false);
                primary.setUserVisibleHint(false);
            }
            primary = pendingPrimary;
            primary.setMenuVisibility(true);
            primary.setUserVisibleHint(true);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    private FragmentTransaction begin() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        return transaction;
    }
}
