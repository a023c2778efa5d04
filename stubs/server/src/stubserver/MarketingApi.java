/*
 * Stand-in for the merchant backend (the server the app's merchant/app/... URLs call): the marketing
 * area's endpoints. Seed data: stubs/server/seed/marketing.json.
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
import java.util.Date;
import java.util.List;

/**
 * Promotions (settings, cash coupon, full-cut), red packets, ad-slot applications and the seller
 * circle. Keys of seed/marketing.json, each record of one merchant carrying "merchant_id":
 * "promotions" (min_consume, first_order_reduce, able_use_coupon), "cash_coupons", "full_cuts"
 * (start_time, end_time, rule), "red_packets" (amount, number, start_time, end_time, pic, pay_type,
 * paid "1"/"0", ended), "red_packet_receipts" (bonus_id, nickname, amount, addtime), "ad_positions"
 * (ads_position, name), "ad_applications" (ads_position, day, content, status, note, time),
 * "circle_posts", "circle_comments" (fid, nickname, portrait, content, reply, parent_name),
 * "circle_praises" (fid, consumer_id, nickname, portrait). A red packet paid by WeChat or Alipay
 * stays unpaid (paid "0") and out of the list: no payment ever reaches this server.
 */
final class MarketingApi {
    private static final int PAGE_SIZE = 10;
    private static final String[] AD_STATUS = {"", "审核中", "投放中", "已结束", "未通过", "已取消"};

    private MarketingApi() {
    }

    static void register(Routes routes) {
        registerPromotions(routes);
        registerRedPackets(routes);
        registerAds(routes);
        registerCircle(routes);
    }

