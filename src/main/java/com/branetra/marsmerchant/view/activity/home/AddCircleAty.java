/*
 * Lets a merchant compose a circle post of text plus either up to six images or one short video,
 * optionally tagged with a location, and sends it as a multipart form post. Picker results come
 * back through onActivityResult. Image paths fill the list that the grid adapter shows, while an
 * accepted video sets videoPath, which makes the commit button call commitVideo instead of commit.
 * Turning on the location toggle starts the location client, whose listener fills address, lat and
 * lng and then messages the handler to update the label. Both upload methods send these location
 * fields only while the toggle is on and an address has arrived.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.UploadVideoDialog;
import com.branetra.marsmerchant.dialog.ChoosePicDialog;
import com.branetra.marsmerchant.dialog.Logger;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.BlockDialog;
import com.branetra.marsmerchant.utils.PermissionUtil;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.FileUtil;
import com.branetra.marsmerchant.view.activity.main.LoginActivity;
import com.branetra.marsmerchant.view.adapter.CircleGridAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.guoxiaoxing.phoenix.compress.video.VideoCompressor;
import com.guoxiaoxing.phoenix.compress.video.format.MediaFormatStrategyPresets;
import com.hyphenate.chat.EMClient;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the screen state that the picker results, the location listener and the upload callbacks
 * share. The bound views are usable only after ButterKnife.bind in onCreate.
 */
