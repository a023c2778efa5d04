/*
 * Stand-in for the merchant backend (the server the app's merchant/app/... URLs call): its data.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The stub server's data, in memory: one JSON object whose top-level keys come from the seed
 * files stubs/server/seed/*.json (each area's file holds its own keys; a key in two files is an
 * error), plus the sessions and uploaded files. {@link StubServer#reset()} rebuilds it from the
 * seed. Values are Gson trees: keep ids and the fields the app reads as strings unless the app's
 * bean declares a number.
 *
 * <p>Account keys (seed/account.json): "merchants" (id, mobile, password, withdraw_password, the
 * user-info fields), "regions" (id, parent_id, name), "shop_categories", "certifications",
 * "verify_codes" (mobile to code), "app_version", "agreement", "upgrade". Records that belong to
 * one merchant carry "merchant_id".
 */
public final class State {
    /** The Gson the server writes replies with (no HTML escaping, nulls kept). */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final JsonObject root = new JsonObject();
    private final Map<String, String> sessions = new HashMap<String, String>();
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

    State(File seedDir) throws IOException {
        File[] seeds = seedDir.listFiles();
        if (seeds == null) {
            throw new IOException("no seed folder: " + seedDir.getAbsolutePath());
        }
        Arrays.sort(seeds);
        for (File seed : seeds) {
            if (!seed.getName().endsWith(".json")) {
                continue;
            }
            String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                if (root.has(entry.getKey())) {
                    throw new IOException("seed key " + entry.getKey() + " in two files (" + seed.getName() + ")");
                }
                root.add(entry.getKey(), entry.getValue());
            }
        }
    }

    /** The whole data object (top-level keys as in the seed files). */
    public JsonObject root() {
        return root;
    }

    /** The top-level array of that key, created empty when missing. */
    public JsonArray array(String key) {
        if (!root.has(key)) {
            root.add(key, new JsonArray());
        }
        return root.getAsJsonArray(key);
    }

    /** The top-level object of that key, created empty when missing. */
    public JsonObject object(String key) {
        if (!root.has(key)) {
            root.add(key, new JsonObject());
        }
        return root.getAsJsonObject(key);
    }

    /** A new id for the array of that key: 1 + the highest numeric "id" among its elements. */
    public int nextId(String key) {
        int max = 0;
        for (JsonElement element : array(key)) {
            JsonElement id = element.getAsJsonObject().get("id");
            if (id != null && id.isJsonPrimitive()) {
                try {
                    max = Math.max(max, Integer.parseInt(id.getAsString()));
                } catch (NumberFormatException ignored) {
                    // not a numeric id
                }
            }
        }
        return max + 1;
    }

    /** The first object in the array of that key whose {@code field} has that text, or null. */
    public JsonObject find(String key, String field, String value) {
        for (JsonElement element : array(key)) {
            JsonObject object = element.getAsJsonObject();
            JsonElement actual = object.get(field);
            if (actual != null && !actual.isJsonNull() && actual.getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /** Starts a session for the merchant of that id and returns its new sessionid. */
    public String newSession(String merchantId) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, merchantId);
        return sessionId;
    }

    JsonObject merchantOfSession(String sessionId) {
        String merchantId = sessionId == null ? null : sessions.get(sessionId);
        return merchantId == null ? null : find("merchants", "id", merchantId);
    }
}
