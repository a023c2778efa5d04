/*
 * Stand-in for the merchant backend (the server the app's merchant/app/... URLs call): the finance
 * area's endpoints. Seed data: stubs/server/seed/finance.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shop comments and replies, financial statistics and bills (computed from the orders area's
 * "orders"), fund records and withdrawal, the merchant's bank cards and Alipay accounts, and
 * messages; plus the user-info message counts. Lists are newest first, 10 a page.
 */
final class FinanceApi {
    private static final int PAGE_SIZE = 10;
    /** Order statuses of the orders area's "orders" (seed/orders.json). */
    private static final String DELIVERING = "3";
    private static final String FINISHED = "5";

    private FinanceApi() {
    }

    static void register(Routes routes) {
        routes.add("store/comment", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                List<JsonObject> comments = mine(call, "comments");
                BigDecimal goods = BigDecimal.ZERO;
                BigDecimal service = BigDecimal.ZERO;
                int[] stars = new int[6];
                int today = 0;
                int good = 0;
                int bad = 0;
                String day = today();
                for (JsonObject comment : comments) {
                    int score = Math.round(Float.parseFloat(text(comment, "score")));
                    goods = goods.add(new BigDecimal(text(comment, "score")));
                    service = service.add(new BigDecimal(text(comment, "service_score")));
                    stars[Math.max(1, Math.min(5, score))]++;
                    if (addtime(comment).startsWith(day)) {
                        today++;
                        good += score >= 4 ? 1 : 0;
                        bad += score <= 2 ? 1 : 0;
                    }
                }
                int count = Math.max(1, comments.size());
                JsonObject summary = new JsonObject();
                summary.addProperty("avg", goods.divide(new BigDecimal(count), 1, BigDecimal.ROUND_HALF_UP).toPlainString());
                summary.addProperty("service_avg", service.divide(new BigDecimal(count), 1, BigDecimal.ROUND_HALF_UP).toPlainString());
                summary.addProperty("todayTotal", String.valueOf(today));
                summary.addProperty("goodTotal", String.valueOf(good));
                summary.addProperty("badTotal", String.valueOf(bad));
                String[] names = {"oneStar", "twoStar", "threeStar", "fourStar", "fiveStar"};
                for (int i = 0; i < names.length; i++) {
                    summary.addProperty(names[i], String.valueOf(stars[i + 1]));
                }
                return summary;
            }
        });
        routes.add("store/getCommentList", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String type = call.field("type", "1");
                List<JsonObject> picked = new ArrayList<JsonObject>();
                for (JsonObject comment : newestFirst(mine(call, "comments"))) {
                    float score = Float.parseFloat(text(comment, "score"));
                    if ("1".equals(type) || "2".equals(type) && score >= 4 || "3".equals(type) && score <= 2) {
                        JsonObject row = copy(comment, "id", "name", "content", "goods_name", "desc", "score",
                                "reply", "admin_reply");
                        row.addProperty("addtime", addtime(comment));
                        row.add("imgs", comment.has("imgs") ? comment.get("imgs") : new JsonArray());
                        picked.add(row);
                    }
                }
                return page(call, picked);
            }
        });
        routes.add("store/reply", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject comment = owned(call, "comments", call.require("id"), "评价不存在");
                String content = call.require("content").trim();
                if (!text(comment, "reply").isEmpty()) {
                    throw new Failure("该评价已回复");
                }
                comment.addProperty("reply", content);
                return null;
            }
        });
        routes.add("store/statistics", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String period = period(call);
                BigDecimal amount = BigDecimal.ZERO;
                BigDecimal pending = BigDecimal.ZERO;
                BigDecimal periodAmount = BigDecimal.ZERO;
                BigDecimal periodReality = BigDecimal.ZERO;
                int finished = 0;
                int periodOrders = 0;
                Set<String> users = new HashSet<String>();
                for (JsonObject order : mine(call, "orders")) {
                    if (DELIVERING.equals(text(order, "status"))) {
                        pending = pending.add(new BigDecimal(text(order, "reality_amount")));
                    } else if (FINISHED.equals(text(order, "status"))) {
                        finished++;
                        amount = amount.add(new BigDecimal(text(order, "total_amount")));
                        users.add(text(order, "mobile"));
                        if (text(order, "addtime").startsWith(period)) {
                            periodOrders++;
                            periodAmount = periodAmount.add(new BigDecimal(text(order, "total_amount")));
                            periodReality = periodReality.add(new BigDecimal(text(order, "reality_amount")));
                        }
                    }
                }
                JsonObject statistics = new JsonObject();
                statistics.addProperty("amount", money(amount));
                statistics.addProperty("user", String.valueOf(users.size()));
                statistics.addProperty("orders", String.valueOf(finished));
                statistics.addProperty("month_total", String.valueOf(periodOrders));
                statistics.addProperty("month_amount", money(periodAmount));
                statistics.addProperty("reality_amount", money(pending));
                statistics.addProperty("reality_month_amount", money(periodReality));
                return statistics;
            }
        });
        routes.add("store/statisticsDetail", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String period = period(call);
                // type 1: the period's finished orders (takings); 2: its orders still being
                // delivered (income not yet received)
                String status = "2".equals(call.field("type")) ? DELIVERING : FINISHED;
                List<JsonObject> picked = new ArrayList<JsonObject>();
                for (JsonObject order : newestFirst(mine(call, "orders"))) {
                    if (status.equals(text(order, "status")) && text(order, "addtime").startsWith(period)) {
                        JsonObject row = copy(order, "code", "reality_amount", "addtime");
                        row.addProperty("order_id", text(order, "id"));
                        picked.add(row);
                    }
                }
                return page(call, picked);
            }
        });
        routes.add("account/fundDetails", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String month = call.require("year") + "-" + two(call.require("month"));
                List<JsonObject> picked = new ArrayList<JsonObject>();
                for (JsonObject record : newestFirst(mine(call, "fund_records"))) {
                    if (addtime(record).startsWith(month)) {
                        JsonObject row = copy(record, "id", "title", "amount");
                        row.addProperty("addtime", addtime(record));
                        picked.add(row);
                    }
                }
                return page(call, picked);
            }
        });
        routes.add("common/withdraw", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                call.merchant();
                return text(call.state().root(), "withdraw_intro");
            }
        });
        routes.add("account/withdrawal", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                String password = text(merchant, "withdraw_password");
                if (password.isEmpty()) {
                    throw new Failure("您还没有设置提现密码");
                }
                if (!password.equals(call.require("password"))) {
                    throw new Failure("提现密码错误");
                }
                JsonObject account = owned(call, "bank_accounts", call.require("id"), "请选择银行卡或支付宝");
                BigDecimal amount;
                try {
                    amount = new BigDecimal(call.require("amount").trim());
                } catch (NumberFormatException e) {
                    throw new Failure("提现金额有误");
                }
                BigDecimal balance = new BigDecimal(text(merchant, "balance").isEmpty() ? "0" : text(merchant, "balance"));
                if (amount.signum() <= 0) {
                    throw new Failure("提现金额不能小于0元");
                }
                if (amount.compareTo(balance) > 0) {
                    throw new Failure("余额不足");
                }
                merchant.addProperty("balance", money(balance.subtract(amount)));
                String number = text(account, "account_number");
                JsonObject record = new JsonObject();
                record.addProperty("id", String.valueOf(call.state().nextId("fund_records")));
                record.addProperty("merchant_id", text(merchant, "id"));
                record.addProperty("title", "提现到" + accountName(call, account)
                        + "(" + number.substring(Math.max(0, number.length() - 4)) + ")");
                record.addProperty("amount", "-" + money(amount));
                record.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                call.state().array("fund_records").add(record);
                return null;
            }
        });
        routes.add("account/accountList", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String type = call.field("type", "1");
                List<JsonObject> picked = new ArrayList<JsonObject>();
                for (JsonObject account : mine(call, "bank_accounts")) {
                    if (type.equals(text(account, "type"))) {
                        JsonObject row = copy(account, "id", "type", "account_name", "account_number");
                        row.addProperty("open_bank", accountName(call, account));
                        JsonObject bank = call.state().find("banks", "id", text(account, "bank_id"));
                        row.addProperty("icon", bank == null ? text(call.state().root(), "alipay_icon")
                                : text(bank.getAsJsonObject("bank_icon"), "xs"));
                        picked.add(row);
                    }
                }
                return page(call, picked);
            }
        });
        routes.add("account/deleteAccount", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject account = owned(call, "bank_accounts", call.require("id"), "账户不存在");
                call.state().array("bank_accounts").remove(account);
                return null;
            }
        });
        routes.add("account/bankList", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                call.merchant();
                return call.state().array("banks");
            }
        });
        routes.add("account/addBankCard", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject merchant = call.merchant();
                if (call.state().find("banks", "id", call.require("bank_id")) == null) {
                    throw new Failure("请选择开户行");
                }
                String number = call.require("account_number").replace(" ", "");
                if (!number.matches("\\d{12,19}")) {
                    throw new Failure("银行卡号有误");
                }
                JsonObject account = newAccount(call, merchant, "1", number);
                account.addProperty("bank_id", call.field("bank_id"));
                account.addProperty("mobile", call.require("mobile"));
                return null;
            }
        });
        routes.add("account/addAlipay", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                newAccount(call, call.merchant(), "2", call.require("account_number").trim());
                return null;
            }
        });
        routes.add("store/getMessageList", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                // "3" is the order list, which also holds the after-sale messages ("4")
                boolean orders = "3".equals(call.require("type"));
                List<JsonObject> picked = new ArrayList<JsonObject>();
                for (JsonObject message : newestFirst(mine(call, "messages"))) {
                    String type = text(message, "type");
                    if (orders ? "3".equals(type) || "4".equals(type) : "1".equals(type)) {
                        JsonObject row = copy(message, "id", "type", "title", "content", "status", "order_id", "code",
                                "amount", "tips", "viewed");
                        row.addProperty("addtime", addtime(message));
                        row.addProperty("time", addtime(message));
                        picked.add(row);
                    }
                }
                return page(call, picked);
            }
        });
        routes.add("store/messageDetail", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject message = owned(call, "messages", call.require("id"), "消息不存在");
                message.addProperty("viewed", "0");
                JsonObject detail = copy(message, "id", "title", "content");
                detail.addProperty("addtime", addtime(message));
                return detail;
            }
        });
        routes.add("store/delMessage", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject message = owned(call, "messages", call.require("id"), "消息不存在");
                call.state().array("messages").remove(message);
                return null;
            }
        });
        routes.addUserInfoField("message_number", unread(null));
        routes.addUserInfoField("order_message_number", unread("3"));
        routes.addUserInfoField("system_message_number", unread("1"));
    }

    /** Counts the merchant's unread messages: all (null), order and after-sale ("3") or system ("1"). */
    private static Routes.Handler unread(final String list) {
        return new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                int count = 0;
                for (JsonObject message : mine(call, "messages")) {
                    String type = text(message, "type");
                    boolean inList = list == null || list.equals(type) || "3".equals(list) && "4".equals(type);
                    if (inList && "1".equals(text(message, "viewed"))) {
                        count++;
                    }
                }
                return String.valueOf(count);
            }
        };
    }

    private static JsonObject newAccount(Call call, JsonObject merchant, String type, String number) {
        for (JsonObject account : mine(call, "bank_accounts")) {
            if (number.equals(text(account, "account_number"))) {
                throw new Failure("该账户已添加");
            }
        }
        JsonObject account = new JsonObject();
        account.addProperty("id", String.valueOf(call.state().nextId("bank_accounts")));
        account.addProperty("merchant_id", text(merchant, "id"));
        account.addProperty("type", type);
        account.addProperty("account_name", call.require("account_name").trim());
        account.addProperty("account_number", number);
        call.state().array("bank_accounts").add(account);
        return account;
    }

    /** A bank card's bank name, or "支付宝". */
    private static String accountName(Call call, JsonObject account) {
        JsonObject bank = call.state().find("banks", "id", text(account, "bank_id"));
        return bank == null ? "支付宝" : text(bank, "bank_name");
    }

    /** "yyyy-MM" or, when a day other than "0" is posted, "yyyy-MM-dd". */
    private static String period(Call call) {
        String period = call.require("year") + "-" + two(call.require("month"));
        String day = call.field("day", "0");
        return "0".equals(day) ? period : period + "-" + two(day);
    }

    private static String two(String number) {
        return number.length() == 1 ? "0" + number : number;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** A record's time: its addtime, or today at its today_at. */
    private static String addtime(JsonObject record) {
        return record.has("addtime") ? text(record, "addtime") : today() + " " + text(record, "today_at");
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** The signed-in merchant's records of that key. */
    private static List<JsonObject> mine(Call call, String key) {
        String merchantId = text(call.merchant(), "id");
        List<JsonObject> records = new ArrayList<JsonObject>();
        for (JsonElement element : call.state().array(key)) {
            if (merchantId.equals(text(element.getAsJsonObject(), "merchant_id"))) {
                records.add(element.getAsJsonObject());
            }
        }
        return records;
    }

    /** The signed-in merchant's record of that key and id; else a failure with that message. */
    private static JsonObject owned(Call call, String key, String id, String missing) {
        for (JsonObject record : mine(call, key)) {
            if (id.equals(text(record, "id"))) {
                return record;
            }
        }
        throw new Failure(missing);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> records) {
        Collections.sort(records, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return addtime(b).compareTo(addtime(a));
            }
        });
        return records;
    }

    /** {"list": [...]} holding the posted page (from 1) of the rows. */
    private static JsonObject page(Call call, List<JsonObject> rows) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(call.field("page", "1")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            to.addProperty(key, text(from, key));
        }
        return to;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