public class AddCircleAty extends BaseActivty1 {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.grid_pics)
    GridView gridPics;
    @BindView(R.id.img_address)
    ImageView imgAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.img_top)
    ImageView imgTop;
    @BindView(R.id.ll_choose)
    LinearLayout llChoose;

    /**
     * Last picker result for images, or null before the first pick. It is passed back to the
     * picker as the preselection, and it is kept index-aligned with list so that removing a grid
     * cell drops the same entry from both.
     */
    private List<LocalMedia> selectList;
    /**
     * Path of the accepted video. Any non-empty value sends the commit button to commitVideo. No
     * code in this class clears it, so once a video is accepted, every later commit takes the
     * video route.
     */
    private String videoPath;

    /**
     * Modal dialog shown from onBefore until onAfter while the image or text upload runs.
     */
    private BlockDialog blockDialog;
    /**
     * Request codes that tell the camera pick apart from the gallery pick. onActivityResult treats
     * both the same way.
     */
    public static int IMG_ITEM_CAMERA = 1;
    public static int IMG_ITEM_PICTURE = 2;

    Uri cropUriPath;
    final int PIC_CROP = 1008665;
    File tempFile;


    //百度地图
    LocationClient mLocationClient;
    /**
     * Set by the location listener as city and street joined by a middle dot. While it is null or
     * empty, both uploads leave out the address, latitude and longitude fields.
     */
    String address;
    /**
     * Coordinates from the same fix as address, in the coordinate type chosen in initLocation.
     */
    double lat, lng;
    //是否附带位置信息
    boolean open;

    //要显示图片的集合
    List<String> list;
    /**
     * Renders list and reports cell taps and removals back through the MyClick callbacks set in
     * initView.
     */
    CircleGridAdapter adapter;

    /**
     * Grid position of the last tapped cell. The image button resets it to 0, and the crop result
     * branch writes its file at this index.
     */
    int selPostion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to run before initView, because initView reads gridPics and
        // llChoose through the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_circle);
        ButterKnife.bind(this);
        blockDialog = new BlockDialog(this, false);
        initView();
    }

    public void initView() {
        // The location client is only created and configured here, not started, so the toggle and
        // onDestroy can call stop on it at any time.
        initLocation();
        //给gridview设置适配器
        list = new ArrayList<>();
        adapter = new CircleGridAdapter(list, this);
        adapter.setClick(new CircleGridAdapter.MyClick() {
            @Override
            public void onPicClick(int postion) {
                // Records the tapped cell, then goes through the permission check, which opens the
                // source chooser only if every permission is already granted.
                selPostion = postion;
                checkPermisson();
            }

            @Override
            public void onRemoveClcik(int position) {
                //删除照片
                list.remove(position);
                // Removes the same index from selectList so that the next picker launch does not
                // preselect the deleted image.
                selectList.remove(position);
                adapter.notifyDataSetChanged();
                // Once the last image is gone, the grid is swapped back for the chooser row.
                if (list.size() == 0) {
                    llChoose.setVisibility(View.VISIBLE);
                    gridPics.setVisibility(View.GONE);
                }
            }
        });
        gridPics.setAdapter(adapter);


    }

    @OnClick({R.id.img_back, R.id.tv_commit, R.id.img_pic, R.id.img_video, R.id.fl_video, R.id.img_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_commit:
                //发表
                String content = edtContent.getText().toString().trim();
                // The content is trimmed first, so whitespace-only text is rejected and no upload
                // starts.
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入内容");
                    return;
                }

                // A chosen video takes precedence: any picked images are ignored and are not
                // uploaded.
                if (!TextUtils.isEmpty(videoPath)) {
                    commitVideo(content);//发送视频
                } else {
                    commit(content);
                }
                break;
            case R.id.img_pic:
                // The add-image button always counts as position 0.
                selPostion = 0;
                checkPermisson();
                break;
            case R.id.img_video:
                // Single video from the gallery or the camera, capped at 15 seconds. The result
                // arrives under request code 188, where the duration is checked again.
                PictureSelector.create(AddCircleAty.this)
                        .openGallery(PictureMimeType.ofVideo())
                        .selectionMode(PictureConfig.SINGLE)
                        .previewVideo(true)
                        .isCamera(true)
                        .compress(true)
                        .videoMaxSecond(15)
                        .recordVideoSecond(15)
                        .forResult(188);
                break;
            case R.id.fl_video:
                // Plays the local file before upload, passing the path, a preview title and type 1
                // to the player.
                Intent intent = new Intent(this, VideoPlayerActivity.class);
                intent.putExtra("url", videoPath);
                intent.putExtra("title", "预览");
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.img_address:
                // Turning it off stops the client and resets the label. A previously fetched
                // address stays in the field, but the uploads skip it because open is now false.
                open = !open;
                if (open) {
                    imgAddress.setImageResource(R.mipmap.ic_open);
                    tvAddress.setText("正在获取位置信息...");
                    getLocation();
                } else {
                    imgAddress.setImageResource(R.mipmap.ic_normal);
                    tvAddress.setText("当前位置");
                    mLocationClient.stop();
                }
                break;
            default:
                break;
        }
    }

    //普通的文字或者图片发送 网络请求
    //content    发表内容
    //img1       图像的二进制
    //address    地址(非必填)
    //latitude   纬度(非必填)
    //longitude  经度(非必填)
    public void commit(String content) {
        // The session id comes from preferences and is sent with every post, together with the
        // trimmed content and the optional location fields.
        Map<String, String> map = new HashMap<>();
        map.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
        map.put("content", content);
        // The location fields are sent only while the toggle is on and a fix has produced an
        // address. Otherwise the post carries no location.
        if (open && !TextUtils.isEmpty(address)) {
            map.put("address", address);
            map.put("latitude", lat + "");
            map.put("longitude", lng + "");
        }

        PostFormBuilder builder = OkHttpUtils.post();
        builder.params(map);
        builder.url("https://www.merchant-api.example/merchant/app/friendsCircle/addFriendsCircle");

        // Each existing file is attached as img plus its index + 1. For example, with three paths
        // whose second file is gone, only img1 and img3 are sent.
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            if (file.exists()) {
                builder.addFile("img" + (i + 1), file.getName(), file);
            }
        }

        builder.build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        WinToast.toast(AddCircleAty.this, "抱歉，系统繁忙");
                    }

                    @Override
                    public void onResponse(String o, int id) {
                        try {
                            JSONObject jo = new JSONObject(o);
                            if (jo == null) {
                                WinToast.toast(AddCircleAty.this, "网络请求格式出错");
                            } else {
                                // Status 1 means the post was accepted, so the screen closes.
                                // Unlike the video path, no result code is set here.
                                if (jo.getInt("status") == 1) {
                                    WinToast.toast(AddCircleAty.this, "发表成功");
                                    finish();
                                } else {
                                    //异地登录处理
                                    if (!jo.getString("data").equals("[]")) {
                                        // A data value other than "[]" is parsed as an object. If
                                        // error_code equals "00001", the login screen opens and
                                        // the chat client logs out. A missing key makes getString
                                        // throw, which lands in the JSONException handler below.
                                        JSONObject jobject = new JSONObject(jo.getString("data"));
                                        if (jobject.getString("error_code").equals("00001")) {
                                            startActivity(new Intent(AddCircleAty.this, LoginActivity.class));
                                            EMClient.getInstance().logout(true);
                                        }
                                    }

                                    // Shows the server's message when there is one, otherwise a
                                    // generic error text. This also runs after the redirect to
                                    // login.
                                    WinToast.toast(AddCircleAty.this, jo.has("message") ? jo.getString("message") : "网络请求数据出错");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Any body that is not valid JSON, or that lacks the status field,
                            // ends here with a busy toast and a log entry.
                            WinToast.toast(AddCircleAty.this, "网络繁忙");
                            Logger.e("网络繁忙", e.getMessage());
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The dialog is created non-cancelable in onCreate and stays up from the
                        // start of the request until onAfter, on success and on error alike.
                        blockDialog.show();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        blockDialog.dismiss();
                    }
                }
        );

    }


    //相机和存储权限请求
    public void checkPermisson() {
        // Camera plus both storage permissions, because the chooser offers both capture and the
        // gallery.
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.CAMERA);
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        // PermissionUtil returns only the permissions that are still missing. If any are missing,
        // they are requested under code 101 and the chooser is not shown in this call.
        List<String> needer = PermissionUtil.checkPermisson(this, list);
        if (needer.size() > 0) {
            PermissionUtil.requestPerms(this, 101, needer);
        } else {
            showChooseDialog();
        }
    }

    public void showChooseDialog() {
        // Both choices open the picker with a limit of six images, compression on and the current
        // selection preloaded. Each returns the full selection under its own request code.
        ChoosePicDialog choosePicDialog = new ChoosePicDialog(this);
        choosePicDialog.show();
        choosePicDialog.setOnclick(new ChoosePicDialog.choosePicInterface() {
            @Override
            public void onCamaraClick() {
                PictureSelector.create(AddCircleAty.this)
                        .openCamera(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isCamera(true)
                        .maxSelectNum(6)
                        .compress(true)
                        .synOrAsy(true)
                        .selectionMedia(selectList)
                        .forResult(IMG_ITEM_CAMERA);
            }

            @Override
            public void onPicClick() {
                PictureSelector.create(AddCircleAty.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isCamera(true)
                        .maxSelectNum(6)
                        .compress(true)
                        .synOrAsy(true)
                        .selectionMedia(selectList)
                        .forResult(IMG_ITEM_PICTURE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // The video picker runs in single mode, so only the first entry is read.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia localMedia = selectList.get(0);
                    String path = localMedia.getPath();
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(path);
                    // The duration comes back in milliseconds as a string. A null or non-numeric
                    // value makes Integer.valueOf throw, which is caught below and shown as a
                    // resource error.
                    String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    try {
                        // Integer division truncates: 15400 ms gives 15, which is accepted, while
                        // 16000 ms gives 16 and is rejected.
                        int dura = Integer.valueOf(duration) / 1000;
                        if (dura <= 15) {
                            videoPath = path;
                            //显示视频第一帧图像
                            flVideo.setVisibility(View.VISIBLE);
                            llChoose.setVisibility(View.GONE);
                            // With no time argument, the retriever returns a representative frame,
                            // used here as the preview image.
                            Bitmap bitmap = mmr.getFrameAtTime();
                            imgTop.setImageBitmap(bitmap);

                        } else {
                            //提示重新选择
                            showToast("视频过长请重新选择");
                        }

                    } catch (Exception e) {
                        showToast("视频资源异常");
                    }
                    try {
                        // The retriever is released after both the accepted and the rejected case.
                        mmr.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Image results are handled separately from the switch above, so request code 188 never
        // reaches this block.
        if (resultCode == RESULT_OK) {
            if (requestCode == IMG_ITEM_CAMERA || requestCode == IMG_ITEM_PICTURE) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // The picker was seeded with the old selection, so its result is the complete new
                // set and replaces list entirely instead of extending it.
                this.selectList = selectList;
                list.clear();
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia localMedia = selectList.get(i);
                    String compressPath = localMedia.getCompressPath();
                    // Prefers the compressed copy and falls back to the original path when no
                    // compressed path is present.
                    if (TextUtils.isEmpty(compressPath)) {
                        list.add(localMedia.getPath());
                    } else {
                        list.add(compressPath);
                    }
                }
                adapter.notifyDataSetChanged();
                llChoose.setVisibility(View.GONE);
                gridPics.setVisibility(View.VISIBLE);
            } else if (requestCode == PIC_CROP) {
                try {
                    Bitmap bmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(
                            cropUriPath));
                    //保存bitmap到指定文件
                    File file = FileUtil.set(bmap, this);
                    String curPath = file.getAbsolutePath();
                    // Replaces the entry at selPostion if one exists, otherwise inserts there.
                    // With three paths and selPostion 1, index 1 is replaced; with selPostion 3,
                    // the new path is appended.
                    if (list.size() > selPostion) {
                        list.remove(selPostion);
                    }
                    list.add(selPostion, curPath);
                    adapter.notifyDataSetChanged();
                    llChoose.setVisibility(View.GONE);
                    gridPics.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                }
            }
        }
    }


    //调用百度地图获取经纬度和地址  先是开启定位 在获取到地址后停止定位
    public void initLocation() {
        mLocationClient = new LocationClient(this);     //声明LocationClient类
        // The listener is registered once, here. Each start triggered by the toggle reuses it.
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }

            @Override
            public void onReceiveLocation(final BDLocation location) {
                // Fixes without an address string are ignored. Because the scan span is 5000 ms,
                // the client keeps retrying every five seconds until a usable fix arrives or the
                // toggle is turned off.
                if (location != null && !TextUtils.isEmpty(location.getAddrStr())) {
                    address = location.getCity() + "·" + location.getStreet();
                    lat = location.getLatitude();
                    lng = location.getLongitude();
                    // The label is updated through the handler instead of directly. The client is
                    // then stopped, so only the first usable fix is kept, and a later toggle
                    // starts a new lookup.
                    handler.sendEmptyMessage(1);
                    mLocationClient.stop();
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        //定位模式：低功耗
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);

        //返回百度经纬度坐标
        option.setCoorType("bd09ll");

        //定位请求的间隔，单位ms
        option.setScanSpan(5000);

        option.SetIgnoreCacheException(false);

        //不允许GPS仿真结果
        option.setEnableSimulateGps(false);

        option.setIsNeedLocationDescribe(true);
        //stop的时候不忽略杀死定位进程
        option.setIgnoreKillProcess(false);
        //GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);
        option.setIsNeedLocationPoiList(true);
        option.setOpenGps(true);
        // Address output has to be on, because the listener discards any fix whose address string
        // is empty.
        option.setIsNeedAddress(true);
        // The options must be set before start, because start in getLocation uses whatever options
        // are set at that moment.
        mLocationClient.setLocOption(option);
    }

    //开始定位
    public void getLocation() {
        // Results come back asynchronously through the listener registered in initLocation.
        mLocationClient.start();
    }

    /**
     * A message with what set to 1 shows the address field in the label. Any other value except 2
     * is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tvAddress.setText(address);
                    break;
                case 2:
                    tvAddress.setText("定位失败...");
                    break;
                default:
                    break;
            }
        }
    };

    private void showToast(final String value) {
        WinToast.toast(this, value);
    }

    @Override
    protected void onDestroy() {
        // Stops the client so that the listener does not post to the handler after the screen is
        // gone.
        mLocationClient.stop();
        super.onDestroy();
    }


    //压缩视频并且上传视频及其文字  网络请求
    //content    发表内容
    //video      视频文件
    //address    地址(非必填)
    //latitude   纬度(非必填)
    //longitude  经度(非必填)
    public void commitVideo(String content) {
        // Builds the same form fields as commit, but no images are attached. The video file is
        // added only after compression finishes or fails.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
        params.put("content", content);
        if (open && !TextUtils.isEmpty(address)) {
            params.put("address", address);
            params.put("latitude", lat + "");
            params.put("longitude", lng + "");
        }

        PostFormBuilder builder1 = OkHttpUtils.post();
        builder1.params(params);
        builder1.url("https://www.merchant-api.example/merchant/app/friendsCircle/addFriendsCircle");

        // One progress dialog covers both compression and upload. The network callbacks dismiss
        // it.
        final UploadVideoDialog prosDialog = new UploadVideoDialog(this);
        prosDialog.show();
        prosDialog.setHint("正在压缩...");
        final File compressFile;
        try {

            // The compressed copy goes into a temporary file in a phoenix folder under the public
            // DCIM directory. If the file cannot be created, the dialog closes and nothing is
            // uploaded.
            File compressCachePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "phoenix");
            compressCachePath.mkdir();
            compressFile = File.createTempFile("compress", ".mp4", compressCachePath);
        } catch (IOException e) {
            e.printStackTrace();
            prosDialog.dismiss();
            showToast("视频压缩失败");
            return;
        }


        try {
            // Transcodes asynchronously with the 480p preset. The listener attaches a file and
            // starts the upload, or, on failure, falls back to the original.
            VideoCompressor.with().asyncTranscodeVideo(
                    videoPath,
                    compressFile.getAbsolutePath(),
                    MediaFormatStrategyPresets.createAndroid480pFormatStrategy(),
                    new VideoCompressor.Listener() {
                        @Override
                        public void onTranscodeProgress(double progress) {
                            // The fraction is turned into a whole percentage, so 0.375 shows as
                            // 37.
                            prosDialog.setProgress((int) (progress * 100));
                        }

                        @Override
                        public void onTranscodeCompleted() {
                            // The compressed file is sent under the field name "video", and the
                            // connect, read and write timeouts are raised to 60 seconds for the
                            // larger body.
                            if (compressFile != null && compressFile.exists()) {
                                builder1.addFile("video", compressFile.getName(), compressFile);
                                builder1.build().writeTimeOut(60 * 1000).connTimeOut(60 * 1000).readTimeOut(60 * 1000).execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        prosDialog.dismiss();
                                        // The temporary compressed copy is deleted once the upload
                                        // ends, whether it failed or got a response.
                                        compressFile.delete();
                                        // A socket timeout gets its own toast. Every other failure
                                        // gets a generic busy message.
                                        if (e instanceof SocketTimeoutException) {
                                            showToast("上传超时");
                                        } else {
                                            showToast("服务器繁忙，请稍后重试");
                                        }
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        prosDialog.dismiss();
                                        compressFile.delete();
                                        try {
                                            JSONObject jo = new JSONObject(response);
                                            if (jo == null) {
                                                WinToast.toast(AddCircleAty.this, "网络请求格式出错");
                                            } else {
                                                if (jo.getInt("status") == 1) {
                                                    WinToast.toast(AddCircleAty.this, "发表成功");
                                                    // The video path reports RESULT_OK to the caller
                                                    // before closing.
                                                    AddCircleAty.this.setResult(RESULT_OK);
                                                    finish();
                                                } else {
                                                    //异地登录处理
                                                    if (!jo.getString("data").equals("[]")) {
                                                        JSONObject jobject = new JSONObject(jo.getString("data"));
                                                        if (jobject.getString("error_code").equals("00001")) {
                                                            startActivity(new Intent(AddCircleAty.this, LoginActivity.class));
                                                            EMClient.getInstance().logout(true);
                                                        }
                                                    }

                                                    WinToast.toast(AddCircleAty.this, jo.has("message") ? jo.getString("message") : "网络请求数据出错");
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            WinToast.toast(AddCircleAty.this, "网络繁忙");
                                            Logger.e("网络繁忙", e.getMessage());
                                        }
                                    }

                                    @Override
                                    public void inProgress(float progress, long total, int id) {
                                        super.inProgress(progress, total, id);
                                        prosDialog.setProgress((int) (progress * 100));
                                        // A progress value below 1.0 means bytes are still being
                                        // sent. At 1.0 the body has been fully written, so the
                                        // hint switches to waiting for the server.
                                        if (progress < 1.0f) {
                                            prosDialog.setHint("正在上传...");
                                        } else {
                                            prosDialog.setHint("服务器处理中...");
                                        }
                                    }
                                });

                            }
                        }

                        @Override
                        public void onTranscodeCanceled() {


                        }

                        @Override
                        public void onTranscodeFailed(Exception exception) {
                            // The partial compressed file is removed, and the original video is
                            // uploaded through the same builder with the same timeouts. The
                            // original file itself is never deleted.
                            compressFile.delete();
                            //压缩失败时上传原视频
                            File file = new File(videoPath);
                            if (file != null && file.exists()) {
                                builder1.addFile("video", file.getName(), file);
                                builder1.build().writeTimeOut(60 * 1000).connTimeOut(60 * 1000).readTimeOut(60 * 1000).execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        prosDialog.dismiss();
                                        // Same error handling as the compressed upload, except
                                        // that there is no temporary file to delete.
                                        if (e instanceof SocketTimeoutException) {
                                            showToast("上传超时");
                                        } else {
                                            showToast("服务器繁忙，请稍后重试");
                                        }
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        prosDialog.dismiss();
                                        try {
                                            JSONObject jo = new JSONObject(response);
                                            if (jo == null) {
                                                WinToast.toast(AddCircleAty.this, "网络请求格式出错");
                                            } else {
                                                if (jo.getInt("status") == 1) {
                                                    WinToast.toast(AddCircleAty.this, "发表成功");
                                                    AddCircleAty.this.setResult(RESULT_OK);
                                                    finish();
                                                } else {
                                                    //异地登录处理
                                                    if (!jo.getString("data").equals("[]")) {
                                                        JSONObject jobject = new JSONObject(jo.getString("data"));
                                                        if (jobject.getString("error_code").equals("00001")) {
                                                            startActivity(new Intent(AddCircleAty.this, LoginActivity.class));
                                                            EMClient.getInstance().logout(true);
                                                        }
                                                    }

                                                    WinToast.toast(AddCircleAty.this, jo.has("message") ? jo.getString("message") : "网络请求数据出错");
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            WinToast.toast(AddCircleAty.this, "网络繁忙");
                                            Logger.e("网络繁忙", e.getMessage());
                                        }
                                    }

                                    @Override
                                    public void inProgress(float progress, long total, int id) {
                                        super.inProgress(progress, total, id);
                                        // Reports upload progress as in the compressed branch, for
                                        // example 0.5 shows 50.
                                        prosDialog.setProgress((int) (progress * 100));
                                        if (progress < 1.0f) {
                                            prosDialog.setHint("正在上传...");
                                        } else {
                                            prosDialog.setHint("服务器处理中...");
                                        }
                                    }
                                });

                            }


                        }
                    }
            );
        } catch (IOException e) {
            // Only an IOException thrown while starting the transcode is caught here. Failures
            // during the transcode itself arrive through onTranscodeFailed.
            e.printStackTrace();
        }


    }

}
