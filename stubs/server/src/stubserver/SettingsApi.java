/*
 * Stand-in for the merchant backend (the server the app's merchant/app/... URLs call): the settings
 * area's endpoints. Seed data: stubs/server/seed/settings.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

/**
 * The settings area: the about page, the login and withdrawal passwords, feedback, the store's
 * data and settings (the merchant's element of "stores"), its pictures, ads and video, the
 * portrait, and the automatic taking of new orders for receipt printing.
 */
final class SettingsApi {
    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final int PAGE_SIZE = 10;

    private SettingsApi() {
    }

    static void register(Routes routes) {
        routes.add("common/aboutUs", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                return AccountApi.text(call.state().root(), "about_us");
            }
        });
        routes.add("user/password", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                if (!AccountApi.text(merchant, "password").equals(call.require("old_password"))) {
                    throw new Failure("原密码错误");
                }
                String password = samePassword(call);
                if (password.length() < 6) {
                    throw new Failure("密码至少6位");
                }
                merchant.addProperty("password", password);
                return null;
            }
        });
        routes.add("user/getWithdrawPasswordVerifyCode", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                if (!AccountApi.text(merchant, "mobile").equals(call.require("mobile"))) {
                    throw new Failure("请使用账号绑定的手机号");
                }
                AccountApi.issueCode(call.state(), AccountApi.text(merchant, "mobile"));
                return null;
            }
        });
        routes.add("store/setWithdrawPassword", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                String mobile = AccountApi.text(merchant, "mobile");
                AccountApi.checkCode(call.state(), mobile, call.require("code"));
                merchant.addProperty("withdraw_password", withdrawPassword(call));
                call.state().object("verify_codes").remove(mobile);
                return null;
            }
        });
        routes.add("store/withdrawPassword", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                if (!AccountApi.text(merchant, "withdraw_password").equals(call.require("old_password"))) {
                    throw new Failure("原提现密码错误");
                }
                merchant.addProperty("withdraw_password", withdrawPassword(call));
                return null;
            }
        });
        routes.add("store/feedback", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String merchantId = AccountApi.text(call.merchant(), "id");
                JsonObject feedback = new JsonObject();
                feedback.addProperty("id", String.valueOf(call.state().nextId("feedbacks")));
                feedback.addProperty("merchant_id", merchantId);
                feedback.addProperty("content", call.require("content").trim());
                feedback.addProperty("reply", "");
                feedback.addProperty("status", "1");
                feedback.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                call.state().array("feedbacks").add(feedback);
                return null;
            }
        });
        routes.add("store/feedbackList", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String merchantId = AccountApi.text(call.merchant(), "id");
                int page = Math.max(1, Integer.parseInt(call.field("page", "1")));
                List<JsonObject> mine = new ArrayList<JsonObject>();
                for (JsonElement element : call.state().array("feedbacks")) {
                    if (merchantId.equals(AccountApi.text(element.getAsJsonObject(), "merchant_id"))) {
                        mine.add(0, element.getAsJsonObject());
                    }
                }
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"status", "addtime", "content", "reply"}) {
                        row.addProperty(key, AccountApi.text(mine.get(i), key));
                    }
                    list.add(row);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return data;
            }
        });
        routes.add("store/storeInfo", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                JsonObject store = store(call);
                JsonObject info = new JsonObject();
                for (String key : new String[]{"shipping_type", "store_tel", "expect_arrive_time", "video"}) {
                    info.addProperty(key, AccountApi.text(store, key));
                }
                // Open or resting, and the minimum order, are kept where promotion/editPromotion sets them.
                info.addProperty("business", merchant.has("business") ? AccountApi.text(merchant, "business") : "2");
                info.addProperty("min_consume", AccountApi.text(promotions(call), "min_consume"));
                info.addProperty("shop_name", AccountApi.text(merchant, "shop_name"));
                info.addProperty("portrait", AccountApi.text(merchant, "portrait"));
                info.addProperty("auto_take", merchant.has("auto_take") ? merchant.get("auto_take").getAsInt() : 0);
                JsonObject certification = call.state().find("certifications", "merchant_id", AccountApi.text(merchant, "id"));
                if (certification != null) {
                    info.addProperty("area", regionName(call.state(), certification, "province") + " "
                            + regionName(call.state(), certification, "city") + " "
                            + regionName(call.state(), certification, "county"));
                    info.addProperty("address", AccountApi.text(certification, "address") + AccountApi.text(certification, "street"));
                }
                StringBuilder week = new StringBuilder();
                for (JsonElement day : store.getAsJsonArray("business_week")) {
                    week.append(week.length() == 0 ? "" : "、").append(WEEKDAYS[day.getAsInt() - 1]);
                }
                info.addProperty("business_week", week.length() == 0 ? "" : "(" + week + ")");
                info.add("business_time", store.get("business_time").deepCopy());
                info.add("shop_imgs", store.get("shop_imgs").deepCopy());
                return info;
            }
        });
        routes.add("store/setStore", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                String keyword = call.require("keyword");
                String value = call.require("value").trim();
                if (keyword.equals("shipping_type")) {
                    store(call).addProperty(keyword, oneOrTwo(value));
                } else if (keyword.equals("auto_take")) {
                    merchant.addProperty("auto_take", Integer.parseInt(oneOrTwo(value)));
                } else if (keyword.equals("store_tel")) {
                    if (!value.matches("[0-9-]{5,20}")) {
                        throw new Failure("请输入正确的电话号码");
                    }
                    store(call).addProperty(keyword, value);
                } else if (keyword.equals("expect_arrive_time")) {
                    if (!value.matches("[1-9][0-9]{0,3}")) {
                        throw new Failure("送达时间请填写分钟数");
                    }
                    store(call).addProperty(keyword, value);
                } else if (keyword.equals("min_consume")) {
                    if (!value.matches("[0-9]+(\\.[0-9]{1,2})?")) {
                        throw new Failure("请输入正确的金额");
                    }
                    promotions(call).addProperty(keyword, value);
                } else {
                    throw new Failure("不支持的设置：" + keyword);
                }
                return null;
            }
        });
        routes.add("store/setBusinessTime", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonArray periods = new JsonArray();
                for (JsonElement element : jsonArray(call.require("time"))) {
                    JsonObject period = element.getAsJsonObject();
                    String start = AccountApi.text(period, "start").trim();
                    String end = AccountApi.text(period, "end").trim();
                    if (!start.matches("([01][0-9]|2[0-3]):[0-5][0-9]") || !end.matches("([01][0-9]|2[0-3]):[0-5][0-9]")) {
                        throw new Failure("营业时间格式错误");
                    }
                    JsonObject stored = new JsonObject();
                    stored.addProperty("business_time_start", start);
                    stored.addProperty("business_time_end", end);
                    periods.add(stored);
                }
                if (periods.size() == 0 || periods.size() > 3) {
                    throw new Failure("请设置1至3个营业时间段");
                }
                store(call).add("business_time", periods);
                return null;
            }
        });
        routes.add("store/setBusinessWeek", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                TreeSet<Integer> days = new TreeSet<Integer>();
                for (JsonElement day : jsonArray(call.require("business_week"))) {
                    int number = day.getAsInt();
                    if (number < 1 || number > 7) {
                        throw new Failure("营业日错误");
                    }
                    days.add(number);
                }
                if (days.isEmpty()) {
                    throw new Failure("请至少选择一个营业日");
                }
                JsonArray week = new JsonArray();
                for (Integer day : days) {
                    week.add(day);
                }
                store(call).add("business_week", week);
                return null;
            }
        });
        routes.add("store/addStoreImg", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                store(call).add("shop_imgs", images(call));
                return null;
            }
        });
        routes.add("store/addStoreAds", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                store(call).add("store_ads", images(call));
                return null;
            }
        });
        routes.add("store/addVideo", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject store = store(call);
                String url = call.fileUrl("video");
                if (url == null) {
                    throw new Failure("请选择视频");
                }
                store.addProperty("video", url);
                return url;
            }
        });
        routes.add("user/portrait", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                String url = call.fileUrl("portrait");
                if (url == null) {
                    throw new Failure("请选择头像");
                }
                merchant.addProperty("portrait", url);
                return url;
            }
        });
        routes.add("order/autoTakeOrder", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                JsonArray taken = new JsonArray();
                if (!merchant.has("auto_take") || merchant.get("auto_take").getAsInt() != 2) {
                    return taken;
                }
                String merchantId = AccountApi.text(merchant, "id");
                for (JsonElement element : call.state().array("orders")) {
                    JsonObject order = element.getAsJsonObject();
                    if (!merchantId.equals(AccountApi.text(order, "merchant_id")) || !"2".equals(AccountApi.text(order, "status"))) {
                        continue;
                    }
                    // Taken as order/takeOrder takes it: on its way, with the shop's courier.
                    order.addProperty("status", "3");
                    if ("1".equals(AccountApi.text(order, "shipping_type")) && call.state().array("couriers").size() > 0) {
                        order.add("sender", call.state().array("couriers").get(0).deepCopy());
                    }
                    JsonObject step = new JsonObject();
                    step.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                    step.addProperty("content", "商家已自动接单");
                    if (order.has("track")) {
                        order.getAsJsonArray("track").add(step);
                    }
                    JsonObject printed = order.deepCopy();
                    printed.remove("track");
                    printed.remove("merchant_id");
                    printed.remove("accept_seconds");
                    int count = 0;
                    for (JsonElement product : order.getAsJsonArray("product")) {
                        count += Integer.parseInt(AccountApi.text(product.getAsJsonObject(), "quantity"));
                    }
                    printed.addProperty("count", String.valueOf(count));
                    printed.addProperty("merchant", AccountApi.text(merchant, "shop_name"));
                    taken.add(printed);
                }
                return taken;
            }
        });
    }

    /** The signed-in merchant's store settings (the element of "stores"), made when missing. */
    private static JsonObject store(Call call) {
        String merchantId = AccountApi.text(call.merchant(), "id");
        JsonObject store = call.state().find("stores", "merchant_id", merchantId);
        if (store == null) {
            store = new JsonObject();
            store.addProperty("merchant_id", merchantId);
            for (String key : new String[]{"store_tel", "expect_arrive_time", "video"}) {
                store.addProperty(key, "");
            }
            store.addProperty("shipping_type", "1");
            store.add("business_week", new JsonArray());
            store.add("business_time", new JsonArray());
            store.add("shop_imgs", new JsonArray());
            store.add("store_ads", new JsonArray());
            call.state().array("stores").add(store);
        }
        return store;
    }

    /** The merchant's element of "promotions" (seed/marketing.json), made when missing. */
    private static JsonObject promotions(Call call) {
        String merchantId = AccountApi.text(call.merchant(), "id");
        JsonObject promotions = call.state().find("promotions", "merchant_id", merchantId);
        if (promotions == null) {
            promotions = new JsonObject();
            promotions.addProperty("merchant_id", merchantId);
            call.state().array("promotions").add(promotions);
        }
        return promotions;
    }

    /** The new password and its repetition, which must be equal. */
    private static String samePassword(Call call) {
        String password = call.require("password");
        if (!password.equals(call.require("re_password"))) {
            throw new Failure("两次输入的密码不一致");
        }
        return password;
    }

    private static String withdrawPassword(Call call) {
        String password = samePassword(call);
        if (!password.matches("[0-9]{6}")) {
            throw new Failure("提现密码为6位数字");
        }
        return password;
    }

    private static String oneOrTwo(String value) {
        if (!value.equals("1") && !value.equals("2")) {
            throw new Failure("参数错误");
        }
        return value;
    }

    /** The picture addresses posted as "images": store/imgsTemp's answer, a JSON array of URLs. */
    private static JsonArray images(Call call) {
        JsonArray images = new JsonArray();
        for (JsonElement url : jsonArray(call.require("images"))) {
            images.add(url.getAsString());
        }
        return images;
    }

    private static JsonArray jsonArray(String text) {
        try {
            return JsonParser.parseString(text).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Failure("参数格式错误");
        }
    }

    private static String regionName(State state, JsonObject certification, String key) {
        JsonObject region = state.find("regions", "id", AccountApi.text(certification, key));
        return region == null ? "" : AccountApi.text(region, "name");
    }
}
