/*
 * Stand-in for the merchant backend (the server the app's merchant/app/... URLs call): the account
 * area's endpoints (sign-in, user info, registration, password reset, regions, certification).
 * Seed data: stubs/server/seed/account.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

/**
 * Sign-in, the merchant's user info, app version, registration and password reset by SMS code
 * (the code is printed to the log and kept in the state's "verify_codes", mobile to code),
 * regions, and the shop certification.
 */
final class AccountApi {
    /** The user-info fields the app reads as text, copied from the merchant's record. */
    private static final String[] USER_INFO_TEXT = {"id", "mobile", "portrait", "balance", "rank", "shop_name",
            "shop_status", "success_order_rate", "score", "reason", "to_store_desc", "to_door_desc",
            "reality_receive_explain", "month_reality_recive_expain", "merchant_discount_desc", "category_id",
            "message_number", "order_message_number", "system_message_number", "service_order_number",
            "operation_order_number"};
    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static void register(final Routes routes) {
        routes.add("user/login", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.state().find("merchants", "mobile", call.require("mobile"));
                if (merchant == null || !text(merchant, "password").equals(call.require("password"))) {
                    throw new Failure("手机号或密码错误");
                }
                JsonObject data = new JsonObject();
                data.addProperty("sessionid", call.state().newSession(text(merchant, "id")));
                for (String key : new String[]{"id", "mobile", "category_id", "shop_status", "easemob_name", "easemob_word"}) {
                    data.addProperty(key, text(merchant, key));
                }
                return data;
            }
        });
        routes.add("user/getUserInfo", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                JsonObject info = new JsonObject();
                for (String key : USER_INFO_TEXT) {
                    info.addProperty(key, text(merchant, key));
                }
                // The app asks to set a withdrawal password on 1 and treats 2 as set.
                info.addProperty("withdraw_password", text(merchant, "withdraw_password").isEmpty() ? 1 : 2);
                info.addProperty("auto_take", merchant.has("auto_take") ? merchant.get("auto_take").getAsInt() : 0);
                info.add("operation_order_counts", merchant.get("operation_order_counts"));
                for (Map.Entry<String, Routes.Handler> field : routes.userInfoFields().entrySet()) {
                    info.add(field.getKey(), State.GSON.toJsonTree(field.getValue().handle(call)));
                }
                return info;
            }
        });
        routes.add("user/getAppVersionInfo", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                return call.state().object("app_version");
            }
        });
        routes.add("user/getRegisterVerifyCode", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String mobile = mobile(call);
                if (call.state().find("merchants", "mobile", mobile) != null) {
                    throw new Failure("该手机号已注册");
                }
                issueCode(call.state(), mobile);
                return null;
            }
        });
        routes.add("user/getForgetPasswordVerifyCode", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String mobile = mobile(call);
                if (call.state().find("merchants", "mobile", mobile) == null) {
                    throw new Failure("该手机号未注册");
                }
                issueCode(call.state(), mobile);
                return null;
            }
        });
        routes.add("user/verifyMobileCode", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                checkCode(call.state(), call.require("mobile"), call.require("code"));
                return null;
            }
        });
        routes.add("user/register", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String mobile = mobile(call);
                checkCode(call.state(), mobile, call.require("code"));
                String password = newPassword(call);
                if (call.state().find("merchants", "mobile", mobile) != null) {
                    throw new Failure("该手机号已注册");
                }
                String id = String.valueOf(call.state().nextId("merchants"));
                JsonObject merchant = new JsonObject();
                merchant.addProperty("id", id);
                merchant.addProperty("mobile", mobile);
                merchant.addProperty("password", password);
                merchant.addProperty("withdraw_password", "");
                merchant.addProperty("shop_status", "0");
                merchant.addProperty("balance", "0.00");
                merchant.addProperty("rank", "1");
                merchant.addProperty("score", "5.0");
                merchant.addProperty("success_order_rate", "0%");
                for (String count : new String[]{"message_number", "order_message_number", "system_message_number",
                        "service_order_number", "operation_order_number"}) {
                    merchant.addProperty(count, "0");
                }
                merchant.addProperty("easemob_name", "merchant" + id);
                merchant.addProperty("easemob_word", "merchant" + id + "pwd");
                JsonObject first = call.state().array("merchants").get(0).getAsJsonObject();
                for (String key : new String[]{"to_store_desc", "to_door_desc", "reality_receive_explain",
                        "month_reality_recive_expain", "merchant_discount_desc"}) {
                    merchant.addProperty(key, text(first, key));
                }
                call.state().array("merchants").add(merchant);
                call.state().object("verify_codes").remove(mobile);
                return null;
            }
        });
        routes.add("user/forgetPassword", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String mobile = mobile(call);
                checkCode(call.state(), mobile, call.require("code"));
                String password = newPassword(call);
                JsonObject merchant = call.state().find("merchants", "mobile", mobile);
                if (merchant == null) {
                    throw new Failure("该手机号未注册");
                }
                merchant.addProperty("password", password);
                call.state().object("verify_codes").remove(mobile);
                return null;
            }
        });
        routes.add("common/agreement", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                return text(call.state().root(), "agreement");
            }
        });
        routes.add("common/getLocation", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String parentId = call.require("parent_id");
                JsonArray children = new JsonArray();
                for (JsonElement element : call.state().array("regions")) {
                    JsonObject region = element.getAsJsonObject();
                    if (text(region, "parent_id").equals(parentId)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", text(region, "id"));
                        item.addProperty("name", text(region, "name"));
                        children.add(item);
                    }
                }
                return children;
            }
        });
        routes.add("certification/shopCategory", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                call.merchant();
                return call.state().array("shop_categories");
            }
        });
        routes.add("certification/shopCertification", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                JsonObject application = new JsonObject();
                application.addProperty("merchant_id", text(merchant, "id"));
                for (String key : new String[]{"category_id", "shop_name", "province", "city", "county", "address",
                        "street", "shop_type", "id_name", "identification"}) {
                    application.addProperty(key, call.require(key));
                }
                if (call.state().find("shop_categories", "id", text(application, "category_id")) == null) {
                    throw new Failure("店铺分类不存在");
                }
                for (String key : new String[]{"province", "city", "county"}) {
                    if (call.state().find("regions", "id", text(application, key)) == null) {
                        throw new Failure("请选择所在地区");
                    }
                }
                application.addProperty("latitude", call.field("latitude", ""));
                application.addProperty("longitude", call.field("longitude", ""));
                application.addProperty("license", call.fileUrl("license"));
                JsonArray others = new JsonArray();
                for (int i = 1; call.fileUrl("img" + i) != null; i++) {
                    others.add(call.fileUrl("img" + i));
                }
                application.add("other_documents", others);
                JsonArray all = call.state().array("certifications");
                JsonObject old = call.state().find("certifications", "merchant_id", text(merchant, "id"));
                if (old != null) {
                    all.remove(old);
                }
                all.add(application);
                // Submitted: waiting for the platform's review.
                merchant.addProperty("shop_status", "3");
                merchant.addProperty("reason", "");
                merchant.addProperty("shop_name", text(application, "shop_name"));
                merchant.addProperty("category_id", text(application, "category_id"));
                return null;
            }
        });
        routes.add("certification/certifyInfo", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                JsonObject application = call.state().find("certifications", "merchant_id", text(merchant, "id"));
                if (application == null) {
                    throw new Failure("您还没有提交认证信息");
                }
                JsonObject info = application.deepCopy();
                info.addProperty("province_name", regionName(call.state(), text(application, "province")));
                info.addProperty("city_name", regionName(call.state(), text(application, "city")));
                info.addProperty("county_name", regionName(call.state(), text(application, "county")));
                String type = text(application, "shop_type");
                info.addProperty("shop_type_name", type.equals("1") ? "外卖配送" : type.equals("2") ? "到店消费" : "外卖配送、到店消费");
                JsonObject license = new JsonObject();
                license.addProperty("og", text(application, "license"));
                info.add("license", license);
                return info;
            }
        });
        routes.add("common/upgrade", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String rank = text(call.merchant(), "rank");
                String name = rank.equals("3") ? "高级商家" : rank.equals("2") ? "中级商家" : "初级商家";
                return "<p>您当前是" + name + "</p>" + text(call.state().root(), "upgrade");
            }
        });
    }

    /** Issues a new 6-digit SMS code for that mobile, keeps it and prints it (no SMS is sent). */
    static String issueCode(State state, String mobile) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        state.object("verify_codes").addProperty(mobile, code);
        System.out.println("stub server: SMS code for " + mobile + " is " + code);
        return code;
    }

    /** Fails unless that code is the last one issued for that mobile. */
    static void checkCode(State state, String mobile, String code) {
        if (!code.equals(text(state.object("verify_codes"), mobile))) {
            throw new Failure("验证码错误");
        }
    }

    private static String mobile(Call call) {
        String mobile = call.require("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Failure("请输入正确的手机号");
        }
        return mobile;
    }

    private static String newPassword(Call call) {
        String password = call.require("password");
        if (!password.equals(call.require("re_password"))) {
            throw new Failure("两次输入的密码不一致");
        }
        if (password.length() < 6) {
            throw new Failure("密码至少6位");
        }
        return password;
    }

    private static String regionName(State state, String id) {
        JsonObject region = state.find("regions", "id", id);
        return region == null ? "" : text(region, "name");
    }

    /** The field as text; "" when missing or null. */
    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
