/*
 * Working replacement for the okhttp-utils library (com.zhy.http.okhttp), which no registry here
 * serves. Only what the app calls: OkHttpUtils.post() -> PostFormBuilder -> RequestCall.execute(callback).
 * The request goes to OkHttp 3 (served); callbacks arrive on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final long DEFAULT_TIMEOUT_MS = 10_000L;
    private static OkHttpClient client;
    private static Handler mainHandler;

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** The one client every request starts from; per-request timeouts derive a client from it. */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    /** Runs the task on the main thread (the callbacks' thread). */
    public static synchronized void runOnMain(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }
}
