package com.branetra.marsmerchant.application;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;

import com.baidu.mapapi.SDKInitializer;
import com.branetra.marsmerchant.bean.UserInfoBean;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONObject;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateParser;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * Application object: app-wide state (open activities, the Bluetooth printer socket, the signed-in
 * merchant) and the start-up of the libraries the screens rely on.
 */
public class MerchantApplication extends Application {
    /** The version endpoint the update check asks (the same one the splash screen reads). */
    private static final String VERSION_URL = "https://api.example/merchant/app/user/getAppVersionInfo";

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
        // Chat (Easemob/EaseUI): HttpHelper, the messages and the chat screen use EMClient.
        EaseUI.getInstance().init(this, new EMOptions());
        // Push: MyReceiver handles what arrives; SetFragment stops it at logout.
        JPushInterface.init(this);
        // Baidu map/location SDK, before any MapView is inflated.
        SDKInitializer.initialize(getApplicationContext());
        initUpdate();
    }

    /**
     * The update check (utils.UpdateManager) asks the version endpoint; its reply
     * {"status":1,"data":{"code","version","download_url","description"}} gives the offered version.
     */
    private void initUpdate() {
        UpdateConfig.getConfig().init(this).url(VERSION_URL).jsonParser(new UpdateParser() {
            @Override
            public Update parse(String response) throws Exception {
                JSONObject reply = new JSONObject(response);
                if (reply.optInt("status") != 1) {
                    throw new Exception(reply.optString("message", "version check failed"));
                }
                JSONObject data = reply.optJSONObject("data");
                if (data == null) {
                    return null;
                }
                Update update = new Update();
                update.setVersionCode(Integer.parseInt(data.optString("code", "0").trim()));
                update.setVersionName(data.optString("version"));
                update.setUpdateUrl(data.optString("download_url"));
                update.setUpdateContent(data.optString("description"));
                return update;
            }
        });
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
