/*
 * Hosts four fragments in main_frame and switches between them with the home, order and set tabs.
 * The order tab and the start screen show OrderFragment or GroupOrderFragment depending on the
 * stored CATEGORY_ID, and only "2" selects the group-buy one. now holds the shown index, and
 * replaceFragment performs each swap, removing the old fragment. Category "1" also starts
 * AutoPrintReceiptsService, an update check starts on create, and Back sends the user to the home
 * screen instead of closing the activity.
 */
package com.branetra.marsmerchant.view.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.BottmTabView;
import com.branetra.marsmerchant.service.AutoPrintReceiptsService;
import com.branetra.marsmerchant.utils.HUtil;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.UpdateManager;
import com.branetra.marsmerchant.view.base.BaseActivty;
import com.branetra.marsmerchant.view.fragment.GroupOrderFragment;
import com.branetra.marsmerchant.view.fragment.HomeFragment;
import com.branetra.marsmerchant.view.fragment.OrderFragment;
import com.branetra.marsmerchant.view.fragment.SetFragment;

import java.util.ArrayList;

/**
 * 主页
 */
public class MainActivity extends BaseActivty {
    @BindView(R.id.main_frame)
    FrameLayout mainFrame;
    @BindView(R.id.main_tab_home)
    BottmTabView mainTabHome;
    @BindView(R.id.main_tab_packet)
    BottmTabView mainTabPacket;
    @BindView(R.id.main_tab_order)
    BottmTabView mainTabOrder;
    @BindView(R.id.main_tab_set)
    BottmTabView mainTabSet;
    @BindView(R.id.daohanglan)
    View daohanglan;
    @BindView(R.id.main_linear_view)
    LinearLayout mainLinearView;


