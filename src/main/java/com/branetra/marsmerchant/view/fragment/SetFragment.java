/*
 * Settings screen whose rows open password, feedback and about screens, check for an app update,
 * or log out. The shop-management and withdrawal-password rows are gated by the shop status stored
 * in preferences. Logout confirmation and the certification-rejection notice share one
 * `ConfirmDialog` field, and `onclick` records which of the two was shown so `doConfirm` can act
 * on it. "About" fetches its content from the server before opening a web view with it.
 */
package com.branetra.marsmerchant.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.HSelector;
import com.branetra.marsmerchant.dialog.ConfirmDialog;
import com.branetra.marsmerchant.utils.AlertDialogUtils;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.UpdateManager;
import com.branetra.marsmerchant.view.activity.main.AnimationActivity;
import com.branetra.marsmerchant.view.activity.main.CertificationActivity;
import com.branetra.marsmerchant.view.activity.main.LoginActivity;
import com.branetra.marsmerchant.view.activity.set.LoginPWDActivity;
import com.branetra.marsmerchant.view.activity.set.ReSetWithPwdActivity;
import com.branetra.marsmerchant.view.activity.set.SetWithPwdActivity;
import com.branetra.marsmerchant.view.activity.set.ShopManagerActivity;
import com.branetra.marsmerchant.view.activity.set.SuggestionActivity;
import com.branetra.marsmerchant.view.webview.WebViewActivity;

import java.util.Map;

import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.model.Update;

public class SetFragment extends Fragment implements ConfirmDialog.ClickListenerInterface {

    @BindView(R.id.fs_shop_manager)
    RelativeLayout fsShopManager;
    @BindView(R.id.fs_login_pwd)
    RelativeLayout fsLoginPwd;
    @BindView(R.id.fs_withdrawal_pwd)
    RelativeLayout fsWithdrawalPwd;
    @BindView(R.id.fs_feedback)
    RelativeLayout fsFeedback;
    @BindView(R.id.fs_about)
    RelativeLayout fsAbout;
    @BindView(R.id.fs_exit)
    TextView fsExit;
    /**
     * The unbinder is returned by `ButterKnife.bind` and released in `onDestroyView`.
     */
    Unbinder unbinder;
    private View view;
    /**
     * Holds the most recently shown dialog; both dialog callbacks dismiss this instance.
     */
    private ConfirmDialog confirmDialog;
    /**
     * "1" means the logout dialog and "2" means a status-gated row. It must be set before any
     * dialog is shown, because `doConfirm` calls `equals` on it.
     */
    private String onclick;
    /**
     * The shop status is read once per view creation. A status change made while this view exists
     * is not seen until the view is recreated.
     */
    private String state;