    private static void registerPromotions(Routes routes) {
        routes.add("promotion/getInfo", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                return own(call, "promotions");
            }
        });
        routes.add("promotion/editPromotion", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                String keyword = call.require("keyword");
                String value = call.require("value").trim();
                if (keyword.equals("min_consume") || keyword.equals("first_order_reduce")) {
                    // 0 clears the setting: the promotion screen shows a zero as "not set".
                    BigDecimal amount = value.matches("0+(\\.0*)?") ? BigDecimal.ZERO.setScale(2) : money(value, "金额");
                    ownOrNew(call, "promotions").addProperty(keyword, amount.toPlainString());
                } else if (keyword.equals("able_use_coupon")) {
                    oneOf(value, "1", "2");
                    ownOrNew(call, "promotions").addProperty(keyword, value);
                } else if (keyword.equals("business")) {
                    // Open ("1") or resting ("2"): a field of the merchant, read by the store screens.
                    oneOf(value, "1", "2");
                    merchant.addProperty("business", value);
                } else {
                    throw new Failure("不支持的设置项：" + keyword);
                }
                return null;
            }
        });
        routes.add("promotion/cashCoupon", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                return own(call, "cash_coupons");
            }
        });
        routes.add("promotion/addCashCoupon", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                call.merchant();
                BigDecimal money = money(call.require("money"), "代金券面额");
                int hours = count(call.require("valid_hour"), "有效时长");
                BigDecimal receive = money(call.require("receive"), "领取金额");
                BigDecimal condition = money(call.require("condition"), "使用金额");
                if (condition.compareTo(money) <= 0) {
                    throw new Failure("使用门槛须大于代金券面额");
                }
                // "2" on; the app sends "1", or "0" when its switch never reported a change: off.
                String able = "2".equals(call.field("able_cash_coupon")) ? "2" : "1";
                JsonObject coupon = ownOrNew(call, "cash_coupons");
                coupon.addProperty("money", money.toPlainString());
                coupon.addProperty("valid_hour", String.valueOf(hours));
                coupon.addProperty("receive", receive.toPlainString());
                coupon.addProperty("condition", condition.toPlainString());
                coupon.addProperty("able_cash_coupon", able);
                return null;
            }
        });
        routes.add("promotion/fullCut", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                return own(call, "full_cuts");
            }
        });
        routes.add("promotion/addFullCut", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                call.merchant();
                String start = date(call.require("start_time"));
                String end = date(call.require("end_time"));
                if (start.compareTo(end) > 0) {
                    throw new Failure("结束日期不能早于开始日期");
                }
                JsonArray rules = new JsonArray();
                for (JsonElement element : parseArray(call.require("rule"))) {
                    JsonObject rule = element.getAsJsonObject();
                    String full = text(rule, "max_money");
                    String cut = text(rule, "money");
                    if (full.isEmpty() && cut.isEmpty()) {
                        continue;
                    }
                    BigDecimal fullMoney = money(full, "满减金额");
                    BigDecimal cutMoney = money(cut, "减免金额");
                    if (cutMoney.compareTo(fullMoney) >= 0) {
                        throw new Failure("减免金额须小于满减金额");
                    }
                    JsonObject kept = new JsonObject();
                    kept.addProperty("max_money", fullMoney.toPlainString());
                    kept.addProperty("money", cutMoney.toPlainString());
                    rules.add(kept);
                }
                if (rules.size() == 0) {
                    throw new Failure("请填写满减规则！");
                }
                JsonObject fullCut = ownOrNew(call, "full_cuts");
                fullCut.addProperty("start_time", start);
                fullCut.addProperty("end_time", end);
                fullCut.add("rule", rules);
                return null;
            }
        });
    }

    private static void registerRedPackets(Routes routes) {
        routes.add("promotion/bonusList", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                List<JsonObject> paid = new ArrayList<JsonObject>();
                for (JsonObject packet : mine(call, "red_packets")) {
                    if ("1".equals(text(packet, "paid"))) {
                        paid.add(packet);
                    }
                }
                JsonArray list = new JsonArray();
                for (JsonObject packet : page(newestFirst(paid), call)) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "amount", "number", "start_time", "end_time"}) {
                        row.addProperty(key, text(packet, key));
                    }
                    row.add("pic", packet.get("pic"));
                    row.addProperty("receive_number", String.valueOf(receipts(call, text(packet, "id")).size()));
                    list.add(row);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return data;
            }
        });
        routes.add("promotion/sendBonus", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                BigDecimal amount = money(call.require("amount"), "红包总额");
                int number = count(call.require("number"), "红包个数");
                if (amount.compareTo(new BigDecimal("0.01").multiply(new BigDecimal(number))) < 0) {
                    throw new Failure("每个红包至少0.01元");
                }
                String start = date(call.require("start_time"));
                String end = date(call.require("end_time"));
                if (start.compareTo(end) > 0) {
                    throw new Failure("结束时间不能早于开始时间");
                }
                String payType = call.require("pay_type");
                oneOf(payType, "1", "2", "3");
                if (payType.equals("1")) {
                    String password = text(merchant, "withdraw_password");
                    if (password.isEmpty()) {
                        throw new Failure("请先设置提现密码");
                    }
                    if (!password.equals(call.field("pay_password", ""))) {
                        throw new Failure("支付密码错误");
                    }
                    BigDecimal balance = new BigDecimal(text(merchant, "balance"));
                    if (balance.compareTo(amount) < 0) {
                        throw new Failure("余额不足");
                    }
                    merchant.addProperty("balance", balance.subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
                }
                String id = String.valueOf(call.state().nextId("red_packets"));
                JsonObject packet = new JsonObject();
                packet.addProperty("id", id);
                packet.addProperty("merchant_id", text(merchant, "id"));
                packet.addProperty("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                packet.addProperty("number", String.valueOf(number));
                packet.addProperty("start_time", start);
                packet.addProperty("end_time", end);
                // No cover: null, which the app's Picasso calls take as "no picture" (an empty one throws).
                packet.addProperty("pic", call.fileUrl("pic"));
                packet.addProperty("pay_type", payType);
                packet.addProperty("paid", payType.equals("1") ? "1" : "0");
                packet.addProperty("ended", false);
                call.state().array("red_packets").add(packet);
                if (payType.equals("2")) {
                    // The WeChat prepay fields are fixed or built from the packet id, and paysign
                    // is not a signature. A WeChat Pay prepay is issued by WeChat for a merchant
                    // account and signed with that account's key, so the WeChat SDK in the app
                    // cannot complete a payment from these values.
                    JsonObject prepay = new JsonObject();
                    prepay.addProperty("appid", "wx0000000000000000");
                    prepay.addProperty("partnerid", "1000000000");
                    prepay.addProperty("prepayid", "bonus" + id);
                    prepay.addProperty("package", "Sign=WXPay");
                    prepay.addProperty("noncestr", "n" + id);
                    prepay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    prepay.addProperty("paysign", "stub-sign-" + id);
                    return prepay;
                }
                if (payType.equals("3")) {
                    // This order string has only out_trade_no, total_amount and subject. It lacks
                    // the app_id, method and sign that the Alipay app-payment API requires, so the
                    // Alipay SDK cannot pay it.
                    return "out_trade_no=bonus" + id + "&total_amount=" + text(packet, "amount") + "&subject=红包";
                }
                return null;
            }
        });
        routes.add("promotion/bonusInfo", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject packet = ownPacket(call);
                JsonObject data = new JsonObject();
                for (String key : new String[]{"id", "amount", "number", "start_time", "end_time"}) {
                    data.addProperty(key, text(packet, key));
                }
                data.add("pic", packet.get("pic"));
                data.addProperty("status", packetStatus(packet));
                JsonArray received = new JsonArray();
                for (JsonObject receipt : page(receipts(call, text(packet, "id")), call)) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"nickname", "amount", "addtime"}) {
                        row.addProperty(key, text(receipt, key));
                    }
                    received.add(row);
                }
                data.add("data", received);
                return data;
            }
        });
        routes.add("promotion/editBonusInfo", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject packet = ownPacket(call);
                if (!"2".equals(packetStatus(packet))) {
                    throw new Failure("只有未开始的红包可以编辑");
                }
                int number = count(call.require("number"), "红包个数");
                BigDecimal amount = new BigDecimal(text(packet, "amount"));
                if (amount.compareTo(new BigDecimal("0.01").multiply(new BigDecimal(number))) < 0) {
                    throw new Failure("每个红包至少0.01元");
                }
                String start = date(call.require("start_time"));
                String end = date(call.require("end_time"));
                if (start.compareTo(end) > 0) {
                    throw new Failure("结束时间不能早于开始时间");
                }
                packet.addProperty("number", String.valueOf(number));
                packet.addProperty("start_time", start);
                packet.addProperty("end_time", end);
                if (call.fileUrl("pic") != null) {
                    packet.addProperty("pic", call.fileUrl("pic"));
                }
                return null;
            }
        });
        routes.add("promotion/endBonus", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                JsonObject packet = ownPacket(call);
                if (!"3".equals(packetStatus(packet))) {
                    throw new Failure("只有进行中的红包可以提前结束");
                }
                // What the customers have not received goes back to the balance.
                BigDecimal left = new BigDecimal(text(packet, "amount"));
                for (JsonObject receipt : receipts(call, text(packet, "id"))) {
                    left = left.subtract(new BigDecimal(text(receipt, "amount")));
                }
                BigDecimal balance = new BigDecimal(text(merchant, "balance")).add(left);
                merchant.addProperty("balance", balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
                packet.addProperty("ended", true);
                return null;
            }
        });
    }

    private static void registerAds(Routes routes) {
        routes.add("store/adsPosition", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                call.merchant();
                return call.state().array("ad_positions");
            }
        });
        routes.add("store/getApplyAdsList", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonArray list = new JsonArray();
                for (JsonObject application : page(newestFirst(mine(call, "ad_applications")), call)) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "status", "day", "note", "time"}) {
                        row.addProperty(key, text(application, key));
                    }
                    row.addProperty("status_desc", AD_STATUS[Integer.parseInt(text(application, "status"))]);
                    JsonObject position = call.state().find("ad_positions", "ads_position", text(application, "ads_position"));
                    row.addProperty("ad_position", position == null ? "" : text(position, "name"));
                    list.add(row);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return data;
            }
        });
        routes.add("store/applyAds", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                String position = call.require("ads_position");
                if (call.state().find("ad_positions", "ads_position", position) == null) {
                    throw new Failure("请选择广告位");
                }
                int day = count(call.require("day"), "投放天数");
                JsonObject application = new JsonObject();
                application.addProperty("id", String.valueOf(call.state().nextId("ad_applications")));
                application.addProperty("merchant_id", text(merchant, "id"));
                application.addProperty("ads_position", position);
                application.addProperty("day", String.valueOf(day));
                application.addProperty("content", call.require("content"));
                application.addProperty("status", "1");
                application.addProperty("note", "");
                application.addProperty("time", "");
                call.state().array("ad_applications").add(application);
                return null;
            }
        });
        routes.add("store/cancelApplyAds", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject application = ownRecord(call, "ad_applications", call.require("id"), "申请不存在");
                if (!"1".equals(text(application, "status"))) {
                    throw new Failure("只有审核中的申请可以取消");
                }
                application.addProperty("status", "5");
                return null;
            }
        });
        routes.add("store/delApplyAds", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject application = ownRecord(call, "ad_applications", call.require("id"), "申请不存在");
                String status = text(application, "status");
                if (status.equals("1") || status.equals("2")) {
                    throw new Failure("审核中或投放中的申请不能删除");
                }
                call.state().array("ad_applications").remove(application);
                return null;
            }
        });
    }

    private static void registerCircle(Routes routes) {
        routes.add("friendsCircle/myFriendsCircle", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                List<JsonObject> posts = newestFirst(mine(call, "circle_posts"));
                JsonArray list = new JsonArray();
                for (JsonObject post : page(posts, call)) {
                    list.add(post(call, post));
                }
                JsonObject data = new JsonObject();
                data.addProperty("total", posts.size());
                data.addProperty("page", Integer.parseInt(call.field("page", "1")));
                data.add("list", list);
                return data;
            }
        });
        routes.add("friendsCircle/friendsCircleDetail", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject post = ownRecord(call, "circle_posts", call.require("fid"), "动态不存在或已删除");
                post.addProperty("browse_number", String.valueOf(Integer.parseInt(text(post, "browse_number")) + 1));
                JsonObject detail = post(call, post);
                JsonArray likes = new JsonArray();
                for (JsonObject praise : related(call, "circle_praises", text(post, "id"))) {
                    likes.add(praise.deepCopy());
                }
                JsonObject praiseList = new JsonObject();
                praiseList.addProperty("count", String.valueOf(likes.size()));
                praiseList.add("list", likes);
                detail.add("praiseList", praiseList);
                JsonArray comments = new JsonArray();
                for (JsonObject comment : related(call, "circle_comments", text(post, "id"))) {
                    comments.add(comment.deepCopy());
                }
                detail.add("commentList", comments);
                return detail;
            }
        });
        routes.add("friendsCircle/praise", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject post = ownRecord(call, "circle_posts", call.require("fid"), "动态不存在或已删除");
                JsonObject mine = myPraise(call, text(post, "id"));
                if (mine != null) {
                    call.state().array("circle_praises").remove(mine);
                } else {
                    JsonObject merchant = call.merchant();
                    JsonObject praise = new JsonObject();
                    praise.addProperty("fid", text(post, "id"));
                    praise.addProperty("consumer_id", "0");
                    praise.addProperty("merchant_id", text(merchant, "id"));
                    praise.addProperty("nickname", text(merchant, "shop_name"));
                    praise.add("portrait", picture(text(merchant, "portrait")));
                    praise.addProperty("addtime", now());
                    call.state().array("circle_praises").add(praise);
                }
                return null;
            }
        });
        routes.add("friendsCircle/addComment", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject post = ownRecord(call, "circle_posts", call.require("fid"), "动态不存在或已删除");
                JsonObject merchant = call.merchant();
                JsonObject comment = new JsonObject();
                comment.addProperty("id", String.valueOf(call.state().nextId("circle_comments")));
                comment.addProperty("fid", text(post, "id"));
                comment.addProperty("consumer_id", "0");
                comment.addProperty("nickname", text(merchant, "shop_name"));
                comment.add("portrait", picture(text(merchant, "portrait")));
                comment.addProperty("content", call.require("content"));
                comment.addProperty("reply", "");
                comment.addProperty("parent_name", "");
                comment.addProperty("addtime", now());
                call.state().array("circle_comments").add(comment);
                return null;
            }
        });
        routes.add("friendsCircle/replyComment", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                call.merchant();
                JsonObject comment = call.state().find("circle_comments", "id", call.require("comment_id"));
                if (comment == null || mineOrNull(call, "circle_posts", text(comment, "fid")) == null) {
                    throw new Failure("评论不存在");
                }
                comment.addProperty("reply", call.require("reply"));
                comment.addProperty("parent_name", call.field("parent_name", text(comment, "nickname")));
                return null;
            }
        });
        routes.add("friendsCircle/deleteFriendsCircle", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject post = ownRecord(call, "circle_posts", call.require("fid"), "动态不存在或已删除");
                call.state().array("circle_posts").remove(post);
                for (String key : new String[]{"circle_comments", "circle_praises"}) {
                    for (JsonObject related : related(call, key, text(post, "id"))) {
                        call.state().array(key).remove(related);
                    }
                }
                return null;
            }
        });
        routes.add("friendsCircle/addFriendsCircle", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                JsonObject post = new JsonObject();
                post.addProperty("id", String.valueOf(call.state().nextId("circle_posts")));
                post.addProperty("merchant_id", text(merchant, "id"));
                post.addProperty("content", call.require("content"));
                JsonArray images = new JsonArray();
                for (int i = 1; call.fileUrl("img" + i) != null; i++) {
                    images.add(picture(call.fileUrl("img" + i)));
                }
                post.add("image", images);
                post.addProperty("video", call.fileUrl("video") == null ? "" : call.fileUrl("video"));
                post.addProperty("coverUrl", "");
                post.addProperty("address", call.field("address", ""));
                post.addProperty("latitude", call.field("latitude", ""));
                post.addProperty("longitude", call.field("longitude", ""));
                post.addProperty("browse_number", "0");
                post.addProperty("addtime", now());
                call.state().array("circle_posts").add(post);
                return null;
            }
        });
    }

    /** A post as the app reads it: the record plus the poster's name and portrait and my like. */
    private static JsonObject post(Call call, JsonObject record) {
        JsonObject merchant = call.merchant();
        JsonObject post = record.deepCopy();
        post.addProperty("consumer_id", "0");
        post.addProperty("nickname", text(merchant, "shop_name"));
        post.add("portrait", picture(text(merchant, "portrait")));
        post.addProperty("praise", myPraise(call, text(record, "id")) == null ? 0 : 1);
        return post;
    }

    private static JsonObject myPraise(Call call, String fid) {
        String merchantId = text(call.merchant(), "id");
        for (JsonObject praise : related(call, "circle_praises", fid)) {
            if (merchantId.equals(text(praise, "merchant_id"))) {
                return praise;
            }
        }
        return null;
    }

    private static JsonObject picture(String url) {
        JsonObject picture = new JsonObject();
        picture.addProperty("sm", url);
        picture.addProperty("xs", url);
        picture.addProperty("og", url);
        return picture;
    }

    /** "1" ended (early or by date), "2" not started, "3" running. */
    private static String packetStatus(JsonObject packet) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (packet.get("ended").getAsBoolean() || today.compareTo(text(packet, "end_time")) > 0) {
            return "1";
        }
        return today.compareTo(text(packet, "start_time")) < 0 ? "2" : "3";
    }

    private static JsonObject ownPacket(Call call) {
        JsonObject packet = ownRecord(call, "red_packets", call.require("bonus_id"), "红包不存在");
        if (!"1".equals(text(packet, "paid"))) {
            throw new Failure("红包未支付");
        }
        return packet;
    }

    private static List<JsonObject> receipts(Call call, String bonusId) {
        List<JsonObject> receipts = new ArrayList<JsonObject>();
        for (JsonElement element : call.state().array("red_packet_receipts")) {
            if (bonusId.equals(text(element.getAsJsonObject(), "bonus_id"))) {
                receipts.add(element.getAsJsonObject());
            }
        }
        return receipts;
    }

    /** The records of that key whose "fid" is the post's id, in stored order. */
    private static List<JsonObject> related(Call call, String key, String fid) {
        List<JsonObject> related = new ArrayList<JsonObject>();
        for (JsonElement element : call.state().array(key)) {
            if (fid.equals(text(element.getAsJsonObject(), "fid"))) {
                related.add(element.getAsJsonObject());
            }
        }
        return related;
    }

    /** The signed-in merchant's records of that key, in stored order. */
    private static List<JsonObject> mine(Call call, String key) {
        String merchantId = text(call.merchant(), "id");
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonElement element : call.state().array(key)) {
            if (merchantId.equals(text(element.getAsJsonObject(), "merchant_id"))) {
                mine.add(element.getAsJsonObject());
            }
        }
        return mine;
    }

    private static JsonObject mineOrNull(Call call, String key, String id) {
        for (JsonObject record : mine(call, key)) {
            if (id.equals(text(record, "id"))) {
                return record;
            }
        }
        return null;
    }

    private static JsonObject ownRecord(Call call, String key, String id, String missing) {
        JsonObject record = mineOrNull(call, key, id);
        if (record == null) {
            throw new Failure(missing);
        }
        return record;
    }

    /** The merchant's one record of that key without its keys, or null ("[]") when there is none. */
    private static JsonObject own(Call call, String key) {
        List<JsonObject> mine = mine(call, key);
        if (mine.isEmpty()) {
            return null;
        }
        JsonObject copy = mine.get(0).deepCopy();
        copy.remove("merchant_id");
        return copy;
    }

    private static JsonObject ownOrNew(Call call, String key) {
        List<JsonObject> mine = mine(call, key);
        if (!mine.isEmpty()) {
            return mine.get(0);
        }
        JsonObject record = new JsonObject();
        record.addProperty("merchant_id", text(call.merchant(), "id"));
        call.state().array(key).add(record);
        return record;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> records) {
        List<JsonObject> reversed = new ArrayList<JsonObject>();
        for (int i = records.size() - 1; i >= 0; i--) {
            reversed.add(records.get(i));
        }
        return reversed;
    }

    /** The posted "page" (from 1) of those records, PAGE_SIZE at a time. */
    private static List<JsonObject> page(List<JsonObject> records, Call call) {
        int page = Math.max(1, Integer.parseInt(call.field("page", "1")));
        int from = Math.min(records.size(), (page - 1) * PAGE_SIZE);
        return records.subList(from, Math.min(records.size(), from + PAGE_SIZE));
    }

    private static BigDecimal money(String value, String what) {
        try {
            BigDecimal money = new BigDecimal(value.trim());
            if (money.signum() <= 0) {
                throw new Failure(what + "须大于0");
            }
            return money.setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new Failure(what + "格式不正确");
        }
    }

    private static int count(String value, String what) {
        try {
            int count = Integer.parseInt(value.trim());
            if (count <= 0) {
                throw new Failure(what + "须大于0");
            }
            return count;
        } catch (NumberFormatException e) {
            throw new Failure(what + "须为整数");
        }
    }

    /** A "yyyy-MM-dd" date as posted; anything else is refused. */
    private static String date(String value) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        try {
            return format.format(format.parse(value.trim()));
        } catch (java.text.ParseException e) {
            throw new Failure("日期格式不正确：" + value);
        }
    }

    private static void oneOf(String value, String... allowed) {
        for (String one : allowed) {
            if (one.equals(value)) {
                return;
            }
        }
        throw new Failure("参数值不正确：" + value);
    }

    private static JsonArray parseArray(String json) {
        try {
            return JsonParser.parseString(json).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Failure("满减规则格式不正确");
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
