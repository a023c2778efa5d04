/*
 * Stand-in for EaseUI's EaseUI (com.hyphenate.easeui), the Easemob chat UI kit, not served here:
 * initialises the chat client.
 */
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

public final class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, EMOptions options) {
        EMClient.getInstance().init(context, options == null ? new EMOptions() : options);
        return true;
    }
}
