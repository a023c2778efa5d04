/*
 * Final step of merchant certification: collects the legal person's name and ID number, a
 * food-license photo and extra shop images, then posts them with the forwarded shop data in one
 * upload. The license photo path runs through permissions, a popup, the camera (request 1) or a
 * gallery pick (request 2), then a crop (request 3) whose result is saved to a file in tempFile.
 * Extra images come from a multi-select gallery (request 188) into ImageChooseAdapter. tag and
 * imageCropUri carry state between the click, the crop launch and its result. On success, earlier
 * certification screens recorded in MerchantApplication.listActivity are finished along with this
 * one.
 */
package com.branetra.marsmerchant.view.activity.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.application.MerchantApplication;
import com.branetra.marsmerchant.customview.MyGridView;
import com.branetra.marsmerchant.dialog.Logger;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.CameraUtils;
import com.branetra.marsmerchant.utils.FileUtil;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PopUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.SystemUtil;
import com.branetra.marsmerchant.view.adapter.ImageChooseAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 商家资质认证
 */

public class Certification3Activity extends BaseActivty1 implements PopUtils.PopTwoListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.img_identity_front)
    ImageView imgIdentityFront;
    @BindView(R.id.tv_identity_front)
    TextView tvIdentityFront;
    @BindView(R.id.edit_legal_person)
    EditText editLegalPerson;
    @BindView(R.id.edit_identity_number)
    EditText editIdentityNumber;
    /**
     * type is the service type chosen on the previous screen ("1", "2" or "3"); the other strings
     * are the forwarded shop and location extras.
     */
    private String type;
    private String province;
    private String city;
    private String district;
    private String lng;
    private String lat;
    private String shop_type;
    private String shop_name;
    private String address;
    private String street;
    @BindView(R.id.img_food_license)
    ImageView imgFoodLicense;
    @BindView(R.id.tv_food_license)
    TextView tvFoodLicense;
    @BindView(R.id.gridView)
    MyGridView gridView;

    private String id_name;
    private String identification;
    private Bitmap bitmap;

    private ImageChooseAdapter adapter;
    /**
     * Holds the raw temp.jpg right after a camera shot, then is replaced by the saved crop when
     * request 3 succeeds with tag 1; commit uploads whatever it holds as "license".
     */
    private File tempFile; //许可证图片
    private String mAlbumPicturePath;
    Uri urimax;
    Uri uripto;
    /**
     * Set when a crop is launched and read back when request 3 returns, so the crop result depends
     * on this field.
     */
    private Uri imageCropUri; //剪裁后的图片
    /**
     * Selects which image the crop result fills; only value 1, the food license, is acted on.
     */
    private int tag;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification3);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleText.setText("商家认证");
        titleBack.setBackgroundResource(R.mipmap.pic18);
        Intent intent = getIntent();
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");
        district = intent.getStringExtra("district");
        lng = intent.getStringExtra("lng");
        lat = intent.getStringExtra("lat");
        shop_type = intent.getStringExtra("shop_type");
        shop_name = intent.getStringExtra("shop_name");
        address = intent.getStringExtra("address");
        street = intent.getStringExtra("street");
        type = intent.getStringExtra("type");
        // The adapter owns the extra image files; commit reads them through getAllData.
        gridView.setAdapter(adapter = new ImageChooseAdapter(context, 6));
        adapter.setOnHandleListener(new ImageChooseAdapter.OnHandleListener() {
            @Override
            public void onAdd() {
                // The selection cap is adapter.getSurplus(), so the picker offers no more than the
                // adapter reports it can still take. compress(true) is why the result handler
                // reads getCompressPath.
                PictureSelector.create(Certification3Activity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .previewVideo(true)
                        .maxSelectNum(adapter.getSurplus())
                        .minSelectNum(1)
                        .compress(true)
                        .forResult(188);
            }

            @Override
            public void onRemove(int position) {
                // Removal goes straight to the adapter; taps on an image (onClick) do nothing.
                adapter.remove(position);
            }

            @Override
            public void onClick(int position) {
            }
        });
    }

    @OnClick({R.id.title_back_btn, R.id.tv_food_license, R.id.completeText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_food_license:  //食品经营许可证
                // tag must be set before the photo flow starts, because the crop result (request
                // 3) is only saved as the license when tag is 1.
                tag = 1;
                goClickPhoto();
                break;
            case R.id.completeText:
                commit();
                break;
            case R.id.title_back_btn:
                finish();
                break;
        }
    }

    private void commit() {
        id_name = editLegalPerson.getText().toString().trim();
        identification = editIdentityNumber.getText().toString().trim();
        // Name and ID number are the only fields checked here; both must be non-empty after
        // trimming, or the toast shows and nothing is sent.
        if (!TextUtils.isEmpty(id_name) && !TextUtils.isEmpty(identification)) {
            Map<String, String> param = new ArrayMap<>();
            param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
            // parseInt followed by + "" normalises numeric text, for example "05" becomes "5".
            // shop_type, province, city, district and type must therefore be decimal integer
            // strings, or a NumberFormatException is thrown.
            param.put("category_id", Integer.parseInt(shop_type) + "");//分类id
            param.put("shop_name", shop_name);//商铺名称
            param.put("province", Integer.parseInt(province) + "");//省份
            param.put("city", Integer.parseInt(city) + "");//城市
            param.put("county", Integer.parseInt(district) + "");//县
            param.put("address", address);//地址
            param.put("street", street);//街道
            param.put("shop_type", Integer.parseInt(type) + "");//配送类型
            param.put("id_name", id_name);//姓名
            param.put("identification", identification);//身份证号
            param.put("latitude",lat);
            param.put("longitude",lng);

            // File parts are named "license" plus img1..imgN in adapter order; for example, three
            // chosen images give img1, img2 and img3.
            Map<String, File> fileMaps = new HashMap<>();
            fileMaps.put("license", tempFile);
            for (int i = 0; i < adapter.getAllData().size(); i++) {
                fileMaps.put("img" + (i + 1), adapter.getAllData().get(i));
            }
            // Only a success callback is supplied; the string "Certification3Activity" is passed
            // through to HttpHelper.
            HttpHelper.postString(this, fileMaps, "https://merchant.example/merchant/app/certification/shopCertification", param, "Certification3Activity", new HttpHelper.HttpResult() {
                @Override
                public void onSuccess(String result) {
                    WinToast.toast(getApplicationContext(), "认证申请提交成功");
                    // Two checks are needed because "Certification2Activity" does not contain
                    // "CertificationActivity". This activity's own name matches neither check, so
                    // it finishes itself afterwards.
                    for (int i = 0; i < MerchantApplication.listActivity.size(); i++) {
                        if (MerchantApplication.listActivity.get(i).toString().contains("CertificationActivity")) {
                            MerchantApplication.listActivity.get(i).finish();
                        } else if (MerchantApplication.listActivity.get(i).toString().contains("Certification2Activity")) {
                            MerchantApplication.listActivity.get(i).finish();
                        }
                    }
                    Certification3Activity.this.finish();
                }
            });
        } else {
            WinToast.toast(this, "信息填写不完整");
        }
    }


    //上传图片
    private void goClickPhoto() {
        // All three permissions must be held before the source popup opens. When they are
        // requested instead, onPermissionsGranted does nothing, so the user has to tap the license
        // link again.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // The popup calls back through PopTwoListener into goCamera or goPhoto.
            PopUtils.showPopupWindow(Certification3Activity.this, R.layout.activity_add_redpacket);
            PopUtils.setOnPopListener(Certification3Activity.this);
        } else {
            EasyPermissions.requestPermissions(this, "拍照需要摄像头权限", 0, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only for permanent denial; an ordinary denial shows nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setNegativeButton("取消")
                    .setPositiveButton("去设置")
                    .setRationale("拍照需要相机权限").build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted and
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //点击拍照
    @Override
    public void goCamera() {
        // Request code 1; onActivityResult later reads temp.jpg back from the external storage
        // root under the same name.
        SystemUtil.openCamera(this, 1, "temp.jpg");//系统相机
    }

    //点击相冊
    @Override
    public void goPhoto() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        Logger.e("base", "onActivityResult~~~~~~");
        // Requests 1 and 2 both end in cropImage1 with request code 3, so both photo sources feed
        // the same crop handler below.
        if (requestCode == 2 && resultCode == RESULT_OK) {  //相冊
            if (data != null) {
                Uri uri = data.getData();
                imageCropUri = SystemUtil.cropImage1(this, uri, 3);  //进行图片裁剪
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {  //拍照
            tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            Uri uri = Uri.fromFile(tempFile);
            //剪切照片
            imageCropUri = SystemUtil.cropImage1(this, uri, 3);
        } else if (requestCode == 3) {
            try {
                bitmap = CameraUtils.decodeUriAsBitmap(imageCropUri, this);
                String fileUrl = FileUtil.saveBitmapFile(bitmap);
                // A null path from saveBitmapFile skips the update, so tempFile keeps its previous
                // value.
                if (fileUrl != null && tag == 1) {  //食品经营许可证
                    tempFile = new File(fileUrl);
                    imgFoodLicense.setBackground(new BitmapDrawable(bitmap));
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        // This check stands apart from the chain above; it adds each compressed file from the
        // multi-select result to the adapter in the order returned.
        if (resultCode == RESULT_OK && requestCode == 188) {
            if (data != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (int i = 0; i < selectList.size(); i++) {
                    File file = new File(selectList.get(i).getCompressPath());
                    adapter.add(file);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