    /**
     * Built once in initView by getFragments; setFragment indexes into it with the fixed positions
     * 0 to 3, and the same instances are reused on every switch.
     */
    private ArrayList<Fragment> fragments;
    private String tag;
    /**
     * Index of the fragment on screen, or -1 before the first setFragment; it decides between
     * adding the first fragment and swapping from the current one.
     */
    private int now = -1;
    private int orderNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initView();
        setListener();
        UpdateManager.getInstance().startCheck();
    }

    /**
     * The body is empty and super is not called, so the activity saves no state, fragments
     * included. After recreation nothing is restored, and initView adds fresh fragments starting
     * from now = -1.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * 初始化view
     */
    private void initView() {
        fragments = getFragments();
        // The home tab gets theme_color while order and set get tab_grey, and the order tab is the
        // one marked selected below.
        mainTabHome.setResource(R.mipmap.ic_home_normal, R.mipmap.ic_home_focus,
                getApplication().getResources().getString(R.string.tab_home), R.color.theme_color);
        mainTabOrder.setResource(R.mipmap.ic_order_normal, R.mipmap.ic_order_focus,
                getApplication().getResources().getString(R.string.tab_order), R.color.tab_grey);
        mainTabSet.setResource(R.mipmap.ic_my_normal, R.mipmap.ic_my_focus,
                getApplication().getResources().getString(R.string.tab_set), R.color.tab_grey);

        mainTabHome.setStatus(false);
        mainTabOrder.setStatus(true);
        mainTabSet.setStatus(false);

        // Only "2" chooses index 2; "1" and any other value both choose index 1.
        if (TextUtils.equals("1", PreUtils.getStringPreference(context, PreUtils.CATEGORY_ID))) {
            setFragment(1);
        } else if (TextUtils.equals("2", PreUtils.getStringPreference(context, PreUtils.CATEGORY_ID))) {
            setFragment(2);//团购
        } else {
            setFragment(1);
        }
        // The order screen uses dark status-bar icons; the home tab switches them off with false.
        HUtil.setDarkStatusIcon(this, true);
        // The receipt-printing service is started only for category "1", once per onCreate.
        if (TextUtils.equals("1", PreUtils.getStringPreference(context, PreUtils.CATEGORY_ID))) {
            Intent intent = new Intent(this, AutoPrintReceiptsService.class);
            startService(intent);
        }
    }

    /**
     * 设置底部标签监听
     */
    private void setListener() {
        // Each listener marks its own tab selected and the other two not, then swaps the fragment,
        // then sets the status-bar icon style.
        mainTabHome.setOnClickListener(new BottmTabView.OnClickListener() {
            @Override
            public void OnClick() {
                mainTabHome.setStatus(true);
                mainTabOrder.setStatus(false);
                mainTabSet.setStatus(false);
                setFragment(0);
                HUtil.setDarkStatusIcon(MainActivity.this, false);
            }
        });
        mainTabOrder.setOnClickListener(new BottmTabView.OnClickListener() {
            @Override
            public void OnClick() {
                mainTabHome.setStatus(false);
                mainTabOrder.setStatus(true);
                mainTabSet.setStatus(false);
                // The category is re-read on every click, so a preference changed since onCreate
                // is honoured here.
                if (TextUtils.equals("1", PreUtils.getStringPreference(context, PreUtils.CATEGORY_ID))) {
                    setFragment(1);
                } else if (TextUtils.equals("2", PreUtils.getStringPreference(context, PreUtils.CATEGORY_ID))) {
                    setFragment(2);//团购
                } else {
                    setFragment(1);
                }
                HUtil.setDarkStatusIcon(MainActivity.this, true);

            }
        });

        mainTabSet.setOnClickListener(new BottmTabView.OnClickListener() {
            @Override
            public void OnClick() {
                mainTabHome.setStatus(false);
                mainTabOrder.setStatus(false);
                mainTabSet.setStatus(true);
                setFragment(3);
                HUtil.setDarkStatusIcon(MainActivity.this, true);
            }
        });
    }

    /**
     * 替换fragment
     *
     * @param now
     * @param traget
     * @param layout
     * @param tag
     */
    protected void replaceFragment(Fragment now, Fragment traget, int layout, String tag, boolean isRefresh) {
        // With no current fragment the target is simply added. Otherwise the current one is
        // removed when isRefresh is true or hidden when it is false, and the target is shown if
        // already added or added under tag if not. Every call in this file passes true, so a
        // removed fragment is re-added from its list instance the next time its tab is picked.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (now == null) {
            fragmentTransaction.add(layout, traget, tag);
        } else {
            if (traget.isAdded()) {
                if (isRefresh) {
                    fragmentTransaction.remove(now).show(traget);
                } else {
                    fragmentTransaction.hide(now).show(traget);
                }
            } else {
                if (isRefresh) {
                    fragmentTransaction.remove(now).add(layout, traget, tag);
                } else {
                    fragmentTransaction.hide(now).add(layout, traget, tag);
                }
            }
        }
        // commit only schedules the transaction; the swap runs later on the main thread, not
        // before this returns.
        fragmentTransaction.commit();
    }

    /**
     * 清除所有fragment
     */
    public void clearAllFragment() {
        // Popping inclusively to the first entry empties the whole back stack; replaceFragment
        // never adds to the back stack, so tab switches leave nothing here to pop.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack(getSupportFragmentManager()
                    .getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * 释放
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 设置fragment
     *
     * @param postion
     */
    public void setFragment(int postion) {
        // A repeat call with the current position does nothing. The tag is the position as text,
        // so setFragment(2) adds GroupOrderFragment under "2".
        if (now == -1) {
            replaceFragment(null, fragments.get(postion), R.id.main_frame, "" + postion, true);
        } else if (now != postion) {
            replaceFragment(fragments.get(now), fragments.get(postion), R.id.main_frame, "" + postion, true);
        }
        now = postion;
    }

    /**
     * 设置fragments 列表
     * 0--HomeFragment(首页)
     * 1--OrderFragment(我的订单)
     * 2--GroupOrderFragment(团购订单)
     * 3--SetFragment(个人设置)
     */
    private ArrayList<Fragment> getFragments() {
        // The order must match the indices that setFragment callers use; both order fragments
        // receive the tab_order title.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance(getApplication().getResources().getString(R.string.tab_home)));
        fragments.add(OrderFragment.newInstance(getApplication().getResources().getString(R.string.tab_order)));
        fragments.add(GroupOrderFragment.newInstance(getApplication().getResources().getString(R.string.tab_order)));
        fragments.add(SetFragment.newInstance(getApplication().getResources().getString(R.string.tab_set)));
        return fragments;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // On the first Back event the home-screen intent is started and the event is
                // consumed, so this activity stays alive in the background; repeated events from
                // holding Back get the default handling.
                if (event.getRepeatCount() == 0) {
                    Intent intenn = new Intent();
                    intenn.setAction(Intent.ACTION_MAIN);
                    intenn.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intenn);
                    return true;
                } else return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    public void setBottom(int orderNum) {
    }

}
