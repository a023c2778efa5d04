/*
 * Lets a merchant issue a promotional red packet, or edit one already issued, by entering total
 * amount, count, start and end dates, an optional 2:1 cropped background picture and a pay method,
 * then posting it as a multipart request. When the launching intent has tag "edit", fields are
 * prefilled and state becomes "2", so the submit button calls commitEdit instead of commit. Camera
 * or gallery output goes through the system crop activity into the head file that both requests
 * upload. Pay choices from PopUtils callbacks set pay_type, which commit and requestApi read to
 * choose the password, WeChat or Alipay flow.
 */
package com.branetra.marsmerchant.view.activity.redpacket;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.alipay.PayResult;
import com.branetra.marsmerchant.bean.PayInfo;
import com.branetra.marsmerchant.common.MessageEvent;
import com.branetra.marsmerchant.dialog.ConfirmDialog;
import com.branetra.marsmerchant.dialog.Logger;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.listener.InputPwdListener;
import com.branetra.marsmerchant.utils.CamearPathUtil;
import com.branetra.marsmerchant.utils.FileUtil;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.InputPwdDialog;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PayUtils;
import com.branetra.marsmerchant.utils.PopUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.SystemUtil;
import com.branetra.marsmerchant.utils.TimeUtils;
import com.branetra.marsmerchant.view.activity.set.SetWithPwdActivity;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class AddRedPacketActivity extends BaseActivty1 implements EasyPermissions.PermissionCallbacks, PopUtils.PopListener, InputPwdListener, ConfirmDialog.ClickListenerInterface {
    @BindView(R.id.title_back_btn)
    LinearLayout titleBackBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_ll)
    RelativeLayout titleRightLl;
    @BindView(R.id.adr_commit)
    Button adrCommit;
    @BindView(R.id.adr_image_bg)
    ImageView adrImageBg;
    @BindView(R.id.aar_all_money)
    EditText aarAllMoney;
    @BindView(R.id.aar_num)
    EditText aarNum;
    @BindView(R.id.adr_start_time)
    TextView adrStartTime;
    @BindView(R.id.aar_end_time)
    TextView aarEndTime;

    @BindView(R.id.aar_pay_type)
    TextView aarPayType;
    @BindView(R.id.aar_red_rude)
    TextView aarRedRude;
    @BindView(R.id.pay_way_rl)
    RelativeLayout payWayRl;
    @BindView(R.id.aar_ll)
    LinearLayout aarLl;
    //上传的文件
    private File head;
    /**
     * Passed as the file name to SystemUtil.openCamera; the camera branch of onActivityResult
     * reopens a file with the same literal name in the external storage root, so the two must
     * match.
     */
    private final static String TEMP_IMAGE = "temp.jpg";

    /**
     * Holds the decoded crop result that is saved for upload and shown as the preview background.
     */
    private Bitmap bitmap;

    private String mAlbumPicturePath = null;
    /**
     * amount, num, start_time and end_time are filled by commit from the views and read later by
     * requestApi. requestApi therefore relies on commit, or the password dialog it opens, having
     * run first.
     */
    private String amount;
    private String num;
    private String start_time;
    private String end_time;
    /**
     * Set by the tag 2 pay method callbacks: "1" balance, "2" WeChat, "3" Alipay. Starting at "1"
     * means that with no choice made, commit takes the password path.
     */
    private String pay_type = "1";
    private String state = "1";//1 正常提交，2是编辑
    private String bonus_id;//红包ID
    private PayInfo payInfo;//微信支付

    /**
     * Created in commit only when no withdraw password is set; doConfirm and doCancel both dismiss
     * it.
     */
    private ConfirmDialog confirmDialog;

    public static final String IMAGE_FILE_NAME_TEMP = "faceImage_temp.jpg";//大图文件地址
    private File tempFile;
    private File cropFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME_TEMP);
    Uri uripto;
    Uri urimax;
    private Intent intent;
    /**
     * Replaced in crop by a fresh timestamped file on every call; the request code 3 result reads
     * the image from whatever value this holds at that point.
     */
    private Uri imageCropUri = Uri.fromFile(cropFile);// 创建Uri对象
    private String url;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 同步返回需要验证的信息
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Logger.e("sdhaioshdioa", resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        WinToast.toast(getApplicationContext(),"红包发放成功");
                        finish();
                    } else {
                        Toast.makeText(AddRedPacketActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_redpacket);
        // Binding has to follow setContentView so the ids resolve in the inflated layout, and
        // initView needs the bound fields.
        ButterKnife.bind(this);
        initView();


    }

    private void initView() {
        // Registration runs once per onCreate and is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        intent = getIntent();
        // In edit mode the amount is locked and the pay rows are hidden, because commitEdit sends
        // neither amount nor pay type.
        if (intent.getStringExtra("tag").equals("edit")) {
            Picasso.with(this).load(intent.getStringExtra("url")).into(adrImageBg);
            aarAllMoney.setText(intent.getStringExtra("all_money"));
            aarAllMoney.setFocusable(false);
            aarNum.setText(intent.getStringExtra("num"));
            adrStartTime.setText(intent.getStringExtra("start_time"));
            aarEndTime.setText(intent.getStringExtra("end_time"));
            adrCommit.setText("提交编辑");
            payWayRl.setVisibility(View.GONE);
            aarLl.setVisibility(View.GONE);
            // state "2" sends the submit button to commitEdit.
            state = "2";
            bonus_id = intent.getStringExtra("bonus_id");
        }


        titleText.setText("发起红包");
        titleRightLl.setVisibility(View.GONE);
        // The balance hint is read from stored preferences, not fetched here.
        aarAllMoney.setHint("当前账户余额：" + PreUtils.getStringPreference(getApplicationContext(), PreUtils.BALANCE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //***********EventBus************
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        Logger.e("sdashdiohaod", "onEventMainThread收到了消息：" + event.getType());
        // An event of type 101 is handled like the other success paths: toast, then close. Every
        // other type is only logged.
        if (event.getType() == 101) {
            WinToast.toast(getApplicationContext(), "红包发放成功");
            finish();
        }
    }

    /**
     * One handler for six views, wired by the binding class, that branches on view id.
     */
    @OnClick({R.id.adr_commit, R.id.title_back_btn, R.id.adr_image_bg, R.id.adr_start_time, R.id.aar_end_time, R.id.aar_pay_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.adr_commit:
                if (state.equals("2")) {//提交编辑
                    commitEdit();
                } else {
                    commit();
                }
                break;
            case R.id.adr_image_bg:
                // All three permissions must already be held before the picker popup is shown.
                // Otherwise they are requested with code 0, and the answer returns through
                // onRequestPermissionsResult.
                String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    // goCamera and goPhoto treat any tag other than 2 as a picture source choice,
                    // so tag 1 selects the image branch.
                    PopUtils.showPopupWindow(this, R.layout.activity_add_redpacket, 1);
                    PopUtils.setOnPopListener(AddRedPacketActivity.this);
                } else {
                    EasyPermissions.requestPermissions(this, "拍照需要摄像头权限", 0, perms);
                }

                break;

            case R.id.adr_start_time:
                // The picker writes the date into the TextView as yyyy年MM月dd日, which requestApi
                // and commitEdit later rewrite as yyyy-MM-dd.
                TimeUtils.TimeSelectShow(this, adrStartTime, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy年MM月dd日");
                break;
            case R.id.aar_end_time:
                TimeUtils.TimeSelectShow(this, aarEndTime, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy年MM月dd日");

                break;
            case R.id.aar_pay_type:
                // Tag 2 makes the shared popup callbacks set the pay method instead of opening a
                // picture source.
                PopUtils.showPopupWindow(this, R.layout.activity_add_redpacket, 2);
                PopUtils.setOnPopListener(AddRedPacketActivity.this);
                break;
            case R.id.title_back_btn:
                finish();
                break;
        }
    }

    /**
     * All four fields must be non-empty after trimming. Nothing here checks that amount or count
     * are numbers, or that the end date comes after the start.
     */
    private void commit() {
        amount = aarAllMoney.getText().toString().trim();
        num = aarNum.getText().toString().trim();
        start_time = adrStartTime.getText().toString().trim();
        end_time = aarEndTime.getText().toString().trim();
        if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(num) && !TextUtils.isEmpty(start_time) && !TextUtils.isEmpty(end_time)) {

            if (pay_type.equals("1")) {
                // A stored WITHDRAW_PWD value of "1" leads to the set-password prompt. Any other
                // value opens the password dialog, whose confirm callback passes the typed
                // password to requestApi.
                if (PreUtils.getStringPreference(getApplicationContext(), PreUtils.WITHDRAW_PWD).equals("1")) {
                    confirmDialog = new ConfirmDialog(this, "您还没有设置提现密码，去设置？", "确定", "以后再说");
                    confirmDialog.setClicklistener(this);
                    confirmDialog.show();
                } else {
                    InputPwdDialog.showDialog(this, "支付密码", this);
                }
            } else if (pay_type.equals("2")) {
                // WeChat and Alipay send an empty password, since payment happens in the external
                // app.
                requestApi("");
            } else if (pay_type.equals("3")) {
                requestApi("");
            }


        } else {
            WinToast.toast(this, "信息填写不完整");
        }

    }

    private void requestApi(final String passWord) {

        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("amount", amount);
        param.put("number", num);
        // Each date is rewritten by replacing 年 and 月 with hyphens and dropping 日, so yyyy年MM月dd日
        // becomes yyyy-MM-dd.
        param.put("start_time", start_time.replace("年", "-").replace("月", "-").replace("日", ""));
        param.put("end_time", end_time.replace("年", "-").replace("月", "-").replace("日", ""));
        param.put("pay_type", pay_type);
        param.put("pay_password", passWord);

        // head is sent under the part name "pic"; it stays null until a crop has succeeded.
        HttpHelper.postString(this, head, "pic", "https://www.shopapp.example/merchant/app/promotion/sendBonus", param, "AddRedPacketActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // pay_type is read when the response arrives, not when the request was sent.
                // Balance pay is complete here, Alipay passes the raw response and mHandler to the
                // SDK, and WeChat parses a PayInfo and leaves the screen open.
                if (pay_type.equals("1")) {
                    WinToast.toast(getApplicationContext(), "红包发放成功");
                    finish();
                } else if (pay_type.equals("3")) {
                    PayUtils.goPayByAlipay(AddRedPacketActivity.this, mHandler, result);
                } else if (pay_type.equals("2")) {
                    payInfo = (PayInfo) JsonUtils.jsonToObject(result, PayInfo.class);
                    goWeChat();
                }
            }

        });

    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {


    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //是否永久拒绝
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("温馨提示").setNegativeButton("取消")
                    .setPositiveButton("去设置")
                    .setRationale("拍照需要相机权限")
                    .build()
                    .show();
        }
    }

    //将权限回传
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void goCamera(int tag) {//tag 为2时是红包支付类型
        if (tag == 2) {//不是的话就是 从相机
            aarPayType.setText("余额支付");
            pay_type = "1";
        } else {
            SystemUtil.openCamera(this, 1, TEMP_IMAGE);//打开相机
        }

    }

    @Override
    public void goPhoto(int tag) {
        if (tag == 2) {
            aarPayType.setText("微信支付");
            pay_type = "2";
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Request code 2 marks a gallery pick in onActivityResult.
            startActivityForResult(intent, 2);

        }
    }

    @Override
    public void goAlipay(int tag) {
        // Only the pay method popup acts here; any other tag is ignored.
        if (tag == 2) {
            aarPayType.setText("支付宝支付");
            pay_type = "3";
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    //这个方法是选择图片回来的数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.e("base", "onActivityResult~~~~~~");
        if (requestCode == 2 && resultCode == RESULT_OK) {//相册选择后是requestCode是2
            Uri uri = data.getData();

            crop(uri, "crop");

        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // 判断是否有SD卡
            if (SystemUtil.hasSdcard()) {
                try {
                    tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                    uripto = Uri.fromFile(tempFile);
                    crop(uripto, "crop");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            try {
                // Reads from the output uri that the latest crop call set, not from the returned
                // intent.
                InputStream in = this.getContentResolver().openInputStream(imageCropUri);
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
                // The bitmap is written to a file that becomes the upload part. Any exception is
                // only printed, leaving head and the preview as they were.
                String path = FileUtil.saveBitmapFile(bitmap);
                head = new File(path);
                adrImageBg.setBackground(new BitmapDrawable(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁剪方法
     */
    public void crop(Uri uri, String tag) {
        Logger.e("base", "crop~~~~~~");

        Intent intent = new Intent("com.android.camera.action.CROP");
        //判断款否是kitkat，如果是就用新的方式获取绝对路径，如果不是就用老的方法。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From Android N on, the real path is turned back into a uri via CamearPathUtil and
            // read access is granted; KitKat up to M uses a plain file uri of that path; older
            // versions pass the uri unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String url = CamearPathUtil.getRealFilePath(this, uri);
                uri = CamearPathUtil.getUri(new File(url), this);
                intent.setDataAndType(uri, "image/*");
            } else {
                String url = CamearPathUtil.getRealFilePath(this, uri);
                intent.setDataAndType(Uri.fromFile(new File(url)), "image/*");
            }
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        // A millisecond timestamp names each output file, so repeated crops do not overwrite one
        // another.
        imageCropUri = Uri.fromFile(new File(CamearPathUtil.getSDPath(getApplicationContext()) + System.currentTimeMillis() + ".jpg"));

        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX,aspectY 是宽高的比例
        intent.putExtra("aspectX", 2);//这里改成2：1 是为了适应背景图
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("output", imageCropUri);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true); // no face detection
        // With return-data false, the image comes back only through the output file.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 3);
    }


    @Override
    public void confirm(String passWord) {
        requestApi(passWord);
    }


    /**
     * Unlike commit, nothing is checked for emptiness here. Only bonus_id, count, dates and an
     * optional new picture are sent.
     */
    private void commitEdit() {
        num = aarNum.getText().toString().trim();
        start_time = adrStartTime.getText().toString().trim();
        end_time = aarEndTime.getText().toString().trim();

        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("bonus_id", bonus_id);
        param.put("number", num);
        param.put("start_time", start_time.replace("年", "-").replace("月", "-").replace("日", ""));
        param.put("end_time", end_time.replace("年", "-").replace("月", "-").replace("日", ""));

        HttpHelper.postString(this, head, "pic", "https://www.shopapp.example/merchant/app/promotion/editBonusInfo", param, "AddRedPacketActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                WinToast.toast(getApplicationContext(), "编辑成功");
                finish();
            }

        });

    }

    /**
     * 微信支付
     */
    private void goWeChat() {
        // payInfo must already be parsed from the sendBonus response. The app is registered before
        // sendReq, and the numeric timestamp becomes a string by concatenation.
        IWXAPI api = WXAPIFactory.createWXAPI(this, payInfo.getAppid());
        api.registerApp(payInfo.getAppid());
        PayReq req = new PayReq();
        req.appId = payInfo.getAppid();
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepayid();
        req.packageValue = payInfo.getPackageX();
        req.nonceStr = payInfo.getNoncestr();
        req.timeStamp = payInfo.getTimestamp() + "";
        req.sign = payInfo.getPaysign();
        api.sendReq(req);
    }


    @Override
    public void doConfirm() {
        // The screen stays open beneath the password setup, so the user can come back and submit
        // again.
        confirmDialog.dismiss();
        startActivity(new Intent(this, SetWithPwdActivity.class));
    }

    @Override
    public void doCancel() {
        confirmDialog.dismiss();
    }
}