    /**
     * The given content is stored in the argument bundle under "ARGS".
     */
    public static SetFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("ARGS", content);
        SetFragment fragment = new SetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_set, container, false);
        unbinder = ButterKnife.bind(this, view);
        state = PreUtils.getStringPreference(getContext(), PreUtils.SHOP_STATUS);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * A single handler serves all seven ids; `fs_update` has no bound field and is matched by id
     * only.
     */
    @OnClick({R.id.fs_shop_manager, R.id.fs_login_pwd, R.id.fs_withdrawal_pwd, R.id.fs_feedback, R.id.fs_about, R.id.fs_update,R.id.fs_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fs_shop_manager:
                operation(R.id.fs_shop_manager);
                break;
            case R.id.fs_login_pwd:
                startActivity(new Intent(getActivity(), LoginPWDActivity.class));
                break;
            case R.id.fs_withdrawal_pwd:
                operation(R.id.fs_withdrawal_pwd);
                break;
            case R.id.fs_feedback:
                startActivity(new Intent(getActivity(), SuggestionActivity.class));
                break;
            case R.id.fs_about:
                getAbout();
                break;
            case R.id.fs_update:
                // Of the update callbacks, only `noUpdate` gives this screen any feedback, an
                // "already latest version" alert.
                UpdateManager.getInstance().startCheck(new CheckCallback() {
                    @Override
                    public void onCheckStart() {

                    }

                    @Override
                    public void hasUpdate(Update update) {
                    }

                    @Override
                    public void noUpdate() {
                        HSelector.alert(getContext(),"已是最新版本，感谢您的支持！");
                    }

                    @Override
                    public void onCheckError(Throwable t) {

                    }

                    @Override
                    public void onUserCancel() {

                    }

                    @Override
                    public void onCheckIgnore(Update update) {

                    }
                });
                break;
            case R.id.fs_exit:
                // Marks the dialog as the logout prompt so that confirming it logs the user out.
                onclick = "1";
                confirmDialog = new ConfirmDialog(getContext(), "确定退出登录？", "确定", "再想想");
                confirmDialog.setClicklistener(this);
                confirmDialog.show();
                break;
        }
    }

    /**
     * Routes by stored status. With "2" the requested screen opens directly. With "1" a rejection
     * dialog is shown, using the stored reason or a default message. With "3" a "certification in
     * progress" alert is shown. Any other value opens `AnimationActivity`.
     */
    private void operation(int id) {
        onclick = "2";
        // `state` must be non-null here, since `equals` is called on it.
        if (state.equals("2")) {
            switch (id) {
                case R.id.fs_shop_manager:
                    startActivity(new Intent(getActivity(), ShopManagerActivity.class));
                    break;
                case R.id.fs_withdrawal_pwd:
                    String withdrawPwd = PreUtils.getStringPreference(getContext(), PreUtils.WITHDRAW_PWD);
                    // A stored "1" opens the set-password screen; any other value opens the reset
                    // screen.
                    if (withdrawPwd.equals("1")) {
                        startActivity(new Intent(getActivity(), SetWithPwdActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), ReSetWithPwdActivity.class));
                    }
                    break;
            }
        } else if (state.equals("1")) {
            String reason = PreUtils.getStringPreference(getContext(), PreUtils.REASON);
            // `isEmpty` covers both a null and an empty stored reason, falling back to the default
            // text.
            if (TextUtils.isEmpty(reason)) {
                reason = "您提交的认证申请被拒绝！请重新提交认证！";
            }
            confirmDialog = new ConfirmDialog(getContext(), reason, "重新提交", "取消");
            confirmDialog.setClicklistener(this);
            confirmDialog.show();
        } else if (state.equals("3")) {
            AlertDialogUtils.showAlert(getActivity(), "温馨提示", "客服正在进行认证，请耐心等待...");
        } else {
            startActivity(new Intent(getActivity(), AnimationActivity.class));
        }
    }

    private void getAbout(){
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getContext(), PreUtils.SESSIONID));
        HttpHelper.postString(getContext(), "https://www.shop-service.example/merchant/app/common/aboutUs", param, "SetFragment", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("title", "关于我们");
                // The raw response string is passed unparsed to the web view screen as its "data"
                // extra.
                intent.putExtra("data", result);
                startActivity(intent);
            }
        });
    }

    @Override
    public void doConfirm() {
        confirmDialog.dismiss();
        // For a gated row, confirming only has an effect for status "1", opening certification;
        // that is the only gated branch that shows this dialog.
        if (onclick.equals("2")) {
            if (state.equals("1")) {
                startActivity(new Intent(getActivity(), CertificationActivity.class));
            }
        } else {
            // Logout opens the login screen, clears the stored session through `PreUtils.logout`,
            // stops push delivery and removes notifications already shown.
            startActivity(new Intent(getActivity(), LoginActivity.class));
            PreUtils.logout(getActivity());
            JPushInterface.stopPush(getContext());
            JPushInterface.clearAllNotifications(getContext());
        }
    }

    @Override
    public void doCancel() {
        confirmDialog.dismiss();
    }

}
