/*
 * Shows a three-page image guide in a ViewPager with a matching row of dot indicators, asks for a
 * set of runtime permissions and stores the first-in preference as true. The user leaves for
 * LoginActivity by tapping the last image, by swiping left on the last page by at least a quarter
 * of the screen width, or by clicking tv_cut. Each exit finishes this screen and removes pending
 * what=0 messages from handler. currentItem is written by the page listener and read by the touch
 * listener to tell when the last page is showing.
 */
package com.branetra.marsmerchant.view.activity.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.utils.PermissionUtil;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.adapter.ViewPagerAdpater;
import com.branetra.marsmerchant.view.base.BaseActivty;
import com.hyphenate.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class GuidAty extends BaseActivty {
    @BindView(R.id.linear_dian)
    LinearLayout linear_dian;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_cut)
    TextView tvCut;
    @BindView(R.id.ll_skip)
    LinearLayout ll_skip;
    int time = 5;//倒计时时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guid);
        ButterKnife.bind(this);
        initViewPager();
        checkPermisson();
        // Written on every onCreate, after the pager is built and the permission request is made.
        PreUtils.saveBooleanPreference(this, PreUtils.isFirstIn, true);
    }


    /**
     * Index of the selected page; it stays 0, the first page, until onPageSelected reports another
     * one.
     */
    int currentItem;

    /**
     * Builds one centre-cropped image page and one dot per entry in imgRes, so adding a resource
     * to the array adds both a page and a dot.
     */
    public void initViewPager() {
        int[] imgRes = new int[]{R.mipmap.img_guid_1, R.mipmap.img_guid_2, R.mipmap.img_guid_3};
        // Clears dots left by an earlier call so the row never holds more dots than pages.
        linear_dian.removeAllViews();
        List<View> views = new ArrayList<>();
        final List<ImageView> list_dians = new ArrayList<>();
        for (int i = 0; i < imgRes.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(imgRes[i]);
            views.add(imageView);
            // Only the last image is clickable; with three images that is index 2.
            if (i == imgRes.length - 1) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        finish();
                        // Drops the delayed what=0 message that onPageSelected queues on the last
                        // page, so none arrives after the screen has finished.
                        handler.removeMessages(0);
                    }
                });
            }
            ImageView imageVie_dian = new ImageView(this);
            // Five dp of right padding, converted to pixels for this screen's density, spaces the
            // dots apart.
            imageVie_dian.setPadding(0, 0, DensityUtil.dip2px(this, 5), 0);
            // The first dot starts highlighted with dian2 because the pager opens on page 0; every
            // other dot shows dian1.
            if (i == 0) {
                imageVie_dian.setImageResource(R.mipmap.dian2);
            } else {
                imageVie_dian.setImageResource(R.mipmap.dian1);
            }
            linear_dian.addView(imageVie_dian);
            list_dians.add(imageVie_dian);
            viewPager.setAdapter(new ViewPagerAdpater(views));
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentItem = position;
                    // Only the dot at position gets dian2; for position 1 of three dots the row
                    // becomes dian1, dian2, dian1.
                    for (int i = 0; i < list_dians.size(); i++) {
                        if (i == position) {
                            list_dians.get(i).setImageResource(R.mipmap.dian2);
                        } else {
                            list_dians.get(i).setImageResource(R.mipmap.dian1);
                        }
                    }
                    // On the last page (index 2 of 3) an empty what=0 message is queued one second
                    // later, and another is queued each time that page is selected again.
                    if (currentItem == imgRes.length - 1) {
                        ll_skip.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(0, 1000);

                    } else {
                        ll_skip.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // 在最后一页向左滑动超过屏幕宽度四分之一时进入登录页
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            float startX;
            float startY;
            float endX;
            float endY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = event.getX();
                        endY = event.getY();
                        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                        Point point = new Point();
                        wm.getDefaultDisplay().getSize(point);
                        int width = point.x;
                        // Only the X values enter this check. With width 1080 the threshold is
                        // 1080 / 4 = 270 px, so on the last page a left swipe from x 900 to x 600
                        // (300 px) opens login, while one from 900 to 700 (200 px) does not.
                        // Returning true consumes that ACTION_UP.
                        if (currentItem == imgRes.length - 1 && startX - endX > 0 && startX - endX >= width / 4) {
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                            handler.removeMessages(0);
                            finish();
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        break;
                }
                // Returning false leaves every other event to the ViewPager, so normal page
                // swiping keeps working.
                return false;
            }
        });
    }

    /**
     * Created on the thread that builds the activity, so its messages run there; its switch has no
     * cases, so a what=0 message reaches only the base handleMessage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };

    @OnClick(R.id.tv_cut)
    public void onClick() {
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        finish();
        handler.removeMessages(0);
    }

    /**
     * Asks PermissionUtil which of the six permissions are still needed and requests only those
     * under request code 101; if none are needed, no request is made.
     */
    public void checkPermisson() {//检查权限
        List<String> permissionsList = new ArrayList<>();
        permissionsList.add(Manifest.permission.CAMERA);//相机
        permissionsList.add(Manifest.permission.CALL_PHONE);//打电话
        permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);//外部存储
        permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);//外部存储
        permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);//模糊定位
        permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);//精确定位
        List<String> needPermsList = PermissionUtil.checkPermisson(this, permissionsList);
        if (needPermsList.size() > 0) {
            PermissionUtil.requestPerms(this, 101, needPermsList);
        }
    }

}
