/*
 * Stand-in for the merchant backend (the server the app's merchant/app/... URLs call): one request.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One request to an endpoint, as a {@link Routes.Handler} sees it: the posted fields (form,
 * multipart or query string; all text), the uploaded files (already kept by the server and
 * reachable by URL), the signed-in merchant and the state.
 */
public final class Call {
    private final String moduleAction;
    private final Map<String, String> fields;
    private final Map<String, List<String>> fileUrls;
    private final State state;

    Call(String moduleAction, Map<String, String> fields, Map<String, List<String>> fileUrls, State state) {
        this.moduleAction = moduleAction;
        this.fields = fields;
        this.fileUrls = fileUrls;
        this.state = state;
    }

    /** "module/action" of this request, e.g. "user/login". */
    public String moduleAction() {
        return moduleAction;
    }

    /** The text field of that name, or null when it was not posted. */
    public String field(String name) {
        return fields.get(name);
    }

    /** The text field of that name, or {@code fallback} when it was not posted or is empty. */
    public String field(String name, String fallback) {
        String value = fields.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /** The text field of that name; throws a {@link Failure} when it is missing or empty. */
    public String require(String name) {
        String value = fields.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Failure("缺少参数：" + name);
        }
        return value;
    }

    /** All text fields, by name (read-only). */
    public Map<String, String> fields() {
        return Collections.unmodifiableMap(fields);
    }

    /**
     * The URL (on this server, under /uploads/) of the file uploaded in the part of that name
     * (e.g. "file", "license", "img1"), or null when there is none. Store this URL in the state
     * where the app later reads an image address; Picasso, Glide and UIL load it.
     */
    public String fileUrl(String name) {
        List<String> urls = fileUrls.get(name);
        return urls == null || urls.isEmpty() ? null : urls.get(0);
    }

    /** The URLs of every file uploaded under that part name, in posted order (empty if none). */
    public List<String> fileUrls(String name) {
        List<String> urls = fileUrls.get(name);
        return urls == null ? new ArrayList<String>() : urls;
    }

    /**
     * The signed-in merchant: the element of the state's "merchants" array whose id the posted
     * {@code sessionid} maps to. Throws {@link Failure#signIn()} (error_code 00001) when the field
     * is missing or the session unknown, so call it first in every endpoint that needs a sign-in.
     */
    public JsonObject merchant() {
        JsonObject merchant = state.merchantOfSession(fields.get("sessionid"));
        if (merchant == null) {
            throw Failure.signIn();
        }
        return merchant;
    }

    /** The server's in-memory data. */
    public State state() {
        return state;
    }
}
