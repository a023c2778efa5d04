/*
 * Shows and edits a merchant's store settings screen. onCreate binds the views and hides the
 * delivery-only rows. Each onResume sends two independent POSTs, for certification info and for
 * store info, and fills the views in their callbacks; it also installs the switch listeners, which
 * post single keyword/value settings back to the server. Row taps open editor activities with
 * request codes 17–20, and onActivityResult writes the returned values into the views. The avatar
 * flow runs from a permission check to a popup, then to the camera (code 1) or the gallery (code
 * 2), then to crop (code 3), and finally decode, save, upload and display. The flags isFirst and
 * isAutoTakeFirst are shared between setData and the switch listeners so that a programmatic
 * setChecked can skip one server update.
 */
package com.branetra.marsmerchant.view.activity.set;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.application.MerchantApplication;
import com.branetra.marsmerchant.bean.CertInfoBean;
import com.branetra.marsmerchant.bean.StoreInfoBean;
import com.branetra.marsmerchant.customview.CircularImage;
import com.branetra.marsmerchant.customview.HSelector;
import com.branetra.marsmerchant.customview.MyGridView;
import com.branetra.marsmerchant.dialog.Logger;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.CamearPathUtil;
import com.branetra.marsmerchant.utils.FileUtil;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.MethodUtils;
import com.branetra.marsmerchant.utils.PopUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.SystemUtil;
import com.branetra.marsmerchant.utils.print.PrintUtil;
import com.branetra.marsmerchant.view.adapter.ImageShowAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.branetra.marsmerchant.view.webview.WebViewActivity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ShopManagerActivity extends BaseActivty1 implements PopUtils.PopTwoListener, EasyPermissions.PermissionCallbacks {
    /**
     * uripto is set only in the camera branch of onActivityResult, to the file Uri of the captured
     * temp.jpg that is handed to crop().
     */
    Uri urimax, uripto;
    public static final String IMAGE_FILE_NAME_TEMP = "faceImage_temp.jpg";//剪切后的头像名
    /**
     * Business-day names parsed from business_week in the store-info callback; passed to
     * BusinessHoursActivity under "arraylist".
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Shop image URLs copied from the store info; passed to ShopEnvironmentalActivity when the
     * "shop" row is tapped.
     */
    private ArrayList<String> arrayList1 = new ArrayList<>();
    /**
     * Passed to ShopEnvironmentalActivity for the "ads" row; it is emptied in setData.
     */
    private ArrayList<String> arrayList2 = new ArrayList<>();
    /**
     * open_time is rebuilt from the business_time ranges in setData and replaced by the result of
     * request 17; open_date holds the business_week string.
     */
    private String open_time = "", open_date;
    private CertInfoBean certInfoBean;
    private StoreInfoBean storeInfoBean;
    /**
     * When true, the business switch listener takes no action on its next change and clears the
     * flag; setData sets it before checking the switch programmatically.
     */
    private boolean isFirst = false;
    private File cropFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME_TEMP);
    /**
     * Starts as the fixed temp crop file, but crop() replaces it with a timestamped file before
     * launching the crop screen, and request 3 reads from whatever it holds at that point.
     */
    private Uri imageCropUri = Uri.fromFile(cropFile);
    private String mAlbumPicturePath;
    private String tag;
    /**
     * Request code 19 is shared by the time, price and phone editors, so this records which field
     * the pending TelActivity result belongs to.
     */
    private String editType;
    /**
     * Same role as isFirst, but for the auto-take-order switch; set in setData.
     */
    private boolean isAutoTakeFirst = false;
    private File tempFile;
    private Bitmap bitmap;
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private ImageShowAdapter imageShowAdapter;

    @BindView(R.id.asm_image)
    ImageView asmImage;
    @BindView(R.id.tv_merchant_idcard)
    TextView tvMerchantIdcard;
    @BindView(R.id.tv_merchant_name)
    TextView tvMerchantName;
    @BindView(R.id.tv_store_mode)
    TextView tvStoreMode;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.tv_user_level)
    TextView tvUserLevel;
    @BindView(R.id.img_head_portrait)
    CircularImage imgHeadPortrait;
    @BindView(R.id.tv_shang_name)
    TextView tvShangName;
    @BindView(R.id.tv_delivery_time)
    TextView tvDeliveryTime;
    @BindView(R.id.tv_delivery_sendPrice)
    TextView tvSendPrice;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_address_door_number)
    TextView tvAddressDoorNumber;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_business)
    TextView tvBusiness;
    @BindView(R.id.businesstimeLinear)
    LinearLayout businesstimeLinear;
    @BindView(R.id.shop_environmentLinear1)
    LinearLayout shopEnvironmentLinear1;
    @BindView(R.id.shop_environmentLinear)
    LinearLayout shopEnvironmentLinear;
    @BindView(R.id.tv_open_date_open_time)
    TextView tvOpenDateOpenTime;
    @BindView(R.id.delivery_time_ll)
    LinearLayout deliveryTimeLl;
    @BindView(R.id.delivery_sendPrice_ll)
    LinearLayout deliverySendPriceLl;
    @BindView(R.id.tv_main_business)
    TextView tvMainBusiness;
    @BindView(R.id.distribution_ll)
    LinearLayout distributionLl;
    @BindView(R.id.switch_business)
    SwitchButton switchBusiness;
    @BindView(R.id.switch_shipping_type)
    SwitchButton switchShippingType;
    @BindView(R.id.shop_ads)
    LinearLayout shopAds;
    @BindView(R.id.tv_store_img)
    TextView tvStoreImg;
    @BindView(R.id.tv_ads_img)
    TextView tvAdsImg;
    @BindView(R.id.tv_store_video)
    TextView tvStoreVideo;
    @BindView(R.id.tv_shipping_type)
    TextView tvShippingType;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.switch_service)
    SwitchButton switchService;
    @BindView(R.id.switch_autoTakeOrder)
    SwitchButton switch_autoTakeOrder;
    @BindView(R.id.switch_bluetoothPrinter)
    SwitchButton switch_bluetoothPrinter;
    @BindView(R.id.autoTakeOrder_ll)
    LinearLayout autoTakeOrderLl;
    @BindView(R.id.bluetoothPrinter_ll)
    LinearLayout bluetoothPrinterLl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run before initView, because initView touches the bound views.
        setContentView(R.layout.activity_shop_manager);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is refetched every time the screen comes to the foreground, including on return
        // from the editor activities it launches.
        getData();
    }

    /**
     * The two requests have no ordering between them; each callback fills only the views that
     * depend on its own bean. The listeners below are attached on every call.
     */
    private void getData() {
        Map<String, String> param1 = new ArrayMap<>();
        param1.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        HttpHelper.postString(this, "https://api.merchant.example/merchant/app/certification/certifyInfo", param1, "ShopManagerActivity", new HttpHelper.HttpResult() {

            @Override
            public void onSuccess(String result) {
                certInfoBean = (CertInfoBean) JsonUtils.jsonToObject(result, CertInfoBean.class);
                // setCerInfo checks certInfoBean for null itself, so a parse that yields null
                // leaves the certification views unchanged.
                setCerInfo();
            }
        });
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        HttpHelper.postString(this, "https://api.merchant.example/merchant/app/store/storeInfo", param, "ShopManagerActivity", new HttpHelper.HttpResult() {

            @Override
            public void onSuccess(String result) {
                storeInfoBean = (StoreInfoBean) JsonUtils.jsonToObject(result, StoreInfoBean.class);
                setData();
                // Removing the list from itself empties it, so repeated resumes do not accumulate
                // day names.
                arrayList.removeAll(arrayList);
                // Days are separated by "、" and wrapped in parentheses. For example, "(A、B、C)"
                // splits into "(A", "B" and "C)"; the first item loses "(" and the last loses ")",
                // which gives A, B, C.
                String[] weeks = storeInfoBean.getBusiness_week().split("、");
                for (int i = 0; i < weeks.length; i++) {
                    if (i == 0) {
                        arrayList.add(weeks[i].replace("(", ""));
                    } else if (i == weeks.length - 1) {
                        arrayList.add(weeks[i].replace(")", ""));

                    } else {
                        arrayList.add(weeks[i]);
                    }
                }

            }
        });
        // Checked posts business state "2" and unchecked posts "1". While isFirst is set, one
        // change is skipped and the flag is cleared instead.
        switchBusiness.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (!isFirst) {
                    if (isChecked) {
                        setRestState("2");
                        tvBusiness.setText("营业中");
                    } else {
                        setRestState("1");
                        tvBusiness.setText("休息中");
                    }
                } else {
                    isFirst = false;
                }
            }
        });
        switchService.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Reads the switch's own state rather than the callback argument. "2" means
                // couriers are pushed automatically, and "1" clears the label and turns that off.
                if (switchService.isChecked()) {
                    tvService.setText("自动推送配送员");
                    setService("2");
                } else {
                    tvService.setText("");
                    setService("1");
                }
            }
        });
        // Mirrors whether the application-wide printer socket reports a connection. This call's
        // listener is attached only afterwards.
        if (MerchantApplication.socket != null) {
            switch_bluetoothPrinter.setChecked(MerchantApplication.socket.isConnected());
        } else {
            switch_bluetoothPrinter.setChecked(false);
        }
        switch_bluetoothPrinter.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    // Turning the switch on hands the connection to PrintUtil; once it reports a
                    // connection, the switch is set checked again.
                    PrintUtil.printOrderUtil(ShopManagerActivity.this, new PrintUtil.OnConnectedListener() {
                        @Override
                        public void onConnected() {
                            switch_bluetoothPrinter.setChecked(true);
                        }
                    });
                } else {
                    // Turning the switch off closes the shared socket. An IOException is only
                    // printed.
                    try {
                        if (MerchantApplication.socket != null) {
                            MerchantApplication.socket.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        switch_autoTakeOrder.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final SwitchButton view, final boolean isChecked) {
                // Turning the switch on first shows a confirmation dialog about keeping the
                // Bluetooth printer connected. Confirm posts the setting; cancel sets the switch
                // back to off. Turning it off posts at once.
                if (!isAutoTakeFirst) {
                    if (isChecked) {
                        HSelector.choose(
                                ShopManagerActivity.this,
                                "开启自动接单需要手机保持与蓝牙打印机处于连接状态才能自动打印小票，否则程序将无法下达命令给打印机。（程序退出后会与蓝牙打印机断开连接，重新开启程序需要重新连接打印机）",
                                new HSelector.TransparentDialogListener.onClick() {
                                    @Override
                                    public void onClick() {
                                        setAutoTakeOrder(isChecked);
                                    }
                                },
                                new HSelector.TransparentDialogListener.onClick() {
                                    @Override
                                    public void onClick() {
                                        switch_autoTakeOrder.setChecked(false);
                                    }
                                }
                        );
                    } else {
                        setAutoTakeOrder(isChecked);
                    }
                } else {
                    isAutoTakeFirst = false;
                }
            }
        });
    }

    /**
     * Posts keyword shipping_type with the given value to the setStore endpoint. The response is
     * ignored, and the switch and label are already updated locally.
     */
    private void setService(final String state) {
        Map<String, String> param1 = new ArrayMap<>();
        param1.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param1.put("keyword", "shipping_type");
        param1.put("value", state);
        HttpHelper.postString(this, "https://api.merchant.example/merchant/app/store/setStore", param1, "ShopManagerActivity", new HttpHelper.HttpResult() {

            @Override
            public void onSuccess(String result) {
            }
        });
    }

    private void setAutoTakeOrder(boolean state) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("keyword", "auto_take");
        // Same encoding as the store info's auto_take field, which setData compares with 2: "2" is
        // on and "1" is off.
        param.put("value", state ? "2" : "1");
        HttpHelper.postString(this, "https://api.merchant.example/merchant/app/store/setStore", param, "ShopManagerActivity", new HttpHelper.HttpResult() {

            @Override
            public void onSuccess(String result) {
            }
        });
    }

    /**
     * Delivery-related rows stay hidden until setData learns the store category. The bluetooth
     * printer row is not hidden here.
     */
    private void initView() {
        titleText.setText("我的店铺");
        shopEnvironmentLinear1.setVisibility(View.GONE);
        deliveryTimeLl.setVisibility(View.GONE);
        deliverySendPriceLl.setVisibility(View.GONE);
        distributionLl.setVisibility(View.GONE);
        autoTakeOrderLl.setVisibility(View.GONE);
        // Keeps the grid from taking focus when the screen lays out.
        gridView.setFocusable(false);
        // The adapter is kept in a field so setCerInfo can refill it after each certification
        // response.
        gridView.setAdapter(imageShowAdapter = new ImageShowAdapter(this));
    }

    private void setCerInfo() {
        if (certInfoBean != null) {
            // The license image loads only when a URL is present; otherwise the view keeps
            // whatever the layout shows.
            if (certInfoBean.getLicense() != null && !TextUtils.isEmpty(certInfoBean.getLicense().getOg())) {
                Picasso.with(this).load(certInfoBean.getLicense().getOg()).placeholder(R.mipmap.business_license).into(asmImage);
            }
            tvMerchantIdcard.setText(MethodUtils.getIDCard(certInfoBean.getIdentification()));
            tvMerchantName.setText(certInfoBean.getId_name());
            tvStoreMode.setText(certInfoBean.getShop_type_name());
            tvStoreMode.setText(certInfoBean.getShop_type_name());
            // Clearing before addAll makes each reload replace the document images rather than
            // append to them.
            imageShowAdapter.clear();
            imageShowAdapter.addAll(certInfoBean.getOther_documents());

            // Ranks "3", "2" and "1" map to senior, intermediate and junior merchant. Any other
            // value leaves the label unchanged.
            String rank = PreUtils.getStringPreference(this, PreUtils.RANK);
            if (rank.equals("3")) {
                tvUserLevel.setText("高级商家");
            } else if (rank.equals("2")) {
                tvUserLevel.setText("中级商家");
            } else if (rank.equals("1")) {
                tvUserLevel.setText("初级商家");
            }
        }
    }


    private void setData() {
        // Category "1" shows the delivery time, minimum price, distribution, auto-take and printer
        // rows; any other category hides them all.
        if (TextUtils.equals("1", PreUtils.getStringPreference(context, PreUtils.CATEGORY_ID))) {
            deliveryTimeLl.setVisibility(View.VISIBLE);
            deliverySendPriceLl.setVisibility(View.VISIBLE);
            distributionLl.setVisibility(View.VISIBLE);
            autoTakeOrderLl.setVisibility(View.VISIBLE);
            bluetoothPrinterLl.setVisibility(View.VISIBLE);
        } else {
            deliveryTimeLl.setVisibility(View.GONE);
            deliverySendPriceLl.setVisibility(View.GONE);
            distributionLl.setVisibility(View.GONE);
            autoTakeOrderLl.setVisibility(View.GONE);
            bluetoothPrinterLl.setVisibility(View.GONE);
        }
        // Example: the switch is currently off and the server sends auto_take 2. Then autoTake is
        // true and the flag becomes (false != true) = true, so the listener call caused by
        // setChecked(true) clears the flag instead of showing the dialog and posting. When the
        // states already match, the flag stays false.
        boolean autoTake = storeInfoBean.getAuto_take() == 2;
        isAutoTakeFirst = switch_autoTakeOrder.isChecked() != autoTake;
        switch_autoTakeOrder.setChecked(autoTake);
        // Business "2" means open. The flag is raised only when the switch is currently unchecked,
        // so that the change to checked is not posted back.
        if (storeInfoBean.getBusiness().equals("2")) {
            isFirst = !switchBusiness.isChecked();
            tvBusiness.setText("营业中");
            switchBusiness.setChecked(true);
        } else {
            tvBusiness.setText("休息中");
            switchBusiness.setChecked(false);
        }
        String service_state = storeInfoBean.getShipping_type();
        // An empty shipping_type leaves the switch as it is. "1" turns it off, and any other value
        // turns it on.
        if (!TextUtils.isEmpty(service_state)) {
            if (service_state.equals("1")) {
                switchService.setChecked(false);
                tvService.setText("");
            } else {
                switchService.setChecked(true);
                tvService.setText("自动推送配送员");
            }
        }


        // Memory and network caching are bypassed so that a portrait replaced at the same URL is
        // fetched again.
        Picasso.with(this).load(storeInfoBean.getPortrait()).placeholder(R.mipmap.pic4).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(imgHeadPortrait);
        tvShangName.setText(storeInfoBean.getShop_name());
        // Units (minutes, yuan) are appended only to non-empty values, so missing data shows as
        // blank rather than as a bare unit.
        tvDeliveryTime.setText(TextUtils.isEmpty(storeInfoBean.getExpect_arrive_time()) ? "" : storeInfoBean.getExpect_arrive_time() + "分钟");
        tvSendPrice.setText(TextUtils.isEmpty(storeInfoBean.getMin_consume()) ? "" : storeInfoBean.getMin_consume() + "元");
        tvProvince.setText(storeInfoBean.getArea());
        tvAddressDoorNumber.setText(storeInfoBean.getAddress());
        tvTel.setText(storeInfoBean.getStore_tel());
        arrayList1.removeAll(arrayList1);
        // Shows the image count, or the "not uploaded" text when the list is empty.
        if (storeInfoBean.getShop_imgs().size() > 0) {
            tvStoreImg.setText(storeInfoBean.getShop_imgs().size() + "");
            arrayList1.addAll(storeInfoBean.getShop_imgs());
        } else {
            tvStoreImg.setText("未上传");
        }
        arrayList2.removeAll(arrayList2);
        // The video row shows "1" only when a video URL exists; otherwise its text is not touched.
        if (!TextUtils.isEmpty(storeInfoBean.getVideo())) {
            tvStoreVideo.setText("1");
        }
        if (storeInfoBean.getBusiness_time().size() > 0) {
            // open_time is reset first so a reload does not append to the previous text.
            open_time = "";
            for (int i = 0; i < storeInfoBean.getBusiness_time().size(); i++) {

                // Each range adds "start～end" plus two spaces. For example, 09:00–12:00 and
                // 14:00–18:00 give "09:00～12:00  14:00～18:00  ", and the week string follows.
                open_time = open_time + storeInfoBean.getBusiness_time().get(i).getBusiness_time_start() + "～" + storeInfoBean.getBusiness_time().get(i).getBusiness_time_end() + "  ";
            }
            tvOpenDateOpenTime.setText(open_time + storeInfoBean.getBusiness_week());

        }
        open_date = storeInfoBean.getBusiness_week();
    }

    @OnClick({R.id.title_back_btn, R.id.tv_open_date_open_time, R.id.delivery_time_ll,
            R.id.delivery_sendPrice_ll, R.id.tv_tel, R.id.shop_ads, R.id.tv_store_img, R.id.tv_store_video,
            R.id.img_head_portrait, R.id.tv_update_level})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.img_head_portrait:
                goClickPhoto();
                break;
            case R.id.tv_open_date_open_time:
                if (storeInfoBean == null) break;
                // Request 17. Business hours travel as the day list, the week string and the
                // business_time list's toString form.
                Intent intent = new Intent(getApplication(), BusinessHoursActivity.class);
                intent.putStringArrayListExtra("arraylist", arrayList);
                intent.putExtra("open_date", open_date);
                intent.putExtra("open_time", storeInfoBean.getBusiness_time().toString());
                startActivityForResult(intent, 17);
                break;
            case R.id.delivery_time_ll:
                if (storeInfoBean == null) break;
                // editType is set before the launch so the shared request-19 result updates the
                // right view. All three editors get their current value under the "tel" key.
                editType = "time";
                Intent intent1 = new Intent(getApplication(), TelActivity.class);
                intent1.putExtra("tel", storeInfoBean.getExpect_arrive_time());
                intent1.putExtra("edit_type", "time");
                startActivityForResult(intent1, 19);
                break;
            case R.id.delivery_sendPrice_ll:
                if (storeInfoBean == null) break;
                editType = "price";
                Intent intent2 = new Intent(getApplication(), TelActivity.class);
                intent2.putExtra("tel", storeInfoBean.getMin_consume());
                intent2.putExtra("edit_type", "price");
                startActivityForResult(intent2, 19);
                break;

            case R.id.tv_tel:
                editType = "tel";
                Intent intent3 = new Intent(getApplication(), TelActivity.class);
                intent3.putExtra("tel", tvTel.getText().toString());
                intent3.putExtra("edit_type", "tel");
                startActivityForResult(intent3, 19);
                break;

            case R.id.shop_ads:
                // Request 20 with type "ads"; the "shop" row below uses the same code with the
                // shop image list.
                tag = "ads";
                Intent intent5 = new Intent(getApplication(), ShopEnvironmentalActivity.class);
                intent5.putStringArrayListExtra("arraylist", arrayList2);
                intent5.putExtra("type", tag);
                startActivityForResult(intent5, 20);
                break;
            case R.id.tv_store_img:
                tag = "shop";
                Intent intent4 = new Intent(getApplication(), ShopEnvironmentalActivity.class);
                intent4.putStringArrayListExtra("arraylist", arrayList1);
                intent4.putExtra("type", tag);
                startActivityForResult(intent4, 20);
                break;
            case R.id.tv_store_video:
                if (storeInfoBean == null) break;
                // The video editor opens only for rank "3"; other ranks get a toast saying it is a
                // senior-merchant feature.
                if (PreUtils.getStringPreference(this, PreUtils.RANK).equals("3")) {
                    Intent intent6 = new Intent(getApplication(), ShopVideoActivity.class);
                    intent6.putExtra("url", storeInfoBean.getVideo());
                    startActivityForResult(intent6, 18);
                } else {
                    WinToast.toast(this, "此功能为高级商家功能！");
                }
                break;

            case R.id.tv_update_level:
                getUpdateData();
                break;
        }
    }

    private void goClickPhoto() {
        // Needs the camera and both storage permissions. When all are granted, the popup's
        // listener later calls goCamera or goPhoto; otherwise they are requested with code 0.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            PopUtils.showPopupWindow(this, R.layout.activity_add_redpacket);
            PopUtils.setOnPopListener(this);
        } else {
            EasyPermissions.requestPermissions(this, "拍照需要摄像头权限", 0, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial leads to the dialog that sends the user to the app settings; an
        // ordinary denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle("温馨提示").setNegativeButton("取消").setPositiveButton("去设置").setRationale("拍照需要相机权限").build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void goCamera() {
        // Request 1. The result handler looks for temp.jpg in the external storage root.
        SystemUtil.openCamera(this, 1, "temp.jpg");
    }

    @Override
    public void goPhoto() {
        // Request 2, for any image type; the returned content Uri goes straight to crop().
        Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
        intent1.setType("image/*");
        startActivityForResult(intent1, 2);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, and super is called in every case.
        if (resultCode == RESULT_OK) {
            if (requestCode == 17) {
                open_date = data.getStringExtra("open_date");
                open_time = data.getStringExtra("open_time");
                // The label changes only when both values are non-empty, in the format
                // open_time(open_date).
                if (!TextUtils.isEmpty(open_date) && !TextUtils.isEmpty(open_time)) {
                    tvOpenDateOpenTime.setText(open_time + "(" + open_date + ")");
                }
            } else if (requestCode == 18) {
                tvStoreVideo.setText(data.getStringExtra("video"));
            } else if (requestCode == 19) {
                // Every editor returns its value under "tel", and editType decides which view
                // receives it.
                String value = data.getStringExtra("tel");
                if ("time".equals(editType)) {
                    tvDeliveryTime.setText(TextUtils.isEmpty(value) ? "" : value + "分钟");
                } else if ("price".equals(editType)) {
                    tvSendPrice.setText(TextUtils.isEmpty(value) ? "" : value + "元");
                } else {
                    tvTel.setText(value);
                }
            } else if (requestCode == 20) {

            } else if (requestCode == 2) {
                crop(data.getData(), "crop");

            } else if (requestCode == 1) {
                // Without an SD card, the camera result is dropped.
                if (SystemUtil.hasSdcard()) {
                    try {

                        tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                        uripto = Uri.fromFile(tempFile);
                        crop(uripto, "crop");
                    } catch (Exception e) {
                        e.printStackTrace();
                        WinToast.toast(this, "头像设置失败");
                    }
                }

            } else if (requestCode == 3) {
                InputStream in = null;
                try {
                    in = getContentResolver().openInputStream(imageCropUri);
                    bitmap = BitmapFactory.decodeStream(in);
                    // The decoded bitmap is saved to a file for upload and shown at once; a
                    // successful upload later reloads the view from the server URL.
                    String fileUrl = FileUtil.saveBitmapFile(bitmap);//保存图片至本地
                    File file = new File(fileUrl);
                    Upload(file);
                    imgHeadPortrait.setImageBitmap(bitmap);//显示图片
                } catch (Exception e) {
                    e.printStackTrace();
                    WinToast.toast(this, "头像设置失败");
                } finally {
                    // The stream is closed in finally, whether decoding succeeded or failed.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void Upload(File file) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        // Sends the file as the multipart field "portrait" with the session id.
        HttpHelper.postString(this, file, "portrait", "https://api.merchant.example/merchant/app/user/portrait", param, "ShopManagerActivity", new HttpHelper.HttpResult() {

            @Override
            public void onSuccess(String result) {
                // The response body is used directly as the new portrait's image URL, again
                // without caching.
                Picasso.with(getApplication()).load((result)).placeholder(R.mipmap.pic4).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(imgHeadPortrait);
            }
        });

    }

    /**
     * 剪切图片
     */
    public void crop(Uri uri, String tag) {
        // The crop target depends on the API level. From Android N, the real file path is wrapped
        // by CamearPathUtil into a shareable Uri with read permission granted. From KitKat up to
        // N, a plain file Uri is built from the real path. Below KitKat, the incoming Uri is used
        // as is.
        Logger.e("base", "crop~~~~~~");
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果大于等于7.0使用FileProvider
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(CamearPathUtil.getUri(new File(CamearPathUtil.getRealFilePath(this, uri)), ShopManagerActivity.this), "image/*");
            } else {
                String url = CamearPathUtil.getRealFilePath(this, uri);
                intent.setDataAndType(Uri.fromFile(new File(url)), "image/*");
            }
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        // A new timestamped output file is chosen for each crop, and onActivityResult for request
        // 3 reads this same Uri.
        imageCropUri = Uri.fromFile(new File(CamearPathUtil.getSDPath(getApplicationContext()) + System.currentTimeMillis() + ".jpg"));
        intent.putExtra("crop", "true");
        // Equal aspect values request a square crop.
        intent.putExtra("aspectX", 480);
        intent.putExtra("aspectY", 480);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // With return-data false, the cropped image is written to EXTRA_OUTPUT instead of being
        // returned in the result Intent.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 3);
    }

    /**
     * 设置休息状态
     */
    private void setRestState(final String state) {
        // Posts keyword "business" with state "1" (closed) or "2" (open) to the editPromotion
        // endpoint. On success it shows a toast that matches the state, and other states show
        // nothing.
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("keyword", "business");
        param.put("value", state);
        HttpHelper.postString(this, "https://api.merchant.example/merchant/app/promotion/editPromotion", param, "ShopManagerActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                if (state.equals("1")) {
                    WinToast.toast(getApplicationContext(), "店铺已关闭");
                } else if (state.equals("2")) {
                    WinToast.toast(getApplicationContext(), "店铺已打开");
                }
            }
        });
    }

    private void getUpdateData() {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        // The upgrade response body is passed unchanged to WebViewActivity as "data", with the
        // merchant-upgrade title.
        HttpHelper.postString(this, "https://api.merchant.example/merchant/app/common/upgrade", param, "ShopManagerActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("title", "商户升级");
                intent.putExtra("data", result);
                startActivity(intent);
            }
        });
    }
}
