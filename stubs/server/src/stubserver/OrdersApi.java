/*
 * Stand-in for the merchant backend (the server the app's merchant/app/... URLs call): the orders
 * area's endpoints. Seed data: stubs/server/seed/orders.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The orders area's endpoints: customer orders (order/*), group-buy orders (group/...), after-sale
 * requests, code verification, and the order counts of user/getUserInfo. Each action checks the
 * order's state and moves it on: accept 2 to 3, delivered 3 to 4, verify 3 to 4, refund closes it
 * (6); only finished (5) or closed (6) orders can be deleted.
 */
final class OrdersApi {
    private static final int PAGE_SIZE = 10;
    /** When the current state first answered a new order's countdown (key of the state). */
    private static final String CLOCK = "orders_clock";

    private OrdersApi() {
    }

    static void register(Routes routes) {
        routes.add("order/orderList", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String expense = call.field("expense_type", "1");
                String status = call.field("status", "0");
                List<JsonObject> matching = new ArrayList<JsonObject>();
                for (JsonObject order : mine(call.state().array("orders"), id(call.merchant()))) {
                    if (expense.equals(text(order, "expense_type")) && matches(order, status)) {
                        matching.add(order);
                    }
                }
                JsonArray rows = new JsonArray();
                for (JsonObject order : page(matching, call)) {
                    rows.add(row(call.state(), order));
                }
                return rows;
            }
        });
        routes.add("order/orderDetail", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                return detail(lookUp(call, "orders", "订单不存在"), call.merchant());
            }
        });
        routes.add("order/takeOrder", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject order = order(call, call.require("id"));
                expect(order, "2", "该订单已被处理");
                order.addProperty("status", "3");
                if ("1".equals(text(order, "shipping_type"))) {
                    JsonObject courier = call.state().array("couriers").get(0).getAsJsonObject();
                    order.add("sender", courier.deepCopy());
                    step(order, "商家已接单，配送员" + text(courier, "name") + "正在配送");
                } else {
                    step(order, "商家已接单");
                }
                return detail(order, call.merchant());
            }
        });
        routes.add("order/delivery", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject order = order(call, call.require("id"));
                if (!"3".equals(text(order, "status")) || !"1".equals(text(order, "expense_type"))
                        || !"1".equals(text(order, "shipping_type"))) {
                    throw new Failure("该订单不在配送中");
                }
                order.addProperty("status", "4");
                step(order, "订单已送达");
                return null;
            }
        });
        routes.add("order/shippingCompany", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                call.merchant();
                return call.state().array("shipping_companies");
            }
        });
        routes.add("order/logisticsDelivery", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject order = order(call, call.require("id"));
                JsonObject company = call.state().find("shipping_companies", "id", call.require("shipping_id"));
                String bill = call.require("express_bill").trim();
                if (company == null) {
                    throw new Failure("物流公司不存在");
                }
                if (!"3".equals(text(order, "status")) || !"2".equals(text(order, "shipping_type"))
                        || !text(order, "express_bill").isEmpty()) {
                    throw new Failure("该订单不能发货");
                }
                order.addProperty("shipping_name", text(company, "shipping_name"));
                order.addProperty("express_bill", bill);
                step(order, "已发货：" + text(company, "shipping_name") + " " + bill);
                return null;
            }
        });
        routes.add("order/orderTracking", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject order = order(call, call.require("order_id"));
                JsonArray list = new JsonArray();
                JsonArray track = order.getAsJsonArray("track");
                for (int i = track.size() - 1; i >= 0; i--) {
                    list.add(track.get(i));
                }
                JsonObject tracking = new JsonObject();
                tracking.add("sender", order.get("sender"));
                tracking.add("list", list);
                return tracking;
            }
        });
        routes.add("order/delOrder", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                return delete(call.state().array("orders"), order(call, call.require("id")));
            }
        });
        routes.add("order/checkOrder", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject order = order(call, call.require("id"));
                if (!"2".equals(text(order, "expense_type"))) {
                    throw new Failure("该订单不能核销");
                }
                verify(order);
                step(order, "顾客已到店消费，订单已核销");
                return null;
            }
        });
        routes.add("order/checkOrderList", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String merchantId = id(call.merchant());
                List<JsonObject> verified = new ArrayList<JsonObject>();
                for (JsonObject order : mine(call.state().array("orders"), merchantId)) {
                    if (!text(order, "confirmtime").isEmpty()) {
                        verified.add(order);
                    }
                }
                for (JsonObject order : mine(call.state().array("group_orders"), merchantId)) {
                    if (!text(order, "confirmtime").isEmpty()) {
                        verified.add(order);
                    }
                }
                Collections.sort(verified, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return text(b, "confirmtime").compareTo(text(a, "confirmtime"));
                    }
                });
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                int total = 0;
                double amount = 0;
                for (JsonObject order : verified) {
                    if (text(order, "confirmtime").startsWith(today)) {
                        total++;
                        amount += Double.parseDouble(text(order, "reality_amount"));
                    }
                }
                JsonArray list = new JsonArray();
                for (JsonObject order : page(verified, call)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("code", text(order, "code"));
                    row.addProperty("confirmtime", text(order, "confirmtime"));
                    row.addProperty("reality_amount", text(order, "reality_amount"));
                    list.add(row);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("total", String.valueOf(total));
                reply.addProperty("amount", money(amount));
                reply.add("list", list);
                return reply;
            }
        });
        routes.add("order/afterSaleList", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String merchantId = id(call.merchant());
                String status = call.field("status", "0");
                List<JsonObject> matching = new ArrayList<JsonObject>();
                for (JsonObject sale : mine(call.state().array("after_sales"), merchantId)) {
                    if (matches(sale, status)) {
                        matching.add(sale);
                    }
                }
                JsonArray rows = new JsonArray();
                for (JsonObject sale : page(matching, call)) {
                    JsonObject product = sale.getAsJsonArray("product").get(0).getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.addProperty("id", text(sale, "id"));
                    row.addProperty("code", text(sale, "code"));
                    row.addProperty("title", text(product, "name"));
                    row.addProperty("icon", text(product, "icon"));
                    row.addProperty("quantity", text(product, "quantity"));
                    row.addProperty("refund_amount", text(sale, "refund_amount"));
                    row.addProperty("status", text(sale, "status"));
                    row.addProperty("status_name", saleStatus(text(sale, "status")));
                    rows.add(row);
                }
                return rows;
            }
        });
        routes.add("order/afterSaleDetail", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject sale = owned(call, "after_sales", "id", call.require("id"), "售后订单不存在");
                JsonObject order = call.state().find("orders", "id", text(sale, "order_id"));
                JsonObject reply = sale.deepCopy();
                reply.addProperty("status_name", saleStatus(text(sale, "status")));
                reply.addProperty("order_code", order == null ? "" : text(order, "code"));
                reply.addProperty("web_service_tel", call.state().root().get("after_sale_service_tel").getAsString());
                return reply;
            }
        });
        routes.add("order/agreeRefund", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject sale = waitingSale(call);
                sale.addProperty("status", "2");
                JsonObject order = call.state().find("orders", "id", text(sale, "order_id"));
                if (order != null) {
                    order.addProperty("status", "6");
                    step(order, "商家已同意退款，订单已关闭");
                }
                return null;
            }
        });
        routes.add("order/refuseRefund", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String reason = call.require("reason");
                JsonObject sale = waitingSale(call);
                sale.addProperty("status", "4");
                sale.addProperty("complete_remark", reason);
                return null;
            }
        });
        routes.add("group/groupOrderList", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                List<JsonObject> all = mine(call.state().array("group_orders"), id(call.merchant()));
                String status = call.field("status", "0");
                int noUse = 0;
                int noComment = 0;
                List<JsonObject> matching = new ArrayList<JsonObject>();
                for (JsonObject order : all) {
                    noUse += "3".equals(text(order, "status")) ? 1 : 0;
                    noComment += "4".equals(text(order, "status")) ? 1 : 0;
                    if (matches(order, status)) {
                        matching.add(order);
                    }
                }
                JsonArray list = new JsonArray();
                for (JsonObject order : page(matching, call)) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "code", "name", "quantity", "reality_amount", "merchant_day_index", "status"}) {
                        row.addProperty(key, text(order, key));
                    }
                    JsonObject icon = new JsonObject();
                    icon.addProperty("xs", text(order, "icon"));
                    row.add("icon", icon);
                    list.add(row);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("countNoUse", noUse);
                reply.addProperty("countNoCom", noComment);
                reply.add("list", list);
                return reply;
            }
        });
        routes.add("group/getOrderInfo", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                return groupDetail(lookUp(call, "group_orders", "团购订单不存在"));
            }
        });
        routes.add("group/checkGroupOrder", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                verify(owned(call, "group_orders", "id", call.require("id"), "团购订单不存在"));
                return null;
            }
        });
        routes.add("group/delOrder", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject order = owned(call, "group_orders", "id", call.require("id"), "团购订单不存在");
                return delete(call.state().array("group_orders"), order);
            }
        });
        routes.addUserInfoField("operation_order_counts", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                int[] counts = new int[5];
                for (JsonObject order : mine(call.state().array("orders"), id(call.merchant()))) {
                    boolean delivery = "1".equals(text(order, "expense_type"));
                    String status = text(order, "status");
                    counts[0] += delivery && "1".equals(status) ? 1 : 0;
                    counts[1] += delivery && "2".equals(status) ? 1 : 0;
                    counts[2] += delivery && "3".equals(status) ? 1 : 0;
                    counts[3] += !delivery && "1".equals(status) ? 1 : 0;
                    counts[4] += !delivery && "3".equals(status) ? 1 : 0;
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("delPayNumber", counts[0]);
                reply.addProperty("delAcceptNumber", counts[1]);
                reply.addProperty("delShipNumber", counts[2]);
                reply.addProperty("storePayNumber", counts[3]);
                reply.addProperty("storeCheckNumber", counts[4]);
                return reply;
            }
        });
    }

    /** One row of order/orderList. */
    private static JsonObject row(State state, JsonObject order) {
        JsonArray products = order.getAsJsonArray("product");
        JsonObject first = products.get(0).getAsJsonObject();
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "code", "status", "expense_type", "shipping_type", "merchant_day_index", "reality_amount"}) {
            row.addProperty(key, text(order, key));
        }
        row.addProperty("status_str", statusText(order));
        row.addProperty("shipping_type_str", shippingText(order));
        row.addProperty("name", text(first, "name"));
        row.addProperty("icon", text(first, "icon"));
        row.addProperty("quantity", text(first, "quantity"));
        row.addProperty("total_quantity", String.valueOf(count(products)));
        row.addProperty("countdown", countdown(state, order));
        row.add("sender", order.get("sender"));
        return row;
    }

    /** A customer order as order/orderDetail and order/takeOrder answer it. */
    private static JsonObject detail(JsonObject order, JsonObject merchant) {
        JsonObject reply = order.deepCopy();
        reply.remove("track");
        reply.remove("merchant_id");
        reply.remove("accept_seconds");
        reply.addProperty("status_str", statusText(order));
        reply.addProperty("shipping_type_str", shippingText(order));
        reply.addProperty("count", text(order, "merchant_day_index"));
        reply.addProperty("merchant", text(merchant, "shop_name"));
        reply.addProperty("tips", tips(order));
        earnings(reply, Double.parseDouble(text(order, "reality_amount")));
        return reply;
    }

    /** A group-buy order as group/getOrderInfo answers it. */
    private static JsonObject groupDetail(JsonObject order) {
        JsonObject reply = order.deepCopy();
        reply.remove("merchant_id");
        reply.remove("icon");
        JsonObject portrait = new JsonObject();
        portrait.addProperty("xs", text(order, "consumer_portrait"));
        reply.add("consumer_portrait", portrait);
        String status = text(order, "status");
        reply.addProperty("status_desc", groupStatus(status));
        reply.addProperty("tips", "3".equals(status) ? "顾客到店出示核销码即可消费" : "");
        earnings(reply, Double.parseDouble(text(order, "reality_amount")));
        return reply;
    }

    /** The shop's earnings: what the customer paid less the platform's 5% fee. */
    private static void earnings(JsonObject reply, double paid) {
        double fee = Math.round(paid * 5) / 100.0;
        reply.addProperty("merchant_refound", money(paid - fee));
        JsonArray income = new JsonArray();
        income.add(line("顾客实付", "￥" + money(paid)));
        income.add(line("平台服务费", "-￥" + money(fee)));
        reply.add("income", income);
    }

    private static JsonObject line(String keyword, String money) {
        JsonObject line = new JsonObject();
        line.addProperty("keyword", keyword);
        line.addProperty("money", money);
        return line;
    }

    /**
     * The order found by the posted order_id, verification_code or message_id (a message of the
     * finance area's "messages" names its order_id).
     */
    private static JsonObject lookUp(Call call, String key, String missing) {
        String merchantId = id(call.merchant());
        String orderId = call.field("order_id", "");
        String code = call.field("verification_code", "");
        String messageId = call.field("message_id", "");
        if (orderId.isEmpty() && !messageId.isEmpty()) {
            JsonObject message = call.state().find("messages", "id", messageId);
            orderId = message == null ? "" : text(message, "order_id");
        }
        JsonObject order;
        if (!orderId.isEmpty()) {
            order = call.state().find(key, "id", orderId);
        } else if (!code.isEmpty()) {
            order = call.state().find(key, "verification_code", code);
            missing = "核销码不存在";
        } else {
            throw new Failure("缺少参数：order_id");
        }
        if (order == null || !merchantId.equals(text(order, "merchant_id"))) {
            throw new Failure(missing);
        }
        return order;
    }

    private static JsonObject order(Call call, String id) {
        return owned(call, "orders", "id", id, "订单不存在");
    }

    /** The signed-in merchant's element of that array whose field has that value. */
    private static JsonObject owned(Call call, String key, String field, String value, String missing) {
        String merchantId = id(call.merchant());
        JsonObject found = call.state().find(key, field, value);
        if (found == null || !merchantId.equals(text(found, "merchant_id"))) {
            throw new Failure(missing);
        }
        return found;
    }

    private static JsonObject waitingSale(Call call) {
        JsonObject sale = owned(call, "after_sales", "code", call.require("code"), "售后订单不存在");
        if (!"3".equals(text(sale, "status"))) {
            throw new Failure("该售后订单已处理");
        }
        return sale;
    }

    private static void expect(JsonObject order, String status, String otherwise) {
        if (!status.equals(text(order, "status"))) {
            throw new Failure(otherwise);
        }
    }

    /** An order waiting to be verified (3) is consumed now: it waits for a comment (4). */
    private static void verify(JsonObject order) {
        expect(order, "3", "该订单不能核销");
        order.addProperty("status", "4");
        order.addProperty("confirmtime", now());
    }

    private static Object delete(JsonArray array, JsonObject order) {
        String status = text(order, "status");
        if (!"5".equals(status) && !"6".equals(status)) {
            throw new Failure("只能删除已完成或已关闭的订单");
        }
        array.remove(order);
        return null;
    }

    private static void step(JsonObject order, String content) {
        JsonObject step = new JsonObject();
        step.addProperty("time", now());
        step.addProperty("content", content);
        order.getAsJsonArray("track").add(step);
    }

    /** The merchant's elements of that array, newest (highest id) first. */
    private static List<JsonObject> mine(JsonArray array, String merchantId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement element : array) {
            if (merchantId.equals(text(element.getAsJsonObject(), "merchant_id"))) {
                list.add(element.getAsJsonObject());
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.parseInt(text(b, "id")) - Integer.parseInt(text(a, "id"));
            }
        });
        return list;
    }

    /** The posted page (from 1, PAGE_SIZE each) of a list; filters run before paging. */
    private static List<JsonObject> page(List<JsonObject> list, Call call) {
        int page = Math.max(1, Integer.parseInt(call.field("page", "1")));
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        return list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    private static boolean matches(JsonObject record, String status) {
        return "0".equals(status) || status.equals(text(record, "status"));
    }

    private static String statusText(JsonObject order) {
        switch (text(order, "status")) {
            case "1":
                return "待付款";
            case "2":
                return "待接单";
            case "3":
                if ("2".equals(text(order, "expense_type"))) {
                    return "待核销";
                }
                if ("2".equals(text(order, "shipping_type"))) {
                    return text(order, "express_bill").isEmpty() ? "待发货" : "已发货";
                }
                return "配送中";
            case "4":
                return "待评价";
            case "5":
                return "已完成";
            default:
                return "已关闭";
        }
    }

    private static String tips(JsonObject order) {
        switch (text(order, "status")) {
            case "1":
                return "等待顾客付款";
            case "2":
                return "新订单，请尽快接单";
            case "3":
                return "2".equals(text(order, "expense_type")) ? "等待顾客到店核销" : "订单配送中，请按时送达";
            case "4":
                return "订单已完成，等待顾客评价";
            case "5":
                return "订单已完成";
            default:
                return "订单已关闭";
        }
    }

    private static String shippingText(JsonObject order) {
        switch (text(order, "shipping_type")) {
            case "1":
                return "商家配送";
            case "2":
                return "物流配送";
            default:
                return "到店消费";
        }
    }

    private static String groupStatus(String status) {
        switch (status) {
            case "1":
                return "待支付";
            case "2":
                return "待受理";
            case "3":
                return "待核销";
            case "4":
                return "待评价";
            case "5":
                return "已完成";
            default:
                return "交易关闭";
        }
    }

    private static String saleStatus(String status) {
        switch (status) {
            case "2":
                return "已同意";
            case "3":
                return "待处理";
            default:
                return "已拒绝";
        }
    }

    private static int count(JsonArray products) {
        int count = 0;
        for (JsonElement product : products) {
            count += Integer.parseInt(text(product.getAsJsonObject(), "quantity"));
        }
        return count;
    }

    /** Seconds left to accept a new order: its accept_seconds from the state's first answer on. */
    private static long countdown(State state, JsonObject order) {
        if (!"2".equals(text(order, "status"))) {
            return 0;
        }
        JsonObject clock = state.object(CLOCK);
        if (!clock.has("since")) {
            clock.addProperty("since", System.currentTimeMillis());
        }
        long passed = (System.currentTimeMillis() - clock.get("since").getAsLong()) / 1000;
        return Math.max(0, order.get("accept_seconds").getAsLong() - passed);
    }

    private static String id(JsonObject merchant) {
        return text(merchant, "id");
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
