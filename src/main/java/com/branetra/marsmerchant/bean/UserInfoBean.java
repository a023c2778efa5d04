/*
 * Holds a merchant account summary as parsed by Gson: identity, balance, shop state and ratings,
 * message counts, several explanatory texts and order counts. Most values are Strings;
 * withdraw_password and auto_take are ints and read as 0 when their keys are absent. The nested
 * OperationOrderCountsBean keeps five order counts and sums them into two totals. Both classes are
 * Serializable, so a whole instance, counts included, can be written with Java serialization.
 */
package com.branetra.marsmerchant.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class UserInfoBean implements Serializable {


    /**
     * id : 4
     * mobile :
     * portrait :
     * balance : 600001
     * withdraw_password : 0
     * rank : 2
     * shop_name :
     * shop_status : 3
     * success_order_rate : 5.00
     * score : 5.00
     * message_number : 1
     * order_message_number : 0
     * system_message_number : 1
     * reason :
     * to_store_desc : 立即获取
     * to_door_desc : 预约提现
     * reality_receive_explain : 配送中的订单收益, 预计几时到账
     * month_reality_recive_expain : 已完成的订单收益预计下月几号到账,未支持T+0随时提现
     * merchant_discount_desc : 满减/首单减说明
     * operation_order_number : {"to_be_paid":0,"to_distribution_according":1,"to_be_shipped":0,"delivery":0,"to_receive_an_order":0,"to_be_determined":0}
     */

    private String id;
    private String mobile;
    private String portrait;
    private String balance;
    private int withdraw_password;//是否设置提现密码 0未设置 1已设置
    private String rank;
    private String shop_name;
    private String shop_status;
    private String success_order_rate;
    private String score;
    private String message_number;
    private String order_message_number;
    private String system_message_number;
    private String reason;
    private String to_store_desc;
    private String to_door_desc;
    private String reality_receive_explain;
    private String month_reality_recive_expain;
    private String merchant_discount_desc;
    /**
     * Plain text kept apart from the typed counts in operation_order_counts; each is filled only
     * from a key with its exact name.
     */
    private String operation_order_number;
    /**
     * Null when the JSON lacks the key, so callers reach getDelAll or getStoreAll only after
     * checking this reference.
     */
    private OperationOrderCountsBean operation_order_counts;
    private String service_order_number;
    private String category_id;//3是商超  非3是外卖
    /**
     * Primitive int, so a missing key yields 0.
     */
    private int auto_take;

    public int getAuto_take() {
        return auto_take;
    }

    public void setAuto_take(int auto_take) {
        this.auto_take = auto_take;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getService_order_number() {
        return service_order_number;
    }

    public void setService_order_number(String service_order_number) {
        this.service_order_number = service_order_number;
    }

    public OperationOrderCountsBean getOperation_order_counts() {
        return operation_order_counts;
    }

    public void setOperation_order_counts(OperationOrderCountsBean operation_order_counts) {
        this.operation_order_counts = operation_order_counts;
    }

    /**
     * Builds a new Gson on each call; keys map to fields by exact name, unknown keys are ignored,
     * and absent ones leave Strings null and ints 0.
     */
    public static UserInfoBean objectFromData(String str) {

        return new Gson().fromJson(str, UserInfoBean.class);
    }

    public String getOperation_order_number() {
        return operation_order_number;
    }

    public void setOperation_order_number(String operation_order_number) {
        this.operation_order_number = operation_order_number;
    }

    public String getMerchant_discount_desc() {
        return merchant_discount_desc;
    }

    public void setMerchant_discount_desc(String merchant_discount_desc) {
        this.merchant_discount_desc = merchant_discount_desc;
    }

    public String getReality_receive_explain() {
        return reality_receive_explain;
    }

    public void setReality_receive_explain(String reality_receive_explain) {
        this.reality_receive_explain = reality_receive_explain;
    }

    /**
     * The field name must stay exactly month_reality_recive_expain, as in the sample above,
     * because Gson fills fields by name without annotations.
     */
    public String getMonth_reality_recive_expain() {
        return month_reality_recive_expain;
    }

    public void setMonth_reality_recive_expain(String month_reality_recive_expain) {
        this.month_reality_recive_expain = month_reality_recive_expain;
    }

    public String getTo_store_desc() {
        return to_store_desc;
    }

    public void setTo_store_desc(String to_store_desc) {
        this.to_store_desc = to_store_desc;
    }

    public String getTo_door_desc() {
        return to_door_desc;
    }

    public void setTo_door_desc(String to_door_desc) {
        this.to_door_desc = to_door_desc;
    }

    public String getOrder_message_number() {
        return order_message_number;
    }

    public void setOrder_message_number(String order_message_number) {
        this.order_message_number = order_message_number;
    }

    public String getSystem_message_number() {
        return system_message_number;
    }

    public void setSystem_message_number(String system_message_number) {
        this.system_message_number = system_message_number;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * Returns the raw text from the server, such as 600001 in the sample above; no parsing or unit
     * conversion happens here.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getWithdraw_password() {
        return withdraw_password;
    }

    public void setWithdraw_password(int withdraw_password) {
        this.withdraw_password = withdraw_password;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_status() {
        return shop_status;
    }

    public void setShop_status(String shop_status) {
        this.shop_status = shop_status;
    }

    public String getSuccess_order_rate() {
        return success_order_rate;
    }

    public void setSuccess_order_rate(String success_order_rate) {
        this.success_order_rate = success_order_rate;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMessage_number() {
        return message_number;
    }

    public void setMessage_number(String message_number) {
        this.message_number = message_number;
    }


    /**
     * Lists id through operation_order_number in declaration order; operation_order_counts,
     * service_order_number, category_id and auto_take are not part of the text. String fields are
     * wrapped in single quotes while withdraw_password prints bare, e.g. withdraw_password=0.
     */
    @Override
    public String toString() {
        return "UserInfoBean{" +
                "id='" + id + '\'' +
                ", mobile='" + mobile + '\'' +
                ", portrait='" + portrait + '\'' +
                ", balance='" + balance + '\'' +
                ", withdraw_password=" + withdraw_password +
                ", rank='" + rank + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", shop_status='" + shop_status + '\'' +
                ", success_order_rate='" + success_order_rate + '\'' +
                ", score='" + score + '\'' +
                ", message_number='" + message_number + '\'' +
                ", order_message_number='" + order_message_number + '\'' +
                ", system_message_number='" + system_message_number + '\'' +
                ", reason='" + reason + '\'' +
                ", to_store_desc='" + to_store_desc + '\'' +
                ", to_door_desc='" + to_door_desc + '\'' +
                ", reality_receive_explain='" + reality_receive_explain + '\'' +
                ", month_reality_recive_expain='" + month_reality_recive_expain + '\'' +
                ", merchant_discount_desc='" + merchant_discount_desc + '\'' +
                ", operation_order_number='" + operation_order_number + '\'' +
                '}';
    }

    /**
     * Static, so it can be created without a UserInfoBean instance; it implements Serializable
     * because serializing the outer bean also writes this field, which would otherwise fail.
     */
    public static class OperationOrderCountsBean implements Serializable {

        /**
         * Each count is a primitive int and reads as 0 when its key is missing, so the totals
         * below never meet null.
         */
        private int delPayNumber;
        private int delAcceptNumber;
        private int delShipNumber;
        private int storePayNumber;
        private int storeCheckNumber;

        /**
         * Sum of the three del counts: delPayNumber 2, delAcceptNumber 1 and delShipNumber 0 give
         * 3. Recomputed on every call rather than stored.
         */
        public int getDelAll() {
            return delPayNumber + delAcceptNumber + delShipNumber;
        }

        /**
         * Sum of the two store counts: storePayNumber 4 and storeCheckNumber 5 give 9. Like
         * getDelAll it is recomputed on each call, so the setters take effect at once.
         */
        public int getStoreAll() {
            return storePayNumber + storeCheckNumber;
        }

        public int getDelPayNumber() {
            return delPayNumber;
        }

        public void setDelPayNumber(int delPayNumber) {
            this.delPayNumber = delPayNumber;
        }

        public int getDelAcceptNumber() {
            return delAcceptNumber;
        }

        public void setDelAcceptNumber(int delAcceptNumber) {
            this.delAcceptNumber = delAcceptNumber;
        }

        public int getDelShipNumber() {
            return delShipNumber;
        }

        public void setDelShipNumber(int delShipNumber) {
            this.delShipNumber = delShipNumber;
        }

        public int getStorePayNumber() {
            return storePayNumber;
        }

        public void setStorePayNumber(int storePayNumber) {
            this.storePayNumber = storePayNumber;
        }

        public int getStoreCheckNumber() {
            return storeCheckNumber;
        }

        public void setStoreCheckNumber(int storeCheckNumber) {
            this.storeCheckNumber = storeCheckNumber;
        }
    }
}
