/*
 * Stand-in for the Easemob SDK's EMTextMessageBody (com.hyphenate.chat), chat SDK not served here.
 */
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
