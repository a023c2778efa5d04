/*
 * Working replacement for UpdatePlugin's UpdateBuilder (org.lzh.framework.updatepluginlib), which
 * no registry here serves. check() POSTs the UpdateConfig's form fields to its URL with OkHttp
 * (served), hands the reply to its UpdateParser and reports on the main thread: onCheckStart, then
 * hasUpdate(update) when the offered versionCode exceeds the installed one, noUpdate otherwise
 * (also when the parser offers nothing), or onCheckError(t) on a network failure, a reply outside
 * 2xx or a parser error. It shows no dialog and downloads nothing: the callback decides.
 */
package org.lzh.framework.updatepluginlib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class UpdateBuilder {
    private static OkHttpClient client;

    private CheckCallback callback;

    private UpdateBuilder() {
    }

    public static UpdateBuilder create() {
        return new UpdateBuilder();
    }

    public UpdateBuilder checkCallback(CheckCallback callback) {
        this.callback = callback;
        return this;
    }

    public void check() {
        final UpdateConfig config = UpdateConfig.getConfig();
        final Handler main = new Handler(Looper.getMainLooper());
        if (callback != null) callback.onCheckStart();
        if (config.url == null || config.parser == null || config.context == null) {
            report(main, null, new IllegalStateException("UpdateConfig needs init(context), url and jsonParser"));
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : config.params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        Request request = new Request.Builder().url(config.url).post(form.build()).build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                report(main, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("update check failed, response's code is: " + response.code());
                    }
                    Update update = config.parser.parse(response.body().string());
                    report(main, update, null);
                } catch (Exception e) {
                    report(main, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void report(Handler main, final Update update, final Throwable error) {
        final CheckCallback cb = callback;
        if (cb == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    cb.onCheckError(error);
                } else if (update != null && update.getVersionCode() > installedVersionCode()) {
                    cb.hasUpdate(update);
                } else {
                    cb.noUpdate();
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    private static int installedVersionCode() {
        Context context = UpdateConfig.getConfig().context;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }
}
