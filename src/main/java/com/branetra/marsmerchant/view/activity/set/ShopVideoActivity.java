/*
 * Lets a merchant view, choose or record a single shop video and upload it. On start it reads a
 * "url" extra and parses it into the playback URI. After a one-second blocking dialog, it shows a
 * thumbnail and the title action if that URL is non-empty. Choosing from the gallery or recording
 * with the camera goes through a popup whose two callbacks are goCamera and goPhoto. The activity
 * result is resolved to a file path, shown as a thumbnail and posted to the server together with
 * the session id. The fields isonClick, uri, path and file carry state between these steps, so
 * file must be set before submitVedio runs.
 */
package com.branetra.marsmerchant.view.activity.set;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.CustomerVideoView;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.BlockDialog;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PopUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.ScanUtil;
import com.branetra.marsmerchant.utils.VideoUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.io.File;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ShopVideoActivity extends BaseActivty1 implements EasyPermissions.PermissionCallbacks,PopUtils.PopTwoListener {

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.video_view)
    CustomerVideoView videoView;
    @BindView(R.id.video_rl)
    RelativeLayout videoRl;
    @BindView(R.id.asv_ll)
    LinearLayout asvLl;
    @BindView(R.id.asv_rl)
    RelativeLayout asvRl;
    @BindView(R.id.add_video)
    ImageView addVideo;
    @BindView(R.id.start_video)
    ImageView deletVideo;
    /**
     * These request codes are matched in onActivityResult to tell a gallery pick from a camera
     * recording, so the two values must differ.
     */
    private final int PHOTO_CAMERA = 17; // 从相册选择视频
    private final int VIDEO_WITH_CAMERA=18;//打开摄像机
    private Bitmap bitmap;
    private MediaPlayer mp;
    private String url;
    private Uri uri;
    private String path;
    private File file;
    /**
     * Stays true while no video exists. Once a video is loaded or chosen it is cleared, so the
     * placeholder image stops opening the chooser while the title action still can.
     */
    private boolean isonClick=true;//防止多次弹窗
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_video);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleText.setText("商铺视频");
        titleRightText.setText("添加视频");
        titleRightText.setTextColor(getResources().getColor(R.color.theme_color));
        // Hidden until a video exists; the delayed callback or an accepted result makes it visible
        // again.
        titleRightText.setVisibility(View.GONE);
        url = getIntent().getStringExtra("url");
        final BlockDialog blockDialog = new BlockDialog(this, false);
        blockDialog.show();
        // The Handler is created on the main thread, so its callback runs there about 1000 ms
        // later. It builds the thumbnail from url only when that string is non-empty, and
        // dismisses the dialog in both cases.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(!TextUtils.isEmpty(url)){
                    deletVideo.setVisibility(View.VISIBLE);
                    addVideo.setImageBitmap(VideoUtils.createVideoThumbnail(url));
                    titleRightText.setVisibility(View.VISIBLE);
                    isonClick=false;
                }
                blockDialog.dismiss();
                return false;
            }
        }).sendEmptyMessageDelayed(0,1000);
        // Without a url extra, uri stays null until a video is chosen or recorded.
        if (url != null) uri = Uri.parse(url);

    }
    @OnClick({R.id.title_back_btn, R.id.add_video, R.id.start_video, R.id.title_right_ll, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Closing swaps the player back to the placeholder layout shown before playback.
            case R.id.close:
                videoRl.setVisibility(View.GONE);
                asvRl.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);

                break;
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.add_video:
                // The placeholder opens the chooser only while no video is set; afterwards a tap
                // on it does nothing.
                if(isonClick){
                    addVideo();
                }

                break;
            case R.id.start_video:
                startVideo(uri);
                break;
            // The title action opens the chooser regardless of isonClick, which makes it the way
            // to replace an existing video.
            case R.id.title_right_ll:
                addVideo();
                break;
        }
    }

    private void addVideo() {
            // All three permissions are required. If any one is missing, they are requested under
            // code 0, and the chooser appears on a later tap once all are granted.
            String[] perms = {Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if(EasyPermissions.hasPermissions(ShopVideoActivity.this,perms)){
                // The popup is shown first, then this activity is registered as its listener, so
                // the popup's two choices call goCamera and goPhoto here.
                PopUtils.showVideoPopupWindow(ShopVideoActivity.this, R.layout.activity_shop_video);
                PopUtils.setOnPopListener(ShopVideoActivity.this);
            }else{
                EasyPermissions.requestPermissions(ShopVideoActivity.this,"拍视频需要摄像头权限",0,perms);
            }

    }
    private void startVideo(Uri uri) {

        // Playback replaces the placeholder layout with the inline player; the completion and
        // error handlers below restore it.
        videoRl.setVisibility(View.VISIBLE);
        asvRl.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        int height = videoView.getHeight();
        int height1 = getWindowManager().getDefaultDisplay().getHeight();
        MediaController mediaControler;
        // Passing false to MediaController hides its fast-forward and rewind buttons.
        mediaControler = new MediaController(ShopVideoActivity.this,false);

        videoView.setMediaController(mediaControler);


        // Plays whatever uri currently holds: the parsed url extra, or the content URI of the last
        // accepted gallery pick or recording.
        videoView.setVideoURI(uri);
        videoView.start();
        videoView.requestFocus();

        // When playback ends normally, the view returns to the placeholder layout, ready for
        // another play.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoRl.setVisibility(View.GONE);
                asvRl.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
            }
        });
        // Returning false leaves the error unhandled from the VideoView's point of view, after the
        // toast and the layout reset.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {

                WinToast.toast(getApplicationContext(),"播放错误！");
                videoRl.setVisibility(View.GONE);
                asvRl.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                return false;
            }
        });




    }

    /**
     * 打开摄像机
     */
    @Override
    public void goCamera() {
        // EXTRA_DURATION_LIMIT is given in seconds, so recordings are capped at one minute.
        Intent cameraintent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        cameraintent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,60);  //限制时长

        cameraintent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,0 );//限制清晰度
        startActivityForResult(cameraintent, VIDEO_WITH_CAMERA);

    }

    /**
     * 打开相册
     */
    @Override
    public void goPhoto() {
        Intent intent = new Intent();
        // Accepts any video MIME type, and the openable category limits choices to content that
        // can be opened as a stream.
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, PHOTO_CAMERA);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when a permission was permanently denied; any other
        // denial is silent and a later tap requests again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setNegativeButton("取消")
                    .setPositiveButton("去设置")
                    .setRationale("拍视频需要相机权限")
                    .build()
                    .show();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions dispatch to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
    }

    /**
     * 返回结果
     */

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch acts only on RESULT_OK, so a cancelled pick or recording leaves the current
        // video and state unchanged.
        switch (requestCode) {
            case PHOTO_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The outer catch exists because OutOfMemoryError is an Error, not an
                    // Exception, so the inner catch would not catch a failure while decoding the
                    // thumbnail.
                    try {
                        try {
                            // The upload needs a file path, while playback uses the content URI
                            // kept once the video is accepted.
                            path = ScanUtil.getPath(getApplicationContext(), data.getData());//获取得到视频的绝对路径

                            // If the resolved path does not point to an existing file, the branch
                            // ends without a message and nothing changes.
                            file = new File(path);

                            if (file.exists()){

                                // The limit is 1024*1024*100 = 104,857,600 bytes; because the test
                                // is a strict greater-than, a file of exactly that size is
                                // accepted.
                                if(file.length()>1024*1024*100){
                                    WinToast.toast(getApplicationContext(),"文件大于100M");
                                }else{
                                    //拿到缩略图
                                    bitmap = VideoUtils.getVideoThumb2(path);
                                    addVideo.setImageBitmap(bitmap);
                                    deletVideo.setVisibility(View.VISIBLE);
                                    titleRightText.setVisibility(View.VISIBLE);
                                    isonClick=false;
                                    // uri is replaced only after the size check passes, so a
                                    // rejected file leaves the previous video playable.
                                    uri = data.getData();//获取uri
                                    submitVedio();

                                }

                            }

                        } catch (Exception e) {
                            // Also covers a null path, because new File(null) throws
                            // NullPointerException.
                            WinToast.toast(getApplicationContext(),"视频读取失败");

                        }
                    } catch (OutOfMemoryError e) {
                        WinToast.toast(getApplicationContext(),"视频读取失败");
                    }

                }
                break;
            case VIDEO_WITH_CAMERA:
                if (resultCode == RESULT_OK) {
                    try {


                        // This branch has no existence or size check; the recording is bounded
                        // only by the 60-second limit set in goCamera.
                        path = ScanUtil.getPath(getApplicationContext(), data.getData());

                        file = new File(path);
                        //拿到缩略图
                        bitmap = VideoUtils.getVideoThumb2(ScanUtil.getPath(getApplicationContext(), data.getData()));
                        addVideo.setImageBitmap(bitmap);
                        deletVideo.setVisibility(View.VISIBLE);
                        titleRightText.setVisibility(View.VISIBLE);
                        isonClick=false;
                        // The thumbnail, flags and uri are updated before the upload starts, so
                        // the screen shows the new video whatever the upload returns.
                        uri=data.getData();
                        submitVedio();
                    } catch (Exception e) {
                        e.printStackTrace();
                        WinToast.toast(getApplicationContext(),"视频读取失败");
                    }

                }
                break;
        }
    }
    /**
     * 商铺上传视频
     */
    private void submitVedio() {
        // The only form parameter is the session id read from preferences; the video itself goes
        // as a file part.
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(ShopVideoActivity.this, PreUtils.SESSIONID));
        // Posts the current file under the part name "video", with this class name as the request
        // tag. Only the success callback is handled here, and it just shows a toast.
        HttpHelper.postString(ShopVideoActivity.this,file,"video","https://api.merchant.example/merchant/app/store/addVideo", param, "ShopVideoActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                WinToast.toast(getApplicationContext(),"上传成功");


            }
        });
    }
}
