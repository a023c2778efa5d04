/*
 * Wraps one private SharedPreferences file, named by saveFileName, with typed read and write
 * helpers and key constants for session, chat account, app update, shop and user fields. Every
 * write goes through an Editor and commit, which writes to disk synchronously on the calling
 * thread. Missing keys read back as an empty string, false or 0 depending on type. saveUserInfo
 * and deletePersonInfoInPreference build a key-to-value map and hand it to saveHashMap2Preference,
 * so each group of fields lands in one commit.
 */
package com.branetra.marsmerchant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.branetra.marsmerchant.bean.UserInfoBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 存储用户信息
 */

public class PreUtils {
    /**
     * Every helper opens this file name, so changing it leaves previously saved values in the old
     * file.
     */
    public static String saveFileName="HXMerchant";
    public static String SESSIONID = "sessionid";
    public static String EASEMOB_NAME = "easemob_name";
    public static String EASEMOB_WORD ="easemob_word";
    public static String ADDRESS = "address";
    public static String APKINFO= "apkinfo";
    public static String Apkver= "apkver";
    public static String APKURL= "apkurl";
    public static String APKNAME= "apkname";





    //userInfo
    public static String  PORTRAIT="portrait";
    /**
     * The user id is stored under the plain key id.
     */
    public static String  USER_ID="id";
    public static String  MOBILE="mobile";
    public static String  BALANCE="balance";
    public static String  CATEGORY_ID="category_id";
    public static String  BUSINESS="business";
    public static String  WITHDRAW_PWD="withdraw_password";
    public static String  HONEST="honest";
    public static String  SHOP_NAME="shop_name";
    public static String  SHOP_STATUS="shop_status";
    public static String  SUPERVISE="supervise";
    public static String  SUCCESS_ORDER_RATE="success_order_rate";
    public static String  SCORE="score";
    public static String  MESSAGE_NUMBER="message_number";
    public static String  RANK="rank";
    public static String  PHONE="phone";
    public static String  SYS_NUM="sys_num";
    public static String  ORDER_NUM="order_num";
    //服务方式
    public static String TO_STORE_DESC="to_store_desc";
    public static String TO_DOOR_DESC="to_door_desc";

    // 商家审核失败原因
    public static String REASON="reason";
    public static String LABLE="lable";
    public static String DETAIL="detail";
    public static String PROPERTY="property";

    /**
     * Holds a key name, despite the field's lowercase casing.
     */
    public static String isFirstIn="isfirstin";//是否是第1次进入应用


    public static String GOODMANGEGUIDE = "good_manage_guide";
    public static String CLASSMANAGEGUIDE = "class_manage_guide";
    public static String AUTO_TICKET = "auto_ticket";


    /**
     * In-memory string used by getStringPreference. It starts empty and is updated there only by a
     * file read on the matching branch.
     */
    public static String sessionid ="";

    public static void saveStringPreference(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(saveFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    // 读取字符串；key 与内存中缓存的 sessionid 相同时直接返回缓存
    public static String getStringPreference(Context context, String key) {
        // Holds the result for every key, not only for session ids.
        String sessionid;
        if(!TextUtils.isEmpty(PreUtils.sessionid ) && key.equals(PreUtils.sessionid)){
            sessionid=PreUtils.sessionid;
        }else if(context==null && key.equals(PreUtils.sessionid)){
            sessionid=PreUtils.sessionid;
        }else if(context == null){
            sessionid="";
        }else{
            SharedPreferences sp = context.getSharedPreferences(saveFileName, Context.MODE_PRIVATE);
            // A read under a key equal to the cached string writes the value it read back into the
            // static field.
            if (key.equals(PreUtils.sessionid)) {
                sessionid=sp.getString(key,"");
                PreUtils.sessionid = sessionid;
            } else {
                sessionid= sp.getString(key, "");
            }

        }

        return sessionid;
    }
    public static void saveBooleanPreference(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(saveFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Returns false for a missing key, so a stored false and an absent value look the same.
     */
    public static boolean getBooleanPreference(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(saveFileName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    public static void saveIntPreference(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(saveFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Returns 0 for a missing key, so a stored 0 and an absent value cannot be told apart.
     */
    public static int getIntPreference(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(saveFileName, Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

    /**
     * Puts every entry into one Editor and commits once, so the whole map goes out in a single
     * commit, and an empty map commits no changes.
     */
    public static void saveHashMap2Preference(Context context, HashMap<String, String> maps) {
        SharedPreferences.Editor editor = context.getSharedPreferences(saveFileName, Context.MODE_PRIVATE).edit();
        Iterator<Map.Entry<String, String>> iterator = maps.entrySet().iterator();
        Map.Entry<String, String> entry;
        while (iterator.hasNext()) {
            entry = iterator.next();
            // Passing null as the value to putString removes that key, which is how
            // deletePersonInfoInPreference clears entries.
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }
    /**
     * Clears only the fields listed in deletePersonInfoInPreference, and uses the Activity just as
     * a Context.
     */
    public static void logout(Activity context){
        deletePersonInfoInPreference(context);

    }
    public static void deletePersonInfoInPreference(Context context) {
        HashMap<String, String> maps = new HashMap<>();
        // Removes the session id, both chat credentials and the phone, while other user fields
        // such as balance stay in the file.
        maps.put(PreUtils.SESSIONID, null);
        maps.put(PreUtils.EASEMOB_NAME, null);
        maps.put(PreUtils.EASEMOB_WORD, null);
        maps.put(PreUtils.PHONE, null);

        saveHashMap2Preference(context, maps);
    }

    /**
     * Copies selected fields from userInfoBean in one commit. Any getter that returns null removes
     * its key instead of storing a value.
     */
    public static void saveUserInfo(Context context,UserInfoBean userInfoBean){
        HashMap<String, String> maps = new HashMap<>();
        maps.put(PreUtils.USER_ID,userInfoBean.getId());
        maps.put(PreUtils.BALANCE, userInfoBean.getBalance());
        maps.put(PreUtils.MESSAGE_NUMBER, userInfoBean.getMessage_number());
        maps.put(PreUtils.REASON, userInfoBean.getReason());

        maps.put(PreUtils.MOBILE, userInfoBean.getMobile());
        maps.put(PreUtils.PORTRAIT,userInfoBean.getPortrait());
        maps.put(PreUtils.SHOP_NAME,userInfoBean.getShop_name());
        maps.put(PreUtils.SHOP_STATUS,userInfoBean.getShop_status());
        maps.put(PreUtils.SUCCESS_ORDER_RATE,userInfoBean.getSuccess_order_rate());
        // Concatenating an empty string turns whatever the getter returns into a String before it
        // is stored.
        maps.put(PreUtils.WITHDRAW_PWD,userInfoBean.getWithdraw_password()+"");
        maps.put(PreUtils.RANK,userInfoBean.getRank());
        maps.put(PreUtils.SYS_NUM,userInfoBean.getSystem_message_number());
        maps.put(PreUtils.ORDER_NUM,userInfoBean.getOrder_message_number());
        maps.put(PreUtils.TO_STORE_DESC,userInfoBean.getTo_store_desc());
        maps.put(PreUtils.TO_DOOR_DESC,userInfoBean.getTo_door_desc());
        maps.put(PreUtils.CATEGORY_ID,userInfoBean.getCategory_id());
        saveHashMap2Preference(context, maps);
    }
}
