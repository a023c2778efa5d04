/*
 * Sends form-encoded POST requests through OkHttpUtils and reads every reply as a JSON envelope
 * with "status", "data" and an optional "message". Each postString overload first checks
 * connectivity and shows a BlockDialog. It then builds the form, with zero, one, two or many file
 * parts depending on the overload, and dismisses the dialog in both async callbacks. When status
 * is 1, the raw "data" text goes to HttpResult. Otherwise an "error_code" of "00001" inside "data"
 * opens LoginActivity, and the server message or a fallback is toasted. silentPostString follows
 * the same path with no dialog and no toasts once the request is sent.
 */
package com.branetra.marsmerchant.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.branetra.marsmerchant.bean.DateBeanIMG;
import com.branetra.marsmerchant.dialog.Logger;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.view.activity.main.LoginActivity;
import com.hyphenate.chat.EMClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:网络工具
 */
public class HttpHelper {
    /**
     * Receives the "data" field as a string, and only when status is 1. No overload calls it on
     * transport errors, parse errors or non-1 statuses, so a caller that waits on it gets no
     * signal in those cases.
     */
    public interface HttpResult {
        /**
         * 成功
         *
         * @param result 返回的result
         */
        void onSuccess(String result);
    }

    /**
     * Plain form POST with no file parts. logTitle must be non-null because equals is called on it
     * below, and params must be non-null because toString is called on it for logging.
     */
    public static void postString(final Context context, String url, Map<String, String> params, final String logTitle, final HttpResult callback) {
        // Returns before any dialog is shown, so the callback never fires when the device is
        // offline.
        if (!Utils.isNetworkConnected(context)) {
            WinToast.toast(context, "当前无网络连接，请在设置中开启数据流量");
            return;
        }
        BlockDialog blockDialog;
            // Only an exact match of "ShopEnvironmentalActivity" picks the constructor argument
            // true. Every other title, including an empty one, gets false.
            if (logTitle.equals("ShopEnvironmentalActivity")){
                blockDialog = new BlockDialog(context, true);
            }else {
                blockDialog = new BlockDialog(context, false);
            }
        blockDialog.show();
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url);
        postFormBuilder.params(params);
        // The anonymous StringCallback captures this final alias, so both callbacks dismiss the
        // same dialog instance that was shown above.
        final BlockDialog dialog = blockDialog;
        Logger.e(logTitle, " :   url = " + url + "  params = " + params.toString());
        // execute is asynchronous, so this method returns right away, and the dialog stays up
        // until onError or onResponse runs.
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any exception from dismiss is printed and swallowed, so the error log and the
                // toast below still run.
                try {
                    dialog.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (!TextUtils.isEmpty(logTitle)) {
                    Logger.e(logTitle, "  error= " + e.toString());
                }
                // Transport or HTTP failures end here with a generic busy toast. HttpResult is not
                // called.
                WinToast.toast(context, "抱歉，系统繁忙");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jo;
                try {
                    if (!TextUtils.isEmpty(logTitle)) {
                        Logger.e(logTitle, "  result = " + response);
                    }
                    // Text that is not a JSON object throws JSONException here, and it is handled
                    // by the catch at the bottom.
                    jo = new JSONObject(response);
                    if (jo == null) {
                        WinToast.toast(context, "网络请求格式出错");
                    } else {
                        // getInt also throws when "status" is missing or not numeric. Example: for
                        // {"status":1,"data":{"id":5}}, getString coerces the nested object, so
                        // the callback receives the text {"id":5}.
                        if (jo.getInt("status") == 1) {
                            callback.onSuccess(jo.getString("data"));
                        } else {
//                            error_code 为 00001 时跳转到登录页
                            if (!jo.getString("data").equals("[]")){
                                // "data" must itself hold an object with "error_code". For
                                // {"status":0,"data":"x","message":"m"}, this line throws, so the
                                // catch shows the busy toast and "m" is never shown.
                                JSONObject jsonObject = new JSONObject(jo.getString("data"));
                                if (jsonObject.getString("error_code").equals("00001")) {
                                    // No FLAG_ACTIVITY_NEW_TASK is added here, so Android rejects
                                    // this start when context is not an Activity. That exception
                                    // is not a JSONException and is not caught here.
                                    context.startActivity(new Intent(context,LoginActivity.class));
                                }
                            }
                            // Runs after a login redirect too, so the user still sees the server
                            // message or the fallback text when status is not 1.
                            WinToast.toast(context, jo.has("message") ? jo.getString("message") : "网络请求数据出错");
                        }
                    }
                } catch (JSONException e) {
                    // A malformed envelope and a malformed "data" object both end here, so the two
                    // cases cannot be told apart by the user.
                    e.printStackTrace();
                    WinToast.toast(context, "网络繁忙");
                    Logger.e("网络繁忙",e.getMessage());
                }
            }
        });
    }
    /**
     * Adds one optional file part. On error_code "00001" it also logs out of EMClient, which the
     * plain overload above does not do.
     */
    public static void postString(final Context context, final File file, String fileName, String url, Map<String, String> params, final String logTitle, final HttpResult callback) {
        if (!Utils.isNetworkConnected(context)) {
            WinToast.toast(context, "当前无网络连接，请在设置中开启数据流量");
            return;
        }
        // There is no title check here, so the dialog is always built with false.
        final BlockDialog blockDialog = new BlockDialog(context, false);
        blockDialog.show();
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url);
        postFormBuilder.params(params);
        // fileName is the form field name, and file.getName() is the filename sent with the part.
        // A null file simply sends the form without a part.
        if(file != null)
            postFormBuilder.addFile(fileName, file.getName(), file);
        Logger.e(logTitle, " :   url = " + url + "  params = " + params.toString());
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                try {
                    blockDialog.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (!TextUtils.isEmpty(logTitle)) {
                    Logger.e(logTitle, "  error= " + e.toString());
                }
                WinToast.toast(context, "抱歉，系统繁忙");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    blockDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jo;
                try {
                    if (!TextUtils.isEmpty(logTitle)) {
                        Logger.e(logTitle, "  result = " + response);
                    }
                    jo = new JSONObject(response);
                    if (jo == null) {
                        WinToast.toast(context, "网络请求格式出错");
                    } else {
                        // Same envelope handling as the plain overload. With status 1, only the
                        // "data" text is passed on.
                        if (jo.getInt("status") == 1) {
                            callback.onSuccess(jo.getString("data"));
                        } else {
//                            error_code 为 00001 时跳转到登录页并退出环信
                            if (!jo.getString("data").equals("[]")){
                                JSONObject jsonObject = new JSONObject(jo.getString("data"));
                                if (jsonObject.getString("error_code").equals("00001")) {
                                    context.startActivity(new Intent(context,LoginActivity.class));
                                    // Runs after the login screen is started, and only when
                                    // error_code is exactly "00001".
                                    EMClient.getInstance().logout(true);
                                }
                            }
                            WinToast.toast(context, jo.has("message") ? jo.getString("message") : "网络请求数据出错");
                        }
                    }
                } catch (JSONException e) {
                    // Unlike the plain overload, the parse error is not written through Logger,
                    // only printed.
                    e.printStackTrace();
                    WinToast.toast(context, "网络繁忙");
                }
            }
        });
    }
    //文件上传，可同时上传两个文件
    public static void postString(final Context context, final File file, String fileName,final File thumbnail,String thumbnailName ,String url, Map<String, String> params,final String logTitle, final HttpResult callback) {
        // Two-file variant. Each file is optional on its own, and each goes under its own field
        // name.
        if (!Utils.isNetworkConnected(context)) {
            WinToast.toast(context, "当前无网络连接，请在设置中开启数据流量");
            return;
        }
        final BlockDialog blockDialog = new BlockDialog(context, false);
        blockDialog.show();
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url);
        postFormBuilder.params(params);
        if(file != null)
            postFormBuilder.addFile(fileName, file.getName(), file);
        if(thumbnail != null)
            postFormBuilder.addFile(thumbnailName,thumbnail.getName(),thumbnail);
        Logger.e(logTitle, " :   url = " + url + "  params = " + params.toString());
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                try {
                    blockDialog.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (!TextUtils.isEmpty(logTitle)) {
                    Logger.e(logTitle, "  error= " + e.toString());
                }
                WinToast.toast(context, "抱歉，系统繁忙");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    blockDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jo;
                try {
                    if (!TextUtils.isEmpty(logTitle)) {
                        Logger.e(logTitle, "  result = " + response);
                    }
                    jo = new JSONObject(response);
                    if (jo == null) {
                        WinToast.toast(context, "网络请求格式出错");
                    } else {
                        // Status handling matches the single-file overload, including the EMClient
                        // logout on "00001".
                        if (jo.getInt("status") == 1) {
                            callback.onSuccess(jo.getString("data"));
                        } else {
//                            error_code 为 00001 时跳转到登录页并退出环信
                            if (!jo.getString("data").equals("[]")){
                                JSONObject jsonObject = new JSONObject(jo.getString("data"));
                                if (jsonObject.getString("error_code").equals("00001")) {
                                    context.startActivity(new Intent(context,LoginActivity.class));
                                    EMClient.getInstance().logout(true);
                                }
                            }
                            WinToast.toast(context, jo.has("message") ? jo.getString("message") : "网络请求数据出错");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    WinToast.toast(context, "网络繁忙");
                }
            }
        });
    }
    /**
     * 上传多个文件
     *
     * @param files   参数名与文件的键值对，每个参数名对应一个文件
     */
    public static void postString(final Context context, final Map<String,File> files, String url, Map<String, String> params, final String logTitle, final HttpResult callback) {
        // Each map entry becomes one file part whose field name is the key, added in the map's own
        // iteration order.
        if (!Utils.isNetworkConnected(context)) {
            WinToast.toast(context, "当前无网络连接，请在设置中开启数据流量");
            return;
        }
        final BlockDialog blockDialog = new BlockDialog(context, false);
        blockDialog.show();
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url);
        postFormBuilder.params(params);
        // A null or empty map sends only the text params. A null File value for any key throws
        // NullPointerException at getName, before the dialog can be dismissed.
        if(files != null&&files.size() > 0) {
            for (Object key:files.keySet()) {
                postFormBuilder.addFile(key.toString(), files.get(key).getName(), files.get(key));
                // Logs each field name and filename through android.util.Log, separate from
                // Logger.
                Log.e("uploader",key.toString()+":"+files.get(key).getName());
            }
        }
        Logger.e(logTitle, " :   url = " + url + "  params = " + params.toString());
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                try {
                    blockDialog.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (!TextUtils.isEmpty(logTitle)) {
                    Logger.e(logTitle, "  error= " + e.toString());
                }
                WinToast.toast(context, "抱歉，系统繁忙");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    blockDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jo;
                try {
                    if (!TextUtils.isEmpty(logTitle)) {
                        Logger.e(logTitle, "  result = " + response);
                    }
                    jo = new JSONObject(response);
                    if (jo == null) {
                        WinToast.toast(context, "网络请求格式出错");
                    } else {
                        if (jo.getInt("status") == 1) {
                            callback.onSuccess(jo.getString("data"));
                        } else {
//                            error_code 为 00001 时跳转到登录页并退出环信
                            if (!jo.getString("data").equals("[]")){
                                JSONObject jsonObject = new JSONObject(jo.getString("data"));
                                if (jsonObject.getString("error_code").equals("00001")) {
                                    context.startActivity(new Intent(context,LoginActivity.class));
                                    EMClient.getInstance().logout(true);
                                }
                            }
                            WinToast.toast(context, jo.has("message") ? jo.getString("message") : "网络请求数据出错");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    WinToast.toast(context, "网络繁忙");
                }
            }
        });
    }
    /**
     * Uploads a list of images, where each entry is either a local path sent as a file or an
     * existing address sent as a text field. The caller's params map is modified, so it must be
     * mutable and non-null, and logTagTitle must be non-null.
     */
    public  static  void  postString(final  Context context,ArrayList<DateBeanIMG> arrayList,String url,Map<String, String> params,final  String logTagTitle,final  HttpResult callback){
        if (!Utils.isNetworkConnected(context)){
            WinToast.toast(context,"当前无网络连接，请在设置中开启数据流量");
            return;
        }
        BlockDialog blockDialog;
        // Same title rule as the plain overload: only "ShopEnvironmentalActivity" gets true.
        if (logTagTitle.equals("ShopEnvironmentalActivity")){
            blockDialog = new BlockDialog(context, true);
        }else {
            blockDialog = new BlockDialog(context, false);
        }
        blockDialog.show();
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url);
        File file ;
        Logger.e("sdaoisjdoiajdo",arrayList.toString());

        // 本地图片作为文件上传，已有图片地址作为参数提交
        for (int i = 0;i<arrayList.size();i++){
            if (arrayList.get(i).getImg() !=null) {
                file = new File(arrayList.get(i).getImg());
                postFormBuilder.addFile("img"+(i+1),file.getName(),file);
            }
            if (arrayList.get(i).getUrl() !=null){
                // Writing into params means a map reused for another call still carries these imgN
                // keys.
                params.put("img"+(i+1),arrayList.get(i).getUrl());
            }
        }

        // Placed after the loop so that the map given to the builder already holds the imgN
        // entries.
        postFormBuilder.params(params);
        final  BlockDialog dialog = blockDialog;
        Logger.e(logTagTitle," :   url = "+url+"  params = "+params.toString());
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                try {
                    dialog.dismiss();
                }catch (Exception e1){
                    e1.printStackTrace();
                }
                if (!TextUtils.isEmpty(logTagTitle)){
                    Logger.e(logTagTitle,"  error= "+e.toString());
                }
                WinToast.toast(context, "抱歉，系统繁忙");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jo;
                try {
                    if (!TextUtils.isEmpty(logTagTitle)) {
                        Logger.e(logTagTitle, "  result = " + response);
                    }
                    jo = new JSONObject(response);
                    if (jo == null) {
                        WinToast.toast(context, "网络请求格式出错");
                    } else {
                        if (jo.getInt("status") == 1) {
                            callback.onSuccess(jo.getString("data"));
                        } else {
//                            error_code 为 00001 时跳转到登录页并退出环信
                            if (!jo.getString("data").equals("[]")){
                                // A non-empty "data" that is not an object with "error_code" ends
                                // in the catch below, and the server message is lost.
                                JSONObject jsonObject = new JSONObject(jo.getString("data"));
                                if (jsonObject.getString("error_code").equals("00001")) {
                                    context.startActivity(new Intent(context,LoginActivity.class));
                                    // Same "00001" handling as the file overloads: the login
                                    // screen is started and the EMClient session is logged out.
                                    EMClient.getInstance().logout(true);
                                }
                            }
                            WinToast.toast(context, jo.has("message") ? jo.getString("message") : "网络请求数据出错");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.e("sdjioasjdiasjd",e.getMessage());
                    WinToast.toast(context, "网络繁忙");
                }
            }
        });
    }
    /**
     * Background variant with no dialog. After the connectivity check, failures are only logged,
     * non-1 statuses produce no toast, and the server "message" is never read.
     */
    public static void silentPostString(final Context context, String url, Map<String, String> params, final String logTitle, final HttpResult callback) {
        if (!Utils.isNetworkConnected(context)) {
            // The offline case still toasts, even though later failures in this method are silent.
            WinToast.toast(context, "当前无网络连接，请在设置中开启数据流量");
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url);
        postFormBuilder.params(params);
        Logger.e(logTitle, " :   url = " + url + "  params = " + params.toString());
        // There is no dialog to dismiss in either callback, so a failed request leaves no visible
        // trace apart from the log.
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!TextUtils.isEmpty(logTitle)) {
                    Logger.e(logTitle, "  error= " + e.toString());
                }
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jo;
                try {
                    if (!TextUtils.isEmpty(logTitle)) {
                        Logger.e(logTitle, "  result = " + response);
                    }
                    jo = new JSONObject(response);
                    if (jo != null) {
                        // When status is not 1, nothing is reported to the caller. The only
                        // visible effect is the login redirect for "00001".
                        if (jo.getInt("status") == 1) {
                            callback.onSuccess(jo.getString("data"));
                        } else {
//                            error_code 为 00001 时跳转到登录页
                            if (!jo.getString("data").equals("[]")){
                                JSONObject jsonObject = new JSONObject(jo.getString("data"));
                                if (jsonObject.getString("error_code").equals("00001")) {
                                    // The caller may be a Service (AutoPrintReceiptsService),
                                    // which can start an activity only in a new task.
                                    context.startActivity(new Intent(context,LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is logged under a fixed tag, and the callback is not
                    // invoked.
                    e.printStackTrace();
                    Logger.e("网络繁忙",e.getMessage());
                }
            }
        });
    }
}
