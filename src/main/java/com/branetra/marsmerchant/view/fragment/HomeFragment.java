/*
 * Shows the merchant home screen: it loads the shop's profile from the server, fills the header,
 * certification banner and badges, and sends taps to the feature screens only when the shop is
 * certified. Each onResume and each pull-to-refresh calls getData, which parses the reply into
 * userInfoBean and then calls initView to repaint. The state field, taken from the profile, is
 * shared by the click handlers, operation and the confirm dialog callbacks; until the first reply
 * it stays "0". A broadcast receiver registered in onCreateView and unregistered in onDestroyView
 * lights the news dot between refreshes.
 */
package com.branetra.marsmerchant.view.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.application.MerchantApplication;
import com.branetra.marsmerchant.bean.UserInfoBean;
import com.branetra.marsmerchant.customview.CircularImage;
import com.branetra.marsmerchant.customview.HSelector;
import com.branetra.marsmerchant.customview.StarBar;
import com.branetra.marsmerchant.dialog.ConfirmDialog;
import com.branetra.marsmerchant.dialog.Logger;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.WeChatCaptureActivity;
import com.branetra.marsmerchant.view.activity.home.AfterSalesOrderActivity;
import com.branetra.marsmerchant.view.activity.home.AmountAty;
import com.branetra.marsmerchant.view.activity.home.DiscountActivity;
import com.branetra.marsmerchant.view.activity.home.FinancialStatisticsActivity;
import com.branetra.marsmerchant.view.activity.home.GoodsGuideActivity;
import com.branetra.marsmerchant.view.activity.home.GoodsManagerActivity;
import com.branetra.marsmerchant.view.activity.home.MsgAty;
import com.branetra.marsmerchant.view.activity.home.ScanCancelOutActivity;
import com.branetra.marsmerchant.view.activity.home.ShopCommentActivity;
import com.branetra.marsmerchant.view.activity.main.AnimationActivity;
import com.branetra.marsmerchant.view.activity.main.CertificationActivity;
import com.branetra.marsmerchant.view.activity.main.CertificationInfoActivity;
import com.branetra.marsmerchant.view.activity.main.MainActivity;
import com.branetra.marsmerchant.view.activity.material.MaterialListAty;
import com.branetra.marsmerchant.view.activity.set.ShopManagerActivity;

import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import q.rorbin.badgeview.QBadgeView;

