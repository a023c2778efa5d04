/*
 * Stand-in for the Easemob SDK's EMClient (com.hyphenate.chat), a chat server that can't be
 * reached here. login accepts any non-empty user name and password (there is no account server to
 * ask) and makes that user the current one; logout forgets the user and the conversations. The
 * callbacks arrive on the main thread. Conversations and messages live in memory (chatManager()).
 */
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
    }

    public void login(final String username, String password, final EMCallBack callback) {
        final boolean ok = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
        if (ok) currentUser = username;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (ok) callback.onSuccess();
                else callback.onError(202, "invalid user name or password");
            }
        });
    }

    /** Logs out at once; 0 means done. */
    public int logout(boolean unbindToken) {
        currentUser = null;
        chatManager.clear();
        return 0;
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        logout(unbindToken);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess();
            }
        });
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
