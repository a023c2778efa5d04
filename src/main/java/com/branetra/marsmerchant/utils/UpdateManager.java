package com.branetra.marsmerchant.utils;

import android.content.Context;

import org.json.JSONObject;
import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateParser;

/**
 * The app's version check on UpdatePlugin: asks user/getAppVersionInfo for the newest version
 * (code, version, description, download_url) and reports through a CheckCallback whether it is
 * newer than the installed one. {@link #init(Context)} (from the Application) sets it up.
 */
public class UpdateManager {
    private static final String CHECK_URL = "http://api.example/merchant/app/user/getAppVersionInfo";
    private static UpdateManager instance;

    private UpdateManager() {
    }

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /** Points UpdatePlugin at the version endpoint and reads its reply's data into an Update. */
    public static void init(Context context) {
        UpdateConfig.getConfig().init(context).url(CHECK_URL).jsonParser(new UpdateParser() {
            @Override
            public Update parse(String response) throws Exception {
                JSONObject reply = new JSONObject(response);
                if (reply.getInt("status") != 1) {
                    throw new IllegalStateException(reply.optString("message"));
                }
                JSONObject data = reply.getJSONObject("data");
                Update update = new Update();
                update.setVersionCode(Integer.parseInt(data.getString("code")));
                update.setVersionName(data.getString("version"));
                update.setUpdateUrl(data.getString("download_url"));
                update.setUpdateContent(data.getString("description"));
                return update;
            }
        });
    }

    /** Checks with no one told of the result. */
    public void startCheck() {
        startCheck(null);
    }

    public void startCheck(CheckCallback callback) {
        UpdateBuilder.create().checkCallback(callback).check();
    }
}