/**
 * Acts as its own pull-to-refresh listener, confirm-dialog listener and EasyPermissions callback
 * target, so those callbacks all read the same state and userInfoBean.
 */
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener
        , ConfirmDialog.ClickListenerInterface, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.fh_news)
    ImageView fhNews;
    @BindView(R.id.fh_scan)
    ImageView fhScan;
    @BindView(R.id.fh_merchant_portait)
    CircularImage fhMerchantPortait;
    @BindView(R.id.fh_mobile)
    TextView fhMobile;
    @BindView(R.id.fh_starBar)
    StarBar fhStarBar;
    @BindView(R.id.fh_star_score)
    TextView fhStarScore;
    @BindView(R.id.fh_finish_ratio)
    TextView fhFinishRatio;
    @BindView(R.id.fh_state_tit)
    TextView fhStateTit;
    @BindView(R.id.fh_state_con)
    TextView fhStateCon;
    @BindView(R.id.fh_state_rl)
    RelativeLayout fhStateRl;
    @BindView(R.id.fh_goods_manager)
    TextView fhGoodsManager;
    @BindView(R.id.fh_after_sales)
    TextView tvAfterSales;
    @BindView(R.id.fh_saomahexiao)
    TextView fhSaomahexiao;
    @BindView(R.id.fh_youhuishezhi)
    TextView fhYouhuishezhi;
    @BindView(R.id.fh_caiwutongji)
    TextView fhCaiwutongji;
    @BindView(R.id.fh_zhanghuyue)
    TextView fhZhanghuyue;
    @BindView(R.id.fh_shop_comment)
    TextView fhShopComment;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.fh_news_dot)
    View newsDot;
    Unbinder unbinder;
    private View view;

    /**
     * Null until the first successful getData reply; initView, operation and the rejected-state
     * dialog all read it.
     */
    private UserInfoBean userInfoBean;
    /**
     * Shop status as sent by the server: "0" nothing submitted, "1" rejected, "2" approved, "3"
     * awaiting review; the default "0" sends gated taps made before the first reply to
     * AnimationActivity.
     */
    private String state = "0";
    /**
     * Created fresh each time the rejection dialog is shown, so doConfirm and doCancel always
     * dismiss the most recent one.
     */
    private ConfirmDialog confirmDialog;
    private MainActivity mainActivity;
    /**
     * One badge view, re-bound to the after-sales label on every initView call.
     */
    private QBadgeView qBadgeView;
    private MyBroadcastReceiver broadcast;

    public HomeFragment() {

    }

    public static HomeFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("ARGS", content);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before swipeRefresh is used below; the unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);

        broadcast = new MyBroadcastReceiver();

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("new_ease");

        // Registered against the activity here and unregistered in onDestroyView, so the pair
        // follows the view's lifetime, not the fragment's.
        getActivity().registerReceiver(broadcast, intentFilter);

        // The cast assumes the host is MainActivity; getData later calls setBottom on it.
        mainActivity = (MainActivity) getActivity();

        qBadgeView = new QBadgeView(getContext());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so edits made in screens opened from here show when the user
        // comes back.
        getData();
    }

    /**
     * Repaints from userInfoBean. Any exception, such as a non-numeric score, stops the remaining
     * updates and shows a failure toast.
     */
    private void initView() {
        try {
            fhStarBar.setIsCanChange(false);
            // Shows the shop name, or the mobile number when the name is empty.
            fhMobile.setText(TextUtils.isEmpty(userInfoBean.getShop_name()) ? userInfoBean.getMobile() : userInfoBean.getShop_name());
            fhStarScore.setText(userInfoBean.getScore());
            // The score string feeds both the label and the star bar, e.g. "4.5" gives 4.5 stars;
            // a non-numeric value throws NumberFormatException.
            fhStarBar.setStarMark(Float.parseFloat(userInfoBean.getScore()));
            fhFinishRatio.setText("成交率" + userInfoBean.getSuccess_order_rate());
            // Stored for later clicks; a value outside "0" to "3" leaves the banner as it was.
            state = userInfoBean.getShop_status();
            userInfoBean.getRank();
            if (state.equals("0")) {
                fhStateCon.setText("您还没有提交认证信息哦！");
                setDrawable("未认证", R.mipmap.pic7);
            } else if (state.equals("1")) {
                fhStateCon.setText("抱歉，您的审核未通过！");
                setDrawable("重新提交认证", R.mipmap.pic16);
            } else if (state.equals("2")) {
                // Only approved shops hide the certification banner.
                fhStateRl.setVisibility(View.GONE);
            } else if (state.equals("3")) {
                fhStateCon.setText("提交成功，请等待管理员审核！");
                setDrawable("认证中", R.mipmap.pic7);
            }
            // An empty or zero message count hides the dot, e.g. "2" shows it and "0" hides it;
            // this also clears a dot lit earlier by the broadcast.
            if (!TextUtils.isEmpty(userInfoBean.getMessage_number())) {
                if (Integer.parseInt(userInfoBean.getMessage_number()) > 0) {
                    newsDot.setVisibility(View.VISIBLE);
                } else {
                    newsDot.setVisibility(View.GONE);
                }
            } else {
                newsDot.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(userInfoBean.getService_order_number())) {
                if (Integer.parseInt(userInfoBean.getService_order_number()) > 0) {
                    // A positive count shows the number with a horizontal offset of 24, e.g. "3"
                    // gives a badge of 3.
                    qBadgeView.bindTarget(tvAfterSales).setGravityOffset(24, 0, true).setBadgeNumber(Integer.parseInt(userInfoBean.getService_order_number()));
                } else {
                    // A zero or negative count is set and then hidden, so an old number does not
                    // stay visible.
                    qBadgeView.bindTarget(tvAfterSales).setBadgeNumber(Integer.parseInt(userInfoBean.getService_order_number())).hide(true);
                }
            } else {
                qBadgeView.bindTarget(tvAfterSales).setBadgeNumber(0).hide(true);
            }

            // Loads the portrait into the circular image, showing the placeholder until it arrives
            // or if it fails.
            Glide.with(getContext())
                            .load(userInfoBean.getPortrait())
                            .apply(new RequestOptions().placeholder(R.mipmap.pic4)).into(fhMerchantPortait);
        } catch (Exception e) {
            WinToast.toast(getContext(), "获取数据失败");
        }
    }

    /**
     * Posts the stored session id and, on success, parses, publishes and saves the profile before
     * repainting.
     */
    private void getData() {
        try {
            Map<String, String> param = new ArrayMap<>();
            param.put("sessionid", PreUtils.getStringPreference(getContext(), PreUtils.SESSIONID));
            HttpHelper.postString(getContext(), "https://merchant-api.example/merchant/app/user/getUserInfo", param, "HomeFragment", new HttpHelper.HttpResult() {
                        @Override
                        public void onSuccess(String result) {
                            // Parsing happens before the inner try, so the bean is set on the
                            // application even if a later step throws.
                            userInfoBean = (UserInfoBean) JsonUtils.jsonToObject(result, UserInfoBean.class);
                            MerchantApplication.setUserInfoBean(userInfoBean);
                            try {
                                PreUtils.saveUserInfo(getContext(), userInfoBean);
                                initView();
                                // The refresh spinner is stopped only on success.
                                swipeRefresh.setRefreshing(false);
                                if (!TextUtils.isEmpty(userInfoBean.getOperation_order_number())) {
                                    // Passes the operation order count to the host activity; it is
                                    // skipped when the field is empty and a non-numeric value
                                    // throws into the silent catch.
                                    mainActivity.setBottom(Integer.parseInt(userInfoBean.getOperation_order_number()));
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
            );
        } catch (Exception e) {
            WinToast.toast(getContext(), "网络异常！");
        }
    }

    /**
     * Sets the banner title and puts the icon at its right end.
     */
    private void setDrawable(String text, int res) {
        Drawable drawable = getContext().getResources().getDrawable(res);
        // setCompoundDrawables draws nothing without explicit bounds, so they are set to the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        fhStateTit.setCompoundDrawables(null, null, drawable, null);
        fhStateTit.setText(text);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView; unbinding comes after because the receiver
        // writes to a bound view.
        getActivity().unregisterReceiver(broadcast);
        unbinder.unbind();
    }

    @OnClick({R.id.fh_scan, R.id.fh_news, R.id.fh_merchant_portait, R.id.fh_state_rl, R.id.fh_goods_manager, R.id.fh_saomahexiao,
            R.id.fh_youhuishezhi,
            R.id.fh_caiwutongji, R.id.fh_zhanghuyue,
            R.id.fh_shop_comment,
            R.id.fh_after_sales,
            R.id.fh_advert
    })
    public void onViewClicked(View view) {
        // Scan, news and the certification banner are handled here directly; every other id goes
        // through operation, which checks the certification state.
        switch (view.getId()) {
            case R.id.fh_advert:
                operation(R.id.fh_advert);
                break;
            case R.id.fh_scan:
                // The scanner opens only when camera and both storage permissions are all held;
                // otherwise they are requested with request code 0.
                String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(getContext(), perms)) {
                    operation(R.id.fh_scan);
                } else {
                    EasyPermissions.requestPermissions(getActivity(), "扫描需要摄像头权限", 0, perms);
                }
                break;
            case R.id.fh_news:
                startActivity(new Intent(getActivity(), MsgAty.class));
                break;
            case R.id.fh_merchant_portait:
                operation(R.id.fh_merchant_portait);
                break;
            // The banner opens certification info when approved, the intro screen when nothing is
            // submitted, and the rejection dialog when rejected; when awaiting review a tap does
            // nothing.
            case R.id.fh_state_rl:
                if (state.equals("2")) {
                    startActivity(new Intent(getActivity(), CertificationInfoActivity.class));
                } else if (state.equals("0")) {
                    startActivity(new Intent(getActivity(), AnimationActivity.class));
                } else if (state.equals("1")) {
                    String reason = userInfoBean.getReason();
                    if (TextUtils.isEmpty(reason)) {
                        // Falls back to a fixed message when the server gives no rejection reason.
                        reason = "您提交的认证申请被拒绝！请重新提交认证！";
                    }
                    confirmDialog = new ConfirmDialog(getContext(), reason, "重新提交", "取消");
                    confirmDialog.setClicklistener(this);
                    confirmDialog.show();
                }
                break;
            case R.id.fh_goods_manager:
                operation(R.id.fh_goods_manager);
                break;
            case R.id.fh_saomahexiao:
                operation(R.id.fh_saomahexiao);
                break;
            case R.id.fh_youhuishezhi:
                operation(R.id.fh_youhuishezhi);
                break;
            case R.id.fh_caiwutongji:
                operation(R.id.fh_caiwutongji);
                break;
            case R.id.fh_zhanghuyue:
                operation(R.id.fh_zhanghuyue);
                break;
            case R.id.fh_shop_comment:
                operation(R.id.fh_shop_comment);
                break;
            case R.id.fh_after_sales:
                operation(R.id.fh_after_sales);
                break;
            default:
                break;
        }
    }

    /**
     * Feature screens open only when state is "2". "3" shows a wait alert, "1" shows the rejection
     * dialog, and "0" or any other value opens AnimationActivity.
     */
    private void operation(int id) {
        if (state.equals("2")) {
            switch (id) {
                case R.id.fh_scan:
                    startActivity(new Intent(getActivity(), WeChatCaptureActivity.class));
                    break;
                case R.id.fh_merchant_portait:
                    startActivity(new Intent(getActivity(), ShopManagerActivity.class));
                    break;
                case R.id.fh_goods_manager:
                    // The goods guide is shown until the guide preference is set; once it is
                    // non-empty, goods management opens directly.
                    String good_manage_guide = PreUtils.getStringPreference(getContext(), PreUtils.GOODMANGEGUIDE);
                    if (TextUtils.isEmpty(good_manage_guide)) {
                        Intent intent = new Intent(getContext(), GoodsGuideActivity.class);
                        intent.putExtra("type", "goods");
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(getActivity(), GoodsManagerActivity.class));
                    }
                    break;
                case R.id.fh_saomahexiao:
                    startActivity(new Intent(getActivity(), ScanCancelOutActivity.class));
                    break;
                case R.id.fh_youhuishezhi:
                    Intent intent1 = new Intent(getActivity(), DiscountActivity.class);
                    // Passes the discount description from the profile as the "data" extra.
                    intent1.putExtra("data", userInfoBean.getMerchant_discount_desc());
                    Logger.e("sjdiajsdoia", userInfoBean.getMerchant_discount_desc());
                    startActivity(intent1);
                    break;
                case R.id.fh_caiwutongji:
                    Intent intent = new Intent(getActivity(), FinancialStatisticsActivity.class);
                    // Passes the two income explanation texts from the profile as extras.
                    intent.putExtra("intro1", userInfoBean.getReality_receive_explain());
                    intent.putExtra("intro2", userInfoBean.getMonth_reality_recive_expain());
                    startActivity(intent);
                    break;
                case R.id.fh_zhanghuyue:
                    startActivity(new Intent(getActivity(), AmountAty.class));
                    break;
                case R.id.fh_shop_comment:
                    startActivity(new Intent(getActivity(), ShopCommentActivity.class));
                    break;
                case R.id.fh_after_sales:
                    startActivity(new Intent(getActivity(), AfterSalesOrderActivity.class));
                    break;
                case R.id.fh_advert:
                    startActivity(new Intent(getActivity(), MaterialListAty.class));
                    break;
            }
        } else if (state.equals("3")) {
            HSelector.alert(getActivity(), "客服正在进行认证，请耐心等待...");
        } else if (state.equals("1")) {
            String reason = userInfoBean.getReason();
            if (TextUtils.isEmpty(reason)) {
                reason = "您提交的认证申请被拒绝！请重新提交认证！";
            }
            confirmDialog = new ConfirmDialog(getContext(), reason, "重新认证", "取消");
            confirmDialog.setClicklistener(this);
            confirmDialog.show();
        } else {
            startActivity(new Intent(getActivity(), AnimationActivity.class));
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the same load as onResume.
        getData();
    }

    @Override
    public void doConfirm() {
        confirmDialog.dismiss();
        // The dialog is shown only in state "1", and confirming then opens the certification form.
        if (state.equals("1")) {
            startActivity(new Intent(getActivity(), CertificationActivity.class));
        }
    }

    @Override
    public void doCancel() {
        confirmDialog.dismiss();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when some permission was permanently denied, since
        // asking again would show no system prompt.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setNegativeButton("取消")
                    .setPositiveButton("去设置")
                    .setRationale("扫描需要相机权限")
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * On any "new_ease" broadcast it shows the news dot; the dot is hidden again only when
     * initView reads a zero or empty message count.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            newsDot.setVisibility(View.VISIBLE);
        }
    }
}
