package com.branetra.marsmerchant.view.adapter;

import android.view.View;

import java.util.List;

/**
 * Pages of already inflated views (the two statistics cards): the guide's pager adapter under the
 * name the statistics screen uses.
 */
public class FSAdapter extends ViewPagerAdpater {

    public FSAdapter(List<View> views) {
        super(views);
    }
}
