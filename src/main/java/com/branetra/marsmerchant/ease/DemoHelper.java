package com.branetra.marsmerchant.ease;

import com.branetra.marsmerchant.ease.domain.RobotUser;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's view of the chat client: whether the merchant is signed in to chat, and the chat
 * robots (customer-service bots) a conversation may be with.
 */
public class DemoHelper {
    private static DemoHelper instance;

    /** Robot users by chat user name. The app loads none, so every conversation is with a person. */
    private final Map<String, RobotUser> robotList = new HashMap<>();

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /** True once the chat client has signed in (and not signed out since). */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public Map<String, RobotUser> getRobotList() {
        return robotList;
    }
}
