/*
 * Shows the merchant order screen in two modes picked by a radio group, with expense_type set to 1
 * or 2. Each mode switch rebuilds a set of SubOrderFragment pages in a ViewPager tied to a
 * TabLayout, and each page gets its tab index as "type" plus the mode. getBadgeData fetches user
 * info, stores it, and turns its order counts into two top dots (through setTopDot) and two
 * QBadgeViews on the second and third tabs. A print switch connects or closes the shared
 * MerchantApplication.socket, and onResume syncs the switch with that socket's connection state.
 * initView must create the badges before getFragments binds them to tab views.
 */
package com.branetra.marsmerchant.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.application.MerchantApplication;
import com.branetra.marsmerchant.bean.UserInfoBean;
import com.branetra.marsmerchant.listener.OrderButtonListener;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.print.PrintUtil;
import com.branetra.marsmerchant.view.adapter.FragmentPagerAdapter1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

/**
 * 订单中心
 */
public class OrderFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Assigned in onCreate, so it holds the most recently created instance; getInstance returns
     * null until some instance has passed onCreate.
     */
    public static OrderFragment orderFragment;
    @BindView(R.id.rb_user_msg)
    RadioButton rbUserMsg;
    @BindView(R.id.rb_sys_notice_msg)
    RadioButton rbSysNoticeMsg;
    @BindView(R.id.radio_group_msg)
    RadioGroup radioGroupMsg;
    @BindView(R.id.fo_top_tabs)
    TabLayout foTopTabs;
    @BindView(R.id.fo_viewpage)
    ViewPager foViewpage;
    @BindView(R.id.view_dot_daodian)
    View dotDaoDian;
    @BindView(R.id.view_dot_songhuo)
    View dotSongHuo;
    @BindView(R.id.order_switch_print)
    SwitchCompat switchPrint;
    /**
     * Bound in getFragments to the second tab (badgeWait) and the third tab (badgeRun); reset to 0
     * on each rebuild until getBadgeData sets real counts.
     */
    private QBadgeView badgeWait;
    private QBadgeView badgeRun;
    private FragmentPagerAdapter1 mAdapter;
    private SubOrderFragment fragment;
    private View view;
    Unbinder unbinder;
    /**
     * Count behind dotSongHuo, from the last getBadgeData; it starts at 0, so the first setTopDot
     * shows no dots.
     */
    private int songhuoNUmber;
    /**
     * Count behind dotDaoDian, taken from getStoreAll in getBadgeData.
     */
    private int daodianNUmber;
    /**
     * Initial labels only; getFragments replaces the array for the current mode before any tab is
     * built.
     */
    private String[] mTextArray = {"全部", "待收货", "待评价"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> arrayTypeList = new ArrayList<>();
    /**
     * 1 selects the four-tab set, and any other value the three-tab set; it is also sent to every
     * page as a string.
     */
    private int expense_type = 1;
    public OrderButtonListener orderButtonListener;
    private int nowPosition;
    /**
     * Passed to setTopDot: true allows only dotDaoDian to show, false only dotSongHuo.
     */
    private boolean showSongHuo = true;

    /**
     * The content string is stored under "ARGS"; nothing in this class reads it back.
     */
    public static OrderFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("ARGS", content);

        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderFragment = this;
    }

    public static OrderFragment getInstance() {
        return orderFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in a field, so binding and initView run once per fragment
        // instance even if onCreateView is called again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order, container, false);
            ButterKnife.bind(this, view);
            initView();
        } else {
            // A cached view that still has a parent is removed from it before it is returned.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().runOnUiThread(new Runnable() {//使用UI线程执行
            @Override
            public void run() {
                // When a socket exists, the switch follows its connection state; with no socket it
                // is unchecked with the manual label.
                if (MerchantApplication.socket != null && switchPrint != null) {
                    switchPrint.setChecked(MerchantApplication.socket.isConnected());
                    switchPrint.setText(MerchantApplication.socket.isConnected() ? "自动打印小票" : "手动打印小票");
                } else {
                    switchPrint.setChecked(false);
                    switchPrint.setText( "手动打印小票");
                }
            }
        });

    }

    private void initView() {

        radioGroupMsg.setOnCheckedChangeListener(this);
        // The group's first child replaces the bound rbUserMsg reference and is checked, so the
        // screen starts in mode 1.
        rbUserMsg = (RadioButton) radioGroupMsg.getChildAt(0);
        rbUserMsg.setChecked(true);
        // The badges must exist before getFragments, which calls bindTarget on both.
        badgeWait = new QBadgeView(getContext());
        badgeRun = new QBadgeView(getContext());
        setTopDot(songhuoNUmber, daodianNUmber, showSongHuo);
        getFragments();
        // Checking asks PrintUtil to connect, and the auto label is set only from its onConnected
        // callback. Unchecking closes the shared socket; if close throws IOException, the label
        // stays unchanged and the error is only printed.
        switchPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PrintUtil.printOrderUtil(getActivity(), new PrintUtil.OnConnectedListener() {
                        @Override
                        public void onConnected() {
                            switchPrint.setChecked(true);
                            switchPrint.setText("自动打印小票");
                        }
                    });
                } else {
                    try {
                        if (MerchantApplication.socket != null) {
                            MerchantApplication.socket.close();
                        }
                        switchPrint.setText("手动打印小票");

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void getFragments() {
        // Lists are emptied in place, because each rebuild passes these same list objects to a new
        // FragmentPagerAdapter1.
        arrayTypeList.removeAll(arrayTypeList);
        fragments.removeAll(fragments);
        ((ViewGroup) foTopTabs.getChildAt(0)).removeAllViews();
        if (expense_type == 1) {
            mTextArray = new String[]{"全部", "待接单", "配送中", "待评价"};
        } else {
            mTextArray = new String[]{"全部", "待核销", "待评价"};

        }
        for (int i = 0; i < mTextArray.length; i++) {
            fragment = new SubOrderFragment();
            Bundle bd = new Bundle();
            // Type is the tab index as a string; for example, mode 2 gives the pages "0", "1" and
            // "2".
            bd.putString("type", 0 + i + "");
            bd.putString("expense_type", expense_type + "");
            fragment.setArguments(bd);
            fragments.add(fragment);
            arrayTypeList.add(mTextArray[i]);
        }
        // A new adapter is built on each mode switch, using the activity's fragment manager rather
        // than a child manager.
        mAdapter = new FragmentPagerAdapter1(getActivity().getSupportFragmentManager(), fragments, arrayTypeList);
        foViewpage.setAdapter(mAdapter);
        foTopTabs.setupWithViewPager(foViewpage);
        foTopTabs.setTabMode(TabLayout.MODE_FIXED);
        // Children 1 and 2 of the tab strip are the second and third tab views; this needs at
        // least three tabs, which both modes provide.
        badgeWait.bindTarget(((ViewGroup) foTopTabs.getChildAt(0)).getChildAt(1));
        badgeRun.bindTarget(((ViewGroup) foTopTabs.getChildAt(0)).getChildAt(2));
        badgeWait.setBadgeNumber(0);
        badgeRun.setBadgeNumber(0);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each case restyles both buttons, sets the mode before getFragments so the tab set
        // matches, tells the listener the mode as "1" or "2", and updates the dots.
        switch (checkedId) {
            case R.id.rb_user_msg:
                GradientDrawable gd = (GradientDrawable) getResources().getDrawable(R.drawable.second_hand_titile_texta_t);
                gd.setColor(getActivity().getResources().getColor(R.color.theme_color));
                gd.setStroke(1, getActivity().getResources().getColor(R.color.theme_color));
                rbUserMsg.setBackground(gd);
                rbUserMsg.setTextColor(Color.WHITE);
                GradientDrawable gd1 = (GradientDrawable) getResources().getDrawable(R.drawable.second_hand_titile_textb_f);
                gd1.setStroke(2, getActivity().getResources().getColor(R.color.theme_color));
                rbSysNoticeMsg.setBackground(gd1);
                rbSysNoticeMsg.setTextColor(getActivity().getResources().getColor(R.color.theme_color));
                expense_type = 1;
                getFragments();
                if (orderButtonListener != null) {
                    orderButtonListener.onChange("1");
                }
                // The assignment inside the argument updates the field and passes the new value,
                // so later getBadgeData calls keep this mode's dot rule.
                setTopDot(songhuoNUmber, daodianNUmber, showSongHuo = true);
                break;
            case R.id.rb_sys_notice_msg:
                expense_type = 2;
                GradientDrawable gd2 = (GradientDrawable) getResources().getDrawable(R.drawable.second_hand_titile_textb_t);
                gd2.setColor(getActivity().getResources().getColor(R.color.theme_color));
                rbSysNoticeMsg.setBackground(gd2);
                rbSysNoticeMsg.setTextColor(Color.WHITE);
                GradientDrawable gd3 = (GradientDrawable) getResources().getDrawable(R.drawable.second_hand_titile_texta_f);
                gd3.setStroke(2, getActivity().getResources().getColor(R.color.theme_color));
                rbUserMsg.setBackground(gd3);
                rbUserMsg.setTextColor(getActivity().getResources().getColor(R.color.theme_color));
                getFragments();
                if (orderButtonListener != null) {
                    orderButtonListener.onChange("2");
                }
                setTopDot(songhuoNUmber, daodianNUmber, showSongHuo = false);
                break;
        }

    }


    public void setOrderButtonListener(OrderButtonListener orderButtonListener) {
        this.orderButtonListener = orderButtonListener;
    }

    /**
     * Posts the stored session id, parses the reply into a UserInfoBean, and stores it both
     * app-wide and in preferences. For example, delPay 2, delAccept 1 and delShip 3 give
     * songhuoNUmber 6.
     */
    public void getBadgeData() {
        try {
            Map<String, String> param = new ArrayMap<>();
            param.put("sessionid", PreUtils.getStringPreference(getContext(), PreUtils.SESSIONID));
            HttpHelper.postString(getContext(), "https://www.shop-service.example/merchant/app/user/getUserInfo", param, "HomeFragment", new HttpHelper.HttpResult() {
                        @Override
                        public void onSuccess(String result) {
                            UserInfoBean userInfoBean = (UserInfoBean) JsonUtils.jsonToObject(result, UserInfoBean.class);
                            MerchantApplication.setUserInfoBean(userInfoBean);
                            try {
                                PreUtils.saveUserInfo(getContext(), userInfoBean);
                                // With no order counts in the reply, the dots and badges keep
                                // their previous values.
                                if (userInfoBean.getOperation_order_counts() != null) {
                                    songhuoNUmber = userInfoBean.getOperation_order_counts().getDelPayNumber() + userInfoBean.getOperation_order_counts().getDelAcceptNumber() + userInfoBean.getOperation_order_counts().getDelShipNumber();
                                    daodianNUmber = userInfoBean.getOperation_order_counts().getStoreAll();
                                    setTopDot(songhuoNUmber, daodianNUmber, showSongHuo);
                                    // In mode 1 the badges show the accept and ship counts. In
                                    // mode 2 only the second tab shows the store check count and
                                    // the third is zeroed.
                                    if (expense_type == 1) {
                                        badgeWait.setBadgeNumber(userInfoBean.getOperation_order_counts().getDelAcceptNumber());
                                        badgeRun.setBadgeNumber(userInfoBean.getOperation_order_counts().getDelShipNumber());
                                    } else {
                                        badgeWait.setBadgeNumber(userInfoBean.getOperation_order_counts().getStoreCheckNumber());
                                        badgeRun.setBadgeNumber(0);
                                    }
                                    // Any exception from here up to the save call, including this
                                    // custom-view lookup, is printed and skips the remaining
                                    // updates.
                                    foTopTabs.getTabAt(foTopTabs.getSelectedTabPosition()).getCustomView().setSelected(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both dots are hidden first, so at most one ends up visible. For example, with showSongHuo
     * true and daodian 4, only dotDaoDian shows, whatever songhuo is.
     */
    private void setTopDot(int songhuo, int daodian, boolean showSongHuo) {
        dotSongHuo.setVisibility(View.INVISIBLE);
        dotDaoDian.setVisibility(View.INVISIBLE);
        if (!showSongHuo && songhuo > 0) {
            dotSongHuo.setVisibility(View.VISIBLE);
        }
        if (showSongHuo && daodian > 0) {
            dotDaoDian.setVisibility(View.VISIBLE);
        }
    }
}
