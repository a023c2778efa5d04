/*
 * Plays the video given by the "url" extra in a JZVideoPlayerStandard, with the "title" extra
 * shown. The thumbnail is a frame taken from the video itself when "type" is positive; otherwise
 * it is the "face" image, loaded with Glide. The player's back button and the hardware back key
 * leave landscape first and close the activity only from portrait. The fullscreen button switches
 * between portrait and landscape. After any configuration change, a Handler message three seconds
 * later hands orientation back to the sensor; onDestroy drops any pending message.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.view.base.BaseActivty;
import com.branetra.videoplayer.JZVideoPlayer;
import com.branetra.videoplayer.JZVideoPlayerStandard;

public class VideoPlayerActivity extends BaseActivty implements View.OnClickListener {


    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard videoplayer;
    private String url = "";
    private String face = "";
    private String title = "";
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        initData();
        initView();

    }

    /**
     * Missing or empty extras become "", so initView() never passes null to the player or to
     * Glide. A missing "type" defaults to 0, which selects the Glide thumbnail.
     */
    public void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        face = intent.getStringExtra("face");
        url = intent.getStringExtra("url");
        type = intent.getIntExtra("type", 0);
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (TextUtils.isEmpty(face)) {
            face = "";
        }
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
    }

    public void initView() {


        videoplayer.setUp(url,
                2, title);
        // The retriever reads the video source synchronously and returns a representative frame
        // for the thumbnail.
        if (type > 0) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();  //实例化MediaMetadataRetriever对象
            try {
                mmr.setDataSource(url);    //设置视频数据源
                Bitmap bitmap = mmr.getFrameAtTime();      //截取到一帧图片
                videoplayer.thumbImageView.setImageBitmap(bitmap);
            } finally {
                try {
                    mmr.release();
                } catch (Exception ignored) {
                }
            }
        } else {
            Glide.with(this).load(face).into(videoplayer.thumbImageView);
        }
        // The player's back and fullscreen buttons are sent to onClick() here, and the battery and
        // time bar is hidden.
        videoplayer.backButton.setVisibility(View.VISIBLE);
        videoplayer.batteryTimeLayout.setVisibility(View.GONE);
        videoplayer.backButton.setOnClickListener(this);
        videoplayer.fullscreenButton.setOnClickListener(this);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, the back key is consumed and only rotates to portrait. In portrait, normal
        // back handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Pending orientation messages are dropped so none reaches the Handler after the activity
        // is destroyed.
        handle.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * This method is used by the player's back button and matches onKeyDown(): landscape goes to
     * portrait, and portrait finishes.
     */
    public void closeCheck() {
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fullscreen:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.back:
                closeCheck();
                break;


        }
    }

    /**
     * Message 0 is the only case handled. Its test passes in both landscape and portrait, and it
     * sets sensor orientation so a forced orientation from the buttons is released again.
     */
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            switch (msg.what) {

                case 0:
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                    break;
            }

        };
    };

    /**
     * Each configuration change queues another delayed message 0, so several rotations in a row
     * schedule several releases.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 3 秒后恢复由传感器控制屏幕方向
        handle.sendEmptyMessageDelayed(0, 3000);

    }

}
