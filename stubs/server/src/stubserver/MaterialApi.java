/*
 * Stand-in for the merchant backend (the server the app's merchant/app/... URLs call): the material
 * area's endpoints. Seed data: stubs/server/seed/material.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The materials shop (material/*) and its payment (pay/*): the shop's materials by category and
 * order, the merchant's cart, material orders placed from cart lines or bought at once, their
 * payment (by balance against the withdrawal password; WeChat and Alipay get their pay data), and
 * the orders by status. Order status: 1 unpaid, 2 paid (in process), 5 finished, 7 cancelled; only
 * unpaid orders are cancelled or paid, only finished or cancelled ones deleted. addToCart sets the
 * line's quantity (the cart screen posts each new count; the details screen the count picked).
 */
final class MaterialApi {
    private static final int PAGE_SIZE = 6;

    private MaterialApi() {
    }

    static void register(Routes routes) {
        routes.add("material/getList", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String merchantId = text(call.merchant(), "id");
                String category = call.field("cat_id", "0");
                List<JsonObject> matching = new ArrayList<JsonObject>();
                for (JsonElement element : call.state().array("materials")) {
                    JsonObject material = element.getAsJsonObject();
                    if (category.equals("0") || category.equals(text(material, "cat_id"))
                            || category.equals(parentOf(call.state(), text(material, "cat_id")))) {
                        matching.add(material);
                    }
                }
                final boolean bySales = "6".equals(call.field("order", "5"));
                Collections.sort(matching, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        if (bySales) {
                            return Integer.parseInt(text(b, "sales")) - Integer.parseInt(text(a, "sales"));
                        }
                        return text(b, "addtime").compareTo(text(a, "addtime"));
                    }
                });
                int page = Math.max(1, Integer.parseInt(call.field("page", "1")));
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
                    list.add(copy(matching.get(i), "id", "name", "price", "sales", "icon"));
                }
                JsonObject reply = new JsonObject();
                reply.add("list", list);
                reply.addProperty("cart_number", mine(call.state().array("material_cart"), merchantId).size());
                return reply;
            }
        });
        routes.add("material/getAllCategory", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                call.merchant();
                String parent = call.field("parent_id", "0");
                JsonArray list = new JsonArray();
                for (JsonElement element : call.state().array("material_categories")) {
                    JsonObject category = element.getAsJsonObject();
                    if (parent.equals(text(category, "parent_id"))) {
                        list.add(copy(category, "id", "cat_name"));
                    }
                }
                return list;
            }
        });
        routes.add("material/getInfo", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                JsonObject info = material(call, call.require("id")).deepCopy();
                info.remove("cat_id");
                info.remove("addtime");
                info.add("merchant", address(call.state(), merchant));
                return info;
            }
        });
        routes.add("material/addToCart", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String merchantId = text(call.merchant(), "id");
                JsonObject material = material(call, call.require("id"));
                String sort = call.field("sort", "0");
                int quantity = quantity(call.require("quantity"));
                if (quantity > Integer.parseInt(text(variant(material, sort), "stock"))) {
                    throw new Failure("库存不足");
                }
                JsonObject line = null;
                for (JsonObject each : mine(call.state().array("material_cart"), merchantId)) {
                    if (text(each, "material_id").equals(text(material, "id")) && text(each, "variant_id").equals(sort)) {
                        line = each;
                    }
                }
                if (line == null) {
                    line = new JsonObject();
                    line.addProperty("id", String.valueOf(call.state().nextId("material_cart")));
                    line.addProperty("merchant_id", merchantId);
                    line.addProperty("material_id", text(material, "id"));
                    line.addProperty("variant_id", sort);
                    call.state().array("material_cart").add(line);
                }
                line.addProperty("quantity", quantity);
                return null;
            }
        });
        routes.add("material/getCartList", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                JsonArray list = new JsonArray();
                for (JsonObject line : mine(call.state().array("material_cart"), text(merchant, "id"))) {
                    JsonObject material = call.state().find("materials", "id", text(line, "material_id"));
                    JsonObject row = orderLine(material, text(line, "variant_id"), line.get("quantity").getAsInt());
                    row.addProperty("id", text(line, "id"));
                    row.addProperty("material_id", text(line, "material_id"));
                    row.addProperty("variant_id", text(line, "variant_id"));
                    row.addProperty("quantity", line.get("quantity").getAsInt());
                    list.add(row);
                }
                JsonObject reply = new JsonObject();
                reply.add("list", list);
                reply.add("merchant", address(call.state(), merchant));
                return reply;
            }
        });
        routes.add("material/remove", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject line = cartLine(call, call.require("id"));
                call.state().array("material_cart").remove(line);
                return null;
            }
        });
        routes.add("material/done", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                JsonObject address = deliveryAddress(call);
                List<JsonObject> lines = new ArrayList<JsonObject>();
                for (String id : call.require("ids").split(",")) {
                    lines.add(cartLine(call, id.trim()));
                }
                JsonArray product = new JsonArray();
                for (JsonObject line : lines) {
                    JsonObject material = call.state().find("materials", "id", text(line, "material_id"));
                    product.add(orderLine(material, text(line, "variant_id"), line.get("quantity").getAsInt()));
                }
                JsonObject order = newOrder(call.state(), merchant, address, product);
                for (JsonObject line : lines) {
                    call.state().array("material_cart").remove(line);
                }
                return placed(order, merchant);
            }
        });
        routes.add("material/directDone", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                JsonObject address = deliveryAddress(call);
                JsonObject material = material(call, call.require("id"));
                String sort = call.field("sort", "0");
                int quantity = quantity(call.require("quantity"));
                if (quantity > Integer.parseInt(text(variant(material, sort), "stock"))) {
                    throw new Failure("库存不足");
                }
                JsonArray product = new JsonArray();
                product.add(orderLine(material, sort, quantity));
                return placed(newOrder(call.state(), merchant, address, product), merchant);
            }
        });
        routes.add("material/orderPay", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                JsonObject order = unpaid(call);
                String code = text(order, "code");
                JsonObject reply = new JsonObject();
                reply.addProperty("code", code);
                reply.addProperty("amount", text(order, "reality_amount"));
                reply.addProperty("balance", text(merchant, "balance"));
                // The WeChat Pay fields here are fixed or derived only from the order code:
                // paysign is a hex string hash of the code, not a signature over the parameters.
                // Unlike the real backend, which must return prepay data signed with the
                // merchant's key for the WeChat Pay app SDK to accept it, this reply cannot start
                // a real payment.
                JsonObject wxpay = new JsonObject();
                wxpay.addProperty("appid", "wxstubmaterialpay");
                wxpay.addProperty("partnerid", "1900000109");
                wxpay.addProperty("prepayid", "wx" + code);
                wxpay.addProperty("package", "Sign=WXPay");
                wxpay.addProperty("noncestr", Integer.toHexString(code.hashCode()));
                wxpay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wxpay.addProperty("paysign", Integer.toHexString((code + "wxpay").hashCode()).toUpperCase());
                reply.add("wxpay", wxpay);
                // The Alipay order string carries the fixed text "stub" as its app_id and sign. A
                // real backend's order string must be signed with the merchant's private key
                // before the Alipay app SDK will act on it.
                reply.addProperty("alipay", "app_id=stub&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\""
                        + code + "\",\"total_amount\":\"" + text(order, "reality_amount") + "\"}&sign=stub");
                return reply;
            }
        });
        routes.add("pay/balance", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                JsonObject order = unpaid(call);
                String password = text(merchant, "withdraw_password");
                if (password.isEmpty()) {
                    throw new Failure("请先设置支付密码");
                }
                if (!password.equals(call.field("payword", ""))) {
                    throw new Failure("支付密码错误");
                }
                BigDecimal amount = new BigDecimal(text(order, "reality_amount"));
                BigDecimal balance = new BigDecimal(text(merchant, "balance"));
                if (balance.compareTo(amount) < 0) {
                    throw new Failure("余额不足");
                }
                merchant.addProperty("balance", money(balance.subtract(amount)));
                order.addProperty("status", "2");
                order.addProperty("pay_type", "余额支付");
                JsonObject record = new JsonObject();
                record.addProperty("id", String.valueOf(call.state().nextId("fund_records")));
                record.addProperty("merchant_id", text(merchant, "id"));
                record.addProperty("title", "原材料订单支付");
                record.addProperty("amount", "-" + money(amount));
                record.addProperty("addtime", now());
                call.state().array("fund_records").add(record);
                return null;
            }
        });
        routes.add("material/orderList", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String status = call.field("status", "0");
                List<JsonObject> matching = new ArrayList<JsonObject>();
                for (JsonObject order : mine(call.state().array("material_orders"), text(call.merchant(), "id"))) {
                    if (status.equals("0") || status.equals(text(order, "status"))) {
                        matching.add(0, order);
                    }
                }
                int page = Math.max(1, Integer.parseInt(call.field("page", "1")));
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
                    list.add(shown(matching.get(i)));
                }
                JsonObject reply = new JsonObject();
                reply.add("list", list);
                return reply;
            }
        });
        routes.add("material/orderDetail", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                return shown(order(call, call.require("id")));
            }
        });
        routes.add("material/cancelOrder", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject order = order(call, call.require("id"));
                if (!"1".equals(text(order, "status"))) {
                    throw new Failure("只能取消待付款的订单");
                }
                order.addProperty("status", "7");
                return null;
            }
        });
        routes.add("material/removeOrder", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject order = order(call, call.require("id"));
                String status = text(order, "status");
                if (!"5".equals(status) && !"7".equals(status)) {
                    throw new Failure("只能删除已完成或已取消的订单");
                }
                call.state().array("material_orders").remove(order);
                return null;
            }
        });
    }

    /** The order as the app reads it: the stored record with its status text. */
    private static JsonObject shown(JsonObject order) {
        JsonObject row = copy(order, "id", "code", "status", "contacts", "mobile", "address", "reality_amount", "product", "addtime");
        row.addProperty("status_name", statusName(text(order, "status")));
        return row;
    }

    private static String statusName(String status) {
        if ("1".equals(status)) {
            return "待付款";
        }
        if ("2".equals(status)) {
            return "待发货";
        }
        if ("5".equals(status)) {
            return "已完成";
        }
        return "已取消";
    }

    /** What done/directDone answer: the new order's code, the amount to pay and the balance. */
    private static JsonObject placed(JsonObject order, JsonObject merchant) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", text(order, "code"));
        reply.addProperty("total", text(order, "reality_amount"));
        reply.addProperty("balance", text(merchant, "balance"));
        return reply;
    }

    private static JsonObject newOrder(State state, JsonObject merchant, JsonObject address, JsonArray product) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement element : product) {
            JsonObject line = element.getAsJsonObject();
            total = total.add(new BigDecimal(text(line, "price")).multiply(new BigDecimal(text(line, "quantity"))));
        }
        String id = String.valueOf(state.nextId("material_orders"));
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("merchant_id", text(merchant, "id"));
        order.addProperty("code", "MO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", Integer.parseInt(id)));
        order.addProperty("status", "1");
        order.addProperty("contacts", text(address, "contacts"));
        order.addProperty("mobile", text(address, "mobile"));
        order.addProperty("address", regionText(state, text(address, "province_id"), text(address, "city_id"),
                text(address, "county_id")) + text(address, "address"));
        order.addProperty("reality_amount", money(total));
        order.add("product", product);
        order.addProperty("addtime", now());
        state.array("material_orders").add(order);
        return order;
    }

    /** The posted delivery address (JSON: mobile, contacts, address, province_id, city_id, county_id). */
    private static JsonObject deliveryAddress(Call call) {
        JsonObject address;
        try {
            address = JsonParser.parseString(call.require("address")).getAsJsonObject();
        } catch (RuntimeException e) {
            if (e instanceof Failure) {
                throw e;
            }
            throw new Failure("收货地址有误");
        }
        if (text(address, "contacts").isEmpty() || text(address, "mobile").isEmpty() || text(address, "address").isEmpty()) {
            throw new Failure("请填写完整的收货地址");
        }
        return address;
    }

    /** One order line from a material and a variant ("0" = no spec): name, spec text, price, icon. */
    private static JsonObject orderLine(JsonObject material, String sort, int quantity) {
        JsonObject variant = variant(material, sort);
        JsonObject line = new JsonObject();
        line.addProperty("material_id", text(material, "id"));
        line.addProperty("variant_id", sort);
        line.addProperty("name", text(material, "name"));
        line.addProperty("property", specText(material, variant));
        line.addProperty("price", text(variant, "price"));
        line.addProperty("quantity", String.valueOf(quantity));
        line.add("icon", material.get("icon").deepCopy());
        return line;
    }

    /** "lable：value" of each property, joined by spaces, for the variant's values. */
    private static String specText(JsonObject material, JsonObject variant) {
        StringBuilder text = new StringBuilder();
        JsonArray properties = material.getAsJsonArray("properties");
        JsonArray values = variant.has("values") ? variant.getAsJsonArray("values") : new JsonArray();
        for (int i = 0; i < properties.size() && i < values.size(); i++) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(text(properties.get(i).getAsJsonObject(), "lable")).append('：').append(values.get(i).getAsString());
        }
        return text.toString();
    }

    /**
     * The material's variant of that sort; a material without specs has none and sells as itself
     * under sort "0" (its own price and stock).
     */
    private static JsonObject variant(JsonObject material, String sort) {
        JsonArray variants = material.getAsJsonArray("variants");
        if (variants.size() == 0 && "0".equals(sort)) {
            return material;
        }
        for (JsonElement element : variants) {
            if (sort.equals(text(element.getAsJsonObject(), "sort"))) {
                return element.getAsJsonObject();
            }
        }
        throw new Failure("请选择商品规格");
    }

    private static int quantity(String text) {
        try {
            int quantity = Integer.parseInt(text.trim());
            if (quantity >= 1) {
                return quantity;
            }
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new Failure("商品数量有误");
    }

    /** The merchant's delivery address for material orders, with the regions' names as area_str. */
    private static JsonObject address(State state, JsonObject merchant) {
        JsonObject address = state.find("material_addresses", "merchant_id", text(merchant, "id"));
        JsonObject reply = new JsonObject();
        if (address == null) {
            reply.addProperty("shop_name", text(merchant, "shop_name"));
            reply.addProperty("mobile", text(merchant, "mobile"));
            reply.addProperty("area_str", "");
            reply.addProperty("address", "");
            return reply;
        }
        reply = copy(address, "shop_name", "mobile", "address", "province", "city", "county");
        reply.addProperty("area_str", regionText(state, text(address, "province"), text(address, "city"), text(address, "county")));
        return reply;
    }

    private static String regionText(State state, String... ids) {
        StringBuilder text = new StringBuilder();
        for (String id : ids) {
            JsonObject region = state.find("regions", "id", id);
            if (region != null) {
                text.append(text(region, "name"));
            }
        }
        return text.toString();
    }

    private static String parentOf(State state, String categoryId) {
        JsonObject category = state.find("material_categories", "id", categoryId);
        return category == null ? "" : text(category, "parent_id");
    }

    private static JsonObject material(Call call, String id) {
        JsonObject material = call.state().find("materials", "id", id);
        if (material == null) {
            throw new Failure("商品不存在");
        }
        return material;
    }

    private static JsonObject cartLine(Call call, String id) {
        return owned(call, "material_cart", "id", id, "购物车中没有该商品");
    }

    private static JsonObject order(Call call, String id) {
        return owned(call, "material_orders", "id", id, "订单不存在");
    }

    private static JsonObject unpaid(Call call) {
        JsonObject order = owned(call, "material_orders", "code", call.require("code"), "订单不存在");
        if (!"1".equals(text(order, "status"))) {
            throw new Failure("该订单不是待付款订单");
        }
        return order;
    }

    /** The record of that key whose field has that value and that belongs to the signed-in merchant. */
    private static JsonObject owned(Call call, String key, String field, String value, String missing) {
        String merchantId = text(call.merchant(), "id");
        for (JsonObject record : mine(call.state().array(key), merchantId)) {
            if (value.equals(text(record, field))) {
                return record;
            }
        }
        throw new Failure(missing);
    }

    private static List<JsonObject> mine(JsonArray array, String merchantId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement element : array) {
            if (merchantId.equals(text(element.getAsJsonObject(), "merchant_id"))) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key).deepCopy());
            }
        }
        return to;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
