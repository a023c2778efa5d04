package com.branetra.marsmerchant.application;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;

import com.branetra.marsmerchant.bean.UserInfoBean;
import com.branetra.marsmerchant.utils.UpdateManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Application object: app-wide state (open activities, the Bluetooth printer socket, the signed-in
 * merchant) and the start-up of the libraries the screens rely on.
 */
public class MerchantApplication extends Application {
    /** Every activity built on BaseActivty/BaseActivty1, in creation order. */
    public static List<Activity> listActivity = new ArrayList<>();
    /** The printer connection MyService opens; null until a printer was chosen. */
    public static BluetoothSocket socket;

    private static UserInfoBean userInfoBean;
    private static DisplayImageOptions options;

    /** The printer search screen waiting for MyService's connection result. */
    private Activity searchBluethActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        initImageLoader();
        UpdateManager.init(this);
    }

    private void initImageLoader() {
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build();
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(config);
        }
    }

    public static DisplayImageOptions getOptions() {
        return options;
    }

    public static UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public static void setUserInfoBean(UserInfoBean bean) {
        userInfoBean = bean;
    }

    public void setSearchBluethActivity(Activity activity) {
        this.searchBluethActivity = activity;
    }

    public Activity getSearchBluethActivity() {
        return searchBluethActivity;
    }
}
