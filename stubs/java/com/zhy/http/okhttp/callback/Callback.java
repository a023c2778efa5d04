/*
 * Working replacement for okhttp-utils' Callback (com.zhy.http.okhttp), not served here. Every
 * method but parseNetworkResponse runs on the main thread: onBefore, then inProgress while a
 * multipart body is sent, then onResponse or onError, then onAfter.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /** Upload progress: progress in 0..1 of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Runs on OkHttp's thread for a 2xx reply. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
