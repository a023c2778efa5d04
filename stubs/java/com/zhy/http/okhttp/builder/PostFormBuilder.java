/*
 * Working replacement for okhttp-utils' PostFormBuilder (com.zhy.http.okhttp), not served here:
 * collects the URL, the form fields and the file parts of one POST.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PostFormBuilder {
    /** One file part: form field name, file name sent, file. */
    public static class FileInput {
        public final String key;
        public final String filename;
        public final File file;

        FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }

    private String url;
    private Map<String, String> params;
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** Replaces the fields set so far (kept in the map's order). */
    public PostFormBuilder params(Map<String, String> params) {
        this.params = params == null ? null : new LinkedHashMap<>(params);
        return this;
    }

    public PostFormBuilder addFile(String key, String filename, File file) {
        files.add(new FileInput(key, filename, file));
        return this;
    }

    /** A call for what is set now; later changes to this builder don't reach it. */
    public RequestCall build() {
        return new RequestCall(url, params, new ArrayList<>(files));
    }
}
