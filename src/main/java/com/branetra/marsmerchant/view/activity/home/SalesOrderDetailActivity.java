/*
 * Shows the details of one after-sales request. onResume reads the "code" extra and posts it with
 * the stored session id. The reply is parsed into an AfterSalesOrderBean, and initView fills the
 * text views, the goods list and the image grid from it. Tapping a grid image zooms it into a
 * full-screen PhotoView over a fading background, and tapping it or pressing back animates it
 * closed. The agree and contact-platform buttons share one ConfirmDialog, and the dialog_type
 * field tells doConfirm whether to post an agree-refund request or dial the platform. The
 * contact-user button opens a popup whose two callbacks either start a chat or dial the customer.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.AfterSalesOrderBean;
import com.branetra.marsmerchant.customview.MyListView;
import com.branetra.marsmerchant.dialog.ConfirmDialog;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HUtil;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PopUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.order.GroupOrderDetailActivity;
import com.branetra.marsmerchant.view.activity.order.OrderNewDetailActivity;
import com.branetra.marsmerchant.view.adapter.AfterSaleGoodsAdapter;
import com.branetra.marsmerchant.view.adapter.MessageImageAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the popup, permission and confirm-dialog listener interfaces so that all three
 * helpers call back into this activity.
 */
public class SalesOrderDetailActivity extends BaseActivty1 implements PopUtils.PopTwoListener, EasyPermissions.PermissionCallbacks, ConfirmDialog.ClickListenerInterface {

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.aso_sales_order_num)
    TextView asoSalesOrderNum;
    @BindView(R.id.aso_order_state)
    TextView asoOrderState;
    @BindView(R.id.aso_order_num)
    TextView asoOrderNum;
    @BindView(R.id.aso_apply_time)
    TextView asoApplyTime;
    @BindView(R.id.asod_refund_amount)
    TextView asodRefundAmount;
    @BindView(R.id.asod_reason)
    TextView asodReason;
    @BindView(R.id.asod_reject)
    TextView asodReject;
    @BindView(R.id.asod_agree)
    TextView asodAgree;
    @BindView(R.id.asod_btn_ll)
    LinearLayout asodBtnLl;
    @BindView(R.id.asod_reject_reason)
    TextView asodRejectReason;
    @BindView(R.id.asod_listView_goods)
    MyListView listViewGoods;
    @BindView(R.id.asod_recyclerView_image)
    RecyclerView recyclerViewImage;
    /**
     * Stays null until the first successful detail response; the order-row, contact-user and
     * contact-platform branches of onViewClicked do nothing while it is null.
     */
    private AfterSalesOrderBean afterSalesOrderBean;
    /**
     * Request id taken from the "code" intent extra, read again on every onResume.
     */
    private String code;
    private AfterSaleGoodsAdapter afterSaleGoodsAdapter;
    private Intent intent;
    /**
     * Fade-in and fade-out for the zoom background mBg; both durations are set to 300 ms in
     * onCreate.
     */
    AlphaAnimation in = new AlphaAnimation(0, 1);
    AlphaAnimation out = new AlphaAnimation(1, 0);
    @BindView(R.id.bg)
    ImageView mBg;
    /**
     * On-screen bounds of the tapped thumbnail, captured when the zoom opens and reused to shrink
     * the PhotoView back to the same spot when it closes.
     */
    Info mInfo;
    @BindView(R.id.photoView)
    PhotoView mPhotoView;
    @BindView(R.id.parent)
    FrameLayout mParent;
    private MessageImageAdapter imageAdapter;
    private ConfirmDialog confirmDialog;//弹窗
    /**
     * Selects what doConfirm does: 1 agrees to the refund, 2 calls the platform. It is set just
     * before confirmDialog is shown.
     */
    private int dialog_type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_order_detail);
        ButterKnife.bind(this);

        in.setDuration(300);
        out.setDuration(300);

        // Attachment thumbnails are laid out four per row.
        recyclerViewImage.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerViewImage.setAdapter(imageAdapter = new MessageImageAdapter(this));

        // 如果要用到PhotoView的animaFrom功能，必须在setImageXXX之前调用这个方法
        mPhotoView.enable();
        // An AlphaAnimation only changes drawing while it runs, so the background is hidden when
        // the fade-out ends to keep it from reappearing at full opacity.
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageAdapter.setOnHandleListener(new MessageImageAdapter.OnHandleListener() {
            @Override
            public void onClick(ImageView imageView, int position) {
                // The bounds must be captured from the thumbnail before the overlay is shown so
                // that animaFrom can grow the PhotoView out of it.
                mInfo = PhotoView.getImageViewInfo(imageView);
                // Picasso loads the image at this adapter position asynchronously into the
                // full-screen view.
                Picasso.with(SalesOrderDetailActivity.this).load(imageAdapter.getItem(position)).into(mPhotoView);
                mBg.startAnimation(in);
                mBg.setVisibility(View.VISIBLE);
                mParent.setVisibility(View.VISIBLE);
                mPhotoView.animaFrom(mInfo);
            }

            @Override
            public void onLongClick(ImageView imageView, int position) {

            }
        });

        mPhotoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The background fades out while the image shrinks, and the parent overlay is
                // hidden only in the animaTo callback, so it stays on screen until the shrink
                // animation finishes.
                mBg.startAnimation(out);
                mPhotoView.animaTo(mInfo, new Runnable() {

                    @Override
                    public void run() {
                        mParent.setVisibility(View.GONE);
                    }
                });
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is fetched on every return to the foreground, for example after
        // RejectRefundActivity, so the status and buttons reflect the latest server state.
        code = getIntent().getStringExtra("code");
        getData();
    }

    private void getData() {
        titleText.setText("售后详情");
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("id", code);
        // Only success is handled here; if the request fails, whatever the view showed before
        // stays in place.
        HttpHelper.postString(this, "https://www.shop.example/merchant/app/order/afterSaleDetail", param, "SalesOrderDetailActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // Each successful refresh rebuilds the goods adapter and the image list from the
                // new bean.
                afterSalesOrderBean = (AfterSalesOrderBean) JsonUtils.jsonToObject(result, AfterSalesOrderBean.class);
                initView();
            }
        });
    }

    private void initView() {
        afterSaleGoodsAdapter = new AfterSaleGoodsAdapter(this, afterSalesOrderBean.getProduct());
        listViewGoods.setAdapter(afterSaleGoodsAdapter);
        // The list is cleared before refilling so that repeated refreshes do not duplicate the
        // images.
        imageAdapter.clear();
        imageAdapter.addAll(afterSalesOrderBean.getPic());
        asoSalesOrderNum.setText(afterSalesOrderBean.getCode());
        asoOrderState.setText(afterSalesOrderBean.getStatus_name());
        asoOrderNum.setText(afterSalesOrderBean.getOrder_code());
        asoApplyTime.setText(afterSalesOrderBean.getAddtime());
        asodRefundAmount.setText("￥" + afterSalesOrderBean.getRefund_amount());
        // The reason and remark are joined with two spaces, and only the reason part is colored.
        // For example, reason "Damaged" (7 chars) and remark "box torn" give "Damaged  box torn"
        // with characters 0–7 in colorTextYellow.
        asodReason.setText(HUtil.getSpannable(this, R.color.colorTextYellow, afterSalesOrderBean.getReason() + "  " + afterSalesOrderBean.getRemark(), 0, afterSalesOrderBean.getReason().length()));
        // The reject and agree buttons are shown only for status "3" and hidden for every other
        // status.
        if (afterSalesOrderBean.getStatus().equals("3")) {
            asodReject.setVisibility(View.VISIBLE);
            asodAgree.setVisibility(View.VISIBLE);
        } else {
            asodReject.setVisibility(View.GONE);
            asodAgree.setVisibility(View.GONE);
        }
        // The rejection text is shown only for status "4"; otherwise it is cleared so text from an
        // earlier refresh does not remain.
        if (afterSalesOrderBean.getStatus().equals("4")) {
            asodRejectReason.setText("拒绝原因：" + afterSalesOrderBean.getComplete_remark());
        } else {
            asodRejectReason.setText("");
        }
    }

    @OnClick({R.id.title_back_btn, R.id.asod_rl, R.id.asod_reject, R.id.asod_agree, R.id.contact_user, R.id.contact_platform})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.asod_rl:
                if (afterSalesOrderBean == null) break;
                // A stored category id of "2" opens the group order screen, and any other value
                // opens the regular order screen. Both receive the order id under "id".
                if (TextUtils.equals("2", PreUtils.getStringPreference(context, PreUtils.CATEGORY_ID))) {
                    intent = new Intent(this, GroupOrderDetailActivity.class);
                    intent.putExtra("id", afterSalesOrderBean.getOrder_id());
                    startActivity(intent);
                } else {
                    intent = new Intent(this, OrderNewDetailActivity.class);
                    intent.putExtra("id", afterSalesOrderBean.getOrder_id());
                    startActivity(intent);
                }
                break;
            case R.id.asod_reject:
                // Passes the request code to the reject screen; the onResume refresh then picks up
                // the new status on return.
                intent = new Intent(this, RejectRefundActivity.class);
                intent.putExtra("code", afterSalesOrderBean.getCode());
                startActivity(intent);
                break;
            case R.id.asod_agree:
                // dialog_type is set before the dialog is shown, because doConfirm reads it when
                // the user confirms.
                dialog_type = 1;
                confirmDialog = new ConfirmDialog(this, "确定退款？", "确定", "再想想");
                confirmDialog.setClicklistener(this);
                confirmDialog.show();
                break;
            case R.id.contact_user:
                if (afterSalesOrderBean == null) break;
                // Offers a message or a call to the customer (goCamera / goPhoto below).
                PopUtils.showPopupWindow(this, R.layout.activity_sales_order_detail);
                PopUtils.setOnPopListener(this);
                break;
            case R.id.contact_platform:
                if (afterSalesOrderBean == null) break;
                dialog_type = 2;
                confirmDialog = new ConfirmDialog(this, "确定拨打电话联系平台？", "确定", "再想想");
                confirmDialog.setClicklistener(this);
                confirmDialog.show();
                break;
        }
    }

    /**
     * With CALL_PHONE granted, ACTION_CALL dials immediately. Otherwise the permission is
     * requested with request code 0 and nothing is dialed on this tap.
     */
    @SuppressLint("MissingPermission")
    private void callPhone(String number) {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
            startActivity(intent);
        } else {
            EasyPermissions.requestPermissions(this, "打电话需要电话权限", 0, perms);
        }
    }

    /**
     * Popup callback that opens the chat screen for the customer named by getEasemob_name.
     * CLEAR_TOP reuses an existing chat instance and finishes any activities above it.
     */
    @Override
    public void goCamera() {
        final Intent mIntent = new Intent(getApplication(), EaseChatActivity.class);
        mIntent.putExtra("username", afterSalesOrderBean.getEasemob_name());
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
    }

    @Override
    public void goPhoto() {
        // Popup callback that dials the customer's mobile number through the same permission check
        // as the platform call.
        callPhone(afterSalesOrderBean.getConsumer_mobile());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setNegativeButton("取消")
                    .setPositiveButton("去设置")
                    .setRationale("打电话需要电话权限")
                    .build()
                    .show();
        }
    }

    /**
     * The forward below is what makes EasyPermissions call onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Posts the request code with the session id. On success it shows a toast and finishes the
     * activity rather than refreshing it.
     */
    private void AgreeRefund(String code) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("code", code);
        HttpHelper.postString(this, "https://www.shop.example/merchant/app/order/agreeRefund", param, "AfterSalesOrderActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                WinToast.toast(getApplicationContext(), "操作成功");
                finish();
            }
        });
    }

    @Override
    public void doConfirm() {
        // The dialog is dismissed before the action runs, whichever action dialog_type selects.
        confirmDialog.dismiss();
        if (dialog_type == 1) {
            AgreeRefund(afterSalesOrderBean.getCode());
        } else if (dialog_type == 2) {
            callPhone(afterSalesOrderBean.getWeb_service_tel());
        }
    }

    @Override
    public void doCancel() {
        // Cancel only dismisses the dialog; dialog_type keeps its value until the next button sets
        // it.
        confirmDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // While the zoom overlay is visible, back closes it with the same animation a PhotoView
        // tap uses instead of leaving the screen.
        if (mParent.getVisibility() == View.VISIBLE) {
            mBg.startAnimation(out);
            mPhotoView.animaTo(mInfo, new Runnable() {

                @Override
                public void run() {
                    mParent.setVisibility(View.GONE);
                }
            });
        } else {
            super.onBackPressed();
        }

    }

}
