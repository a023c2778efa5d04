/*
 * Stand-in for EaseUI's EaseConstant (com.hyphenate.easeui), the Easemob chat UI kit, not served
 * here: the argument names EaseChatFragment reads.
 */
package com.hyphenate.easeui;

public class EaseConstant {
    public static final int CHATTYPE_SINGLE = 1;
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_USER_ID = "userId";
}
