package com.branetra.marsmerchant;

import com.branetra.marsmerchant.bean.UserInfoBean;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import android.content.Context;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import stubserver.StubServer;

/**
 * For every area's tests: {@code @Rule public StubServerRule server = new StubServerRule();}
 * starts the stub merchant server once (in-process) and resets its data from the seed before each
 * test. {@link #signIn()} signs the seed merchant in as the app would. Read or arrange the server's
 * data with {@code StubServer.state()}.
 */
public class StubServerRule extends ExternalResource {
    public static final String MOBILE = "13800138000";
    public static final String PASSWORD = "abc123";

    @Override
    protected void before() {
        StubServer.reset();
        // The pickers' listeners are static: a screen of an earlier test would get this test's pick.
        TimeUtils.setTimeUtilsListener(null);
        TimeUtils.setSelectUtilsListener(null);
    }

    /**
     * Signs the seed merchant in over HTTP (user/login, then user/getUserInfo) and stores what a
     * signed-in app holds: sessionid, the chat login, the phone and the user info, with PreUtils.
     * Returns the sessionid.
     */
    public static String signIn() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        JsonObject login = post("user/login", new FormBody.Builder().add("mobile", MOBILE).add("password", PASSWORD));
        String sessionId = login.get("sessionid").getAsString();
        PreUtils.saveStringPreference(context, PreUtils.SESSIONID, sessionId);
        PreUtils.saveStringPreference(context, PreUtils.EASEMOB_NAME, login.get("easemob_name").getAsString());
        PreUtils.saveStringPreference(context, PreUtils.EASEMOB_WORD, login.get("easemob_word").getAsString());
        PreUtils.saveStringPreference(context, PreUtils.PHONE, MOBILE);
        JsonObject info = post("user/getUserInfo", new FormBody.Builder().add("sessionid", sessionId));
        PreUtils.saveUserInfo(context, new Gson().fromJson(info, UserInfoBean.class));
        return sessionId;
    }

    private static JsonObject post(String moduleAction, FormBody.Builder form) throws IOException {
        Request request = new Request.Builder().url("http://www.merchant-api.example/merchant/app/" + moduleAction)
                .post(form.build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
        if (reply.get("status").getAsInt() != 1) {
            throw new IllegalStateException(moduleAction + ": " + body);
        }
        return reply.getAsJsonObject("data");
    }
}
