/*
 * Working replacement for okhttp-utils' RequestCall (com.zhy.http.okhttp), not served here. Builds
 * the POST (a url-encoded form, or multipart/form-data when files were added) and hands it to
 * OkHttp 3. A reply outside 2xx, a network failure or a failed parse reaches onError.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class RequestCall {
    private final String url;
    private final Map<String, String> params;
    private final List<PostFormBuilder.FileInput> files;
    private long connTimeOut;
    private long readTimeOut;
    private long writeTimeOut;

    public RequestCall(String url, Map<String, String> params, List<PostFormBuilder.FileInput> files) {
        this.url = url;
        this.params = params;
        this.files = files;
    }

    public RequestCall connTimeOut(long ms) {
        connTimeOut = ms;
        return this;
    }

    public RequestCall readTimeOut(long ms) {
        readTimeOut = ms;
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        writeTimeOut = ms;
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        // The id is always 0 here, while the library passes the id set on the request builder.
        final int id = 0;
        Request request = new Request.Builder().url(url).post(body(callback, id)).build();
        // A null callback throws here, whereas the library falls back to a do-nothing callback.
        callback.onBefore(request, id);
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(callback, call, e, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        error(callback, call, new IOException("Canceled!"), id);
                    } else if (!response.isSuccessful()) {
                        error(callback, call, new IOException("request failed, response's code is: " + response.code()), id);
                    } else {
                        final T result = callback.parseNetworkResponse(response, id);
                        OkHttpUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, id);
                                callback.onAfter(id);
                            }
                        });
                    }
                } catch (Exception e) {
                    error(callback, call, e, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void error(final Callback<T> callback, final Call call, final Exception e, final int id) {
        OkHttpUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    private OkHttpClient client() {
        OkHttpClient base = OkHttpUtils.getOkHttpClient();
        if (connTimeOut <= 0 && readTimeOut <= 0 && writeTimeOut <= 0) {
            return base;
        }
        OkHttpClient.Builder b = base.newBuilder();
        if (connTimeOut > 0) b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        return b.build();
    }

    private <T> RequestBody body(Callback<T> callback, int id) {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        for (PostFormBuilder.FileInput f : files) {
            String type = URLConnection.guessContentTypeFromName(f.filename);
            MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
            multipart.addFormDataPart(f.key, f.filename, RequestBody.create(mediaType, f.file));
        }
        return new ProgressBody(multipart.build(), callback, id);
    }

    /** Reports the bytes written so far to inProgress, on the main thread. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final Callback<?> callback;
        private final int id;

        ProgressBody(RequestBody delegate, Callback<?> callback, int id) {
            this.delegate = delegate;
            this.callback = callback;
            this.id = id;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final float progress = total > 0 ? written * 1.0f / total : 1.0f;
                    OkHttpUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.inProgress(progress, total, id);
                        }
                    });
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }
}
