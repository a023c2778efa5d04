/*
 * Stand-in for the Easemob SDK's EMConversation (com.hyphenate.chat), a chat server that can't be
 * reached here: the messages with one user, kept in memory in the order they came.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    /** Adds a message (sent or received) to this conversation. */
    public synchronized boolean insertMessage(EMMessage message) {
        return messages.add(message);
    }

    public synchronized void clearAllMessages() {
        messages.clear();
    }
}
