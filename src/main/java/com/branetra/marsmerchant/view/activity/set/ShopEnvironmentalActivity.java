/*
 * Lets the user edit a grid of up to 15 shop photos, labelled shop environment or shop ads
 * depending on the "type" extra, and then save them to the server. The grid list holds existing
 * server images as URL entries and new local images as file entries, with a blank entry at the end
 * serving as the add slot whenever there is room. The adapter drives edits by posting messages to
 * the handler, which removes a photo or starts the permission check and the camera or gallery
 * popup. Picked or captured photos return through onActivityResult. Saving makes two requests in
 * order: the whole list goes to a temporary upload endpoint, and the string it returns is then
 * posted to the type-specific endpoint.
 */
package com.branetra.marsmerchant.view.activity.set;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.DateBeanIMG;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.CameraUtils;
import com.branetra.marsmerchant.utils.FileUtil;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.ImageUtils;
import com.branetra.marsmerchant.utils.PopUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.SystemUtil;
import com.branetra.marsmerchant.view.adapter.ShopEnvironmentalAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ShopEnvironmentalActivity extends BaseActivty1 implements EasyPermissions.PermissionCallbacks, PopUtils.PopTwoListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_text)
    TextView titleRightText;

    @BindView(R.id.activity_shopGradView)
    GridView activityShopGradView;


    /**
     * Built in initList over the shared arrayList and handler, so it must be notified after every
     * change to arrayList.
     */
    private ShopEnvironmentalAdapter shop_environmentalAdapter;
    private int width;
    /*自定义存储路径的图片*/
    private Bitmap bitmap;
    private File tempFile;
    /**
     * Grid backing list: a blank DateBeanIMG (no url, no img) is the add slot, and the list is
     * capped at 15 entries including that slot.
     */
    private ArrayList<DateBeanIMG> arrayList = new ArrayList<>();
    /**
     * Comma-joined ids of server images the user deleted, for example "12" and then "12,40".
     */
    private StringBuffer ids = new StringBuffer();
    public int IMGSACTIVITY_REQUEST = 10001;
    private String type;
    private ArrayList<String> arrayList1 = new ArrayList<>();
    private Uri uripto;
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
    /* 用来标识请求照相功能的activity */
    private static final int PHOTO_REQUEST_CAMERA = 1;
    /* 用来标识请求裁剪图片后的activity */
    private static final int PHOTO_REQUEST_CUT = 3;
    /**
     * Messages come in with arg1 as the action code and arg2 as the grid position; returning false
     * lets Handler's own handleMessage run after this callback.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case 17://删除照片
                    // Only entries with an id are collected here, so newly added local images
                    // leave no trace in ids.
                    if (arrayList.get(msg.arg2).getId() != null) {
                        if (ids.toString().equals("")) {
                            ids.append(arrayList.get(msg.arg2).getId());
                        } else {
                            ids.append(",").append(arrayList.get(msg.arg2).getId());

                        }

                    }
                    arrayList.remove(msg.arg2);
                    // A size of 14 after removal means the list was full at 15 with no blank slot;
                    // if the last entry is a real image, a blank slot is appended again so the add
                    // cell comes back.
                    if (arrayList.size() == 14) {
                        if (arrayList.get(arrayList.size() - 1).getImg() != null || arrayList.get(arrayList.size() - 1).getUrl() != null) {
                            DateBeanIMG dateBean_img = new DateBeanIMG();
                            arrayList.add(arrayList.size(), dateBean_img);
                        }

                    }
                    shop_environmentalAdapter.notifyDataSetChanged();
                    break;
                case 18://添加照片
                    goClickPhoto();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_environmental);

        ButterKnife.bind(this);
        initView();
        initList();

    }

    /*
   * 初始化页面
   * */
    private void initView() {
        width = getResources().getDisplayMetrics().widthPixels;
        titleBack.setBackgroundResource(R.mipmap.pic18);
        titleRightText.setText("保存");
        titleRightText.setTextColor(getResources().getColor(R.color.theme_color));

        // Expects both extras to be present, because type is dereferenced directly and arrayList1
        // is read in initList; any type other than "shop" or "ads" keeps the layout's default
        // title and column count.
        arrayList1 = getIntent().getStringArrayListExtra("arraylist");
        type = getIntent().getStringExtra("type");
        if (type.equals("shop")) {
            titleText.setText("店铺环境");
            activityShopGradView.setNumColumns(3);
        } else if (type.equals("ads")) {
            titleText.setText("店铺广告");
            activityShopGradView.setNumColumns(1);
        }
    }

    /**
     * Wraps each incoming URL as a server-image entry and adds the blank slot only while there is
     * room, so exactly 15 URLs produce a grid with no add cell.
     */
    private void initList() {
        if (arrayList1.size() > 0) {
            for (int i = 0; i < arrayList1.size(); i++) {
                DateBeanIMG dateBean_img = new DateBeanIMG();
                dateBean_img.setUrl(arrayList1.get(i));
                arrayList.add(dateBean_img);
            }
        }
        if (arrayList.size() < 15) {
            DateBeanIMG dateBean_img = new DateBeanIMG();
            arrayList.add(dateBean_img);
        }
        shop_environmentalAdapter = new ShopEnvironmentalAdapter(this, arrayList, handler, type);
        activityShopGradView.setAdapter(shop_environmentalAdapter);

    }


    @OnClick({R.id.title_back_btn, R.id.title_right_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.title_right_ll:
                save();
                break;
        }
    }

    /**
     * 保存
     */
    private void save() {
            // The first request sends the full list, including the blank slot. Its response string
            // is handed on unchanged as the "images" value of the second request.
            Map<String, String> param = new ArrayMap<>();
            param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
            HttpHelper.postString(this, arrayList, "https://merchant-api.example/merchant/app/store/imgsTemp", param, "ShopEnvironmentalActivity", new HttpHelper.HttpResult() {
                @Override
                public void onSuccess(String result) {//上传文件
                    upload(result);
                }
            });

    }

    private void upload(String result) {
        // The endpoint depends on type, and the screen closes only after this second request
        // succeeds.
        String url = "";
        if (type.equals("ads")) {
            url = "https://merchant-api.example/merchant/app/store/addStoreAds";
        } else if (type.equals("shop")) {
            url = "https://merchant-api.example/merchant/app/store/addStoreImg";
        }
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("images", result);
        HttpHelper.postString(this, url, param, "ShopEnvironmentalActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                WinToast.toast(getApplicationContext(), "上传成功");

                finish();
            }
        });
    }

    /*
       * 获取动态权限
       * */
    private void goClickPhoto() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When permissions are missing, only the request is made; onPermissionsGranted is empty,
        // so the chooser opens on a later tap once all three permissions are held.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "拍照需要摄像头权限", 0, perms);
        } else {
            PopUtils.showPopupWindow(this, R.layout.activity_add_redpacket);
            PopUtils.setOnPopListener(this);
        }
    }

    @Override
    public void goCamera() {
        SystemUtil.openCamera(this, PHOTO_REQUEST_CAMERA, PHOTO_FILE_NAME);
    }

    @Override
    public void goPhoto() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .maxSelectNum(16 - arrayList.size())
                .minSelectNum(1)// 最小选择数量
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only for a permanent denial; a plain denial does nothing,
        // and the user can be asked again on the next tap.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setNegativeButton("取消")
                    .setPositiveButton("去设置")
                    .setRationale("拍照需要相机权限")
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers the granted and denied callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /*
     * 获取返回值
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                if (data != null) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Drops the trailing blank slot first: when the slot is the only entry, it
                    // sits at index 0; otherwise it is taken to be the last entry.
                    if (arrayList.size() < 2) {
                        arrayList.remove(0);
                    } else {
                        arrayList.remove(arrayList.size() - 1);
                    }
                    for (int i = 0; i < selectList.size(); i++) {
                        DateBeanIMG dateBean_img = new DateBeanIMG();
                        String imgPath = selectList.get(i).getCompressPath();
                        dateBean_img.setImg(ImageUtils.saveBitmap(imgPath));//要上传的图
                        // Each pick is inserted at index 0, so new images appear ahead of existing
                        // ones in reverse selection order. For example, 2 images plus the slot (3)
                        // lose the slot (2), gain 2 picks (4), and get the slot back (5).
                        arrayList.add(0, dateBean_img);
                    }
                }
                // The slot is re-added even when data was null, in which case nothing was removed
                // above.
                if (arrayList.size() < 15) {
                    DateBeanIMG dateBean_img = new DateBeanIMG();
                    arrayList.add(arrayList.size(), dateBean_img);
                }
                shop_environmentalAdapter.notifyDataSetChanged();
                activityShopGradView.invalidate();

            } else if (requestCode == PHOTO_REQUEST_CAMERA) {
                if (SystemUtil.hasSdcard()) {
                    try {
                        // Reads the photo from the same fixed file name that goCamera passed to
                        // SystemUtil.openCamera, in the external storage root.
                        tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                        uripto = Uri.fromFile(tempFile);

                        bitmap = CameraUtils.decodeUriAsBitmap(uripto, this);
                        String fileUrl = FileUtil.saveBitmapFile(bitmap);
                        // A null path from FileUtil means the bitmap was not saved; the list is
                        // left untouched and an error toast is shown.
                        if (fileUrl != null) {
                            if (arrayList.size() < 2) {
                                arrayList.remove(0);
                            } else {
                                arrayList.remove(arrayList.size() - 1);
                            }
                            DateBeanIMG dateBean_img = new DateBeanIMG();
                            dateBean_img.setImg(fileUrl);//要上传的图
                            // Unlike gallery picks, a camera photo is appended after the existing
                            // images in the spot the slot just left.
                            arrayList.add(arrayList.size(), dateBean_img);
                            shop_environmentalAdapter.notifyDataSetChanged();
                            activityShopGradView.invalidate();
                            // A blank slot is re-added only while there is room and the last entry
                            // holds a local image; it is added after the adapter was notified
                            // above, so it shows on the next refresh.
                            if (arrayList.size() < 15) {
                                if (arrayList.get(arrayList.size() - 1).getImg() != null) {
                                    DateBeanIMG dateBean_img1 = new DateBeanIMG();
                                    arrayList.add(arrayList.size(), dateBean_img1);
                                }
                            }
                        } else {
                            WinToast.toast(getApplicationContext(), "图片保存失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        WinToast.toast(getApplicationContext(), "图片保存失败");
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
