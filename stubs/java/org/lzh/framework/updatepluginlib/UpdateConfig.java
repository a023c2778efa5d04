/*
 * Working replacement for UpdatePlugin's global UpdateConfig (org.lzh.framework.updatepluginlib),
 * which no registry here serves: set once (e.g. in the Application) with
 *   UpdateConfig.getConfig().init(context).url(checkUrl).params(formFields).jsonParser(parser);
 * then UpdateBuilder.create().checkCallback(callback).check() runs a check with it.
 */
package org.lzh.framework.updatepluginlib;

import android.content.Context;

import org.lzh.framework.updatepluginlib.model.UpdateParser;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UpdateConfig {
    private static final UpdateConfig CONFIG = new UpdateConfig();

    Context context;
    String url;
    Map<String, String> params = new LinkedHashMap<>();
    UpdateParser parser;

    private UpdateConfig() {
    }

    public static UpdateConfig getConfig() {
        return CONFIG;
    }

    /** The app whose installed versionCode an offered update must exceed. */
    public UpdateConfig init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    /** The check URL; it is POSTed as a form with the params. */
    public UpdateConfig url(String url) {
        this.url = url;
        return this;
    }

    public UpdateConfig params(Map<String, String> params) {
        this.params = params == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(params);
        return this;
    }

    public UpdateConfig jsonParser(UpdateParser parser) {
        this.parser = parser;
        return this;
    }
}
