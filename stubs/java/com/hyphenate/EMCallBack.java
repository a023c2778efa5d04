/*
 * Stand-in for the Easemob SDK's EMCallBack (com.hyphenate), chat server not reachable here:
 * the outcome of an operation such as login.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
