/*
 * Stand-in for EaseUI's EaseUser (com.hyphenate.easeui), the Easemob chat UI kit, not served here:
 * a chat user by name.
 */
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
