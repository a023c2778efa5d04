/*
 * Stand-in for the merchant backend (the server the app's merchant/app/... URLs call): the account
 * area's endpoints (sign-in, user info, registration, password reset, regions, certification).
 * Seed data: stubs/server/seed/account.json.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Sign-in, the merchant's user info, registration and certification. */
final class AccountApi {
    private static final String[] USER_INFO_TEXT = {"id", "mobile", "portrait", "balance", "rank", "shop_name",
            "shop_status", "success_order_rate", "score", "reason", "to_store_desc", "to_door_desc",
            "reality_receive_explain", "month_reality_recive_expain", "merchant_discount_desc", "category_id"};

    private AccountApi() {
    }

    static void register(Routes routes) {
        routes.add("user/login", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.state().find("merchants", "mobile", call.require("mobile"));
                if (merchant == null || !merchant.get("password").getAsString().equals(call.require("password"))) {
                    throw new Failure("手机号或密码错误");
                }
                JsonObject data = new JsonObject();
                data.addProperty("sessionid", call.state().newSession(merchant.get("id").getAsString()));
                for (String key : new String[]{"id", "mobile", "category_id", "shop_status", "easemob_name", "easemob_word"}) {
                    data.add(key, merchant.get(key));
                }
                return data;
            }
        });
        routes.add("user/getUserInfo", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                return userInfo(call.state(), call.merchant());
            }
        });
    }

    /** The fields UserInfoBean reads, from the merchant's record and the other areas' data. */
    static JsonObject userInfo(State state, JsonObject merchant) {
        JsonObject info = new JsonObject();
        for (String key : USER_INFO_TEXT) {
            JsonElement value = merchant.get(key);
            info.addProperty(key, value == null || value.isJsonNull() ? "" : value.getAsString());
        }
        JsonElement secret = merchant.get("withdraw_password");
        // The app prompts to set a withdrawal password on 1 and treats 2 as set.
        info.addProperty("withdraw_password", secret == null || secret.getAsString().isEmpty() ? 1 : 2);
        info.addProperty("auto_take", merchant.has("auto_take") ? merchant.get("auto_take").getAsInt() : 0);
        return info;
    }
}
