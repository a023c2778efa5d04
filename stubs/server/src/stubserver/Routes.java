/*
 * Stand-in for the merchant backend (the server the app's merchant/app/... URLs call): routing.
 */
package stubserver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The endpoints of the stub server, keyed by "module/action", the part of the path after
 * {@code /merchant/app/} (e.g. "user/login" for {@code http://<any host>/merchant/app/user/login}).
 * The host name is ignored: every placeholder host reaches the same endpoints.
 *
 * <p>Each area module ({@code AccountApi}, {@code GoodsApi}, ...) has
 * {@code static void register(Routes routes)} and adds its endpoints there:
 * <pre>
 * routes.add("goods/productList", new Routes.Handler() {
 *     public Object handle(Call call) {
 *         JsonObject merchant = call.merchant();          // 00001 when not signed in
 *         return call.state().array("goods");             // becomes "data"
 *     }
 * });
 * </pre>
 */
public final class Routes {
    /**
     * One endpoint. {@link #handle} runs with the server's lock held (one request at a time, and
     * never during {@link StubServer#reset()}), so it may read and change {@link State} freely.
     * What it returns becomes the reply's {@code data}: any value Gson serializes (a JsonElement,
     * a String, a Map, a List, a number); null becomes {@code []}. To answer a failure, throw
     * {@link Failure}: its message becomes the reply's {@code message}.
     */
    public interface Handler {
        Object handle(Call call);
    }

    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private final Map<String, Handler> userInfoFields = new LinkedHashMap<String, Handler>();

    /** Adds the endpoint for "module/action"; a second add of the same key is an error. */
    public void add(String moduleAction, Handler handler) {
        if (handlers.put(moduleAction, handler) != null) {
            throw new IllegalStateException("endpoint registered twice: " + moduleAction);
        }
    }

    /**
     * Lets an area compute one field of the user/getUserInfo reply from its own data (e.g.
     * "operation_order_counts" from the orders, "message_number" from the messages). The handler
     * gets the getUserInfo call ({@link Call#merchant()} is the signed-in merchant) and returns
     * the field's value; without one, the field comes from the merchant's record in
     * seed/account.json.
     */
    public void addUserInfoField(String field, Handler handler) {
        userInfoFields.put(field, handler);
    }

    Handler get(String moduleAction) {
        return handlers.get(moduleAction);
    }

    Map<String, Handler> userInfoFields() {
        return userInfoFields;
    }
}
