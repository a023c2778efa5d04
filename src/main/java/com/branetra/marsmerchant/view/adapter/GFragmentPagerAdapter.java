package com.branetra.marsmerchant.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.branetra.marsmerchant.bean.AllCategroyBean;

import java.util.ArrayList;

/**
 * The goods manager's pages: one product list per category, the tab titled with the category's
 * name. The manager builds a new adapter with new fragments on every resume; a state adapter
 * drops the old fragments, so a tab never shows another category's list after categories change.
 */
public class GFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<Fragment> fragments;
    private final ArrayList<AllCategroyBean> categories;

    public GFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<AllCategroyBean> categories) {
        super(fm);
        this.fragments = fragments;
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getCat_name();
    }
}
