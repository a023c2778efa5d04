/*
 * Formatting helpers for display and for request bodies. Two methods mask ID card and account
 * numbers by keeping a few real characters and filling the rest with fixed star patterns, and one
 * method turns a list of maps into a JSON string with Gson.
 */
package com.branetra.marsmerchant.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.Map;

/**
 * 定义一些自定义方法
 */

public class MethodUtils {

    /**
     * 修改身份证样式
     *
     * @return
     */
    public static String getIDCard(String idcard) {

        // Keeps only the first and last characters, so "123456789X" becomes "1*** **** **** ****
        // X". An empty string throws StringIndexOutOfBoundsException, and a null value throws
        // NullPointerException.
        String headNum = idcard.substring(0, 1);
        String bodyNum = "*** **** **** **** ";
        String enfNum = idcard.substring(idcard.length() - 1, idcard.length());
        String cardStr = headNum + bodyNum + enfNum;
        return cardStr;
    }

    /**
     * 修改账号样式，type 为 "1" 或 "2" 时隐藏部分号码
     *
     * @return
     */
    public static String getCardCode(String cardCode, String type) {

        // Compares type first, so a null type throws. Any type other than "1" or "2" returns
        // cardCode unchanged.
        if (type.equals("1")) {
            String bodyNum = "**** **** **** **** ";
            // Keeps the last four characters behind a fixed mask, so "6222021234567890" becomes
            // "**** **** **** **** 7890". Input shorter than four characters throws.
            String enfNum = cardCode.substring(cardCode.length() - 4, cardCode.length());
            cardCode = bodyNum + enfNum;

        } else if (type.equals("2")) {
            // Keeps the first three and last three characters around five stars, so "13812345678"
            // becomes "138*****678". Input shorter than three characters throws, and the two ends
            // overlap when the input is shorter than six characters.
            String fistlNum = cardCode.substring(0, 3);
            String bodyNum = "*****";
            String enfNum = cardCode.substring(cardCode.length() - 3, cardCode.length());

            cardCode = fistlNum + bodyNum + enfNum;

        }
        return cardCode;
    }


    public static String getMapToJson(List<Map<String, Object>> listMap) {

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();

        return gson.toJson(listMap);


    }


}
