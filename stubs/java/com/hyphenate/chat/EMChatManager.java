/*
 * Stand-in for the Easemob SDK's EMChatManager (com.hyphenate.chat), a chat server that can't be
 * reached here: the conversations, kept in memory. sendMessage puts the message into its
 * conversation with the receiver (nothing leaves the device, nothing answers).
 */
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    EMChatManager() {
    }

    public synchronized EMConversation getConversation(String username) {
        return conversations.get(username);
    }

    public synchronized EMConversation getConversation(String username, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation c = conversations.get(username);
        if (c == null && createIfNotExists && username != null) {
            c = new EMConversation(username, type);
            conversations.put(username, c);
        }
        return c;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public synchronized boolean deleteConversation(String username, boolean deleteMessages) {
        EMConversation removed = conversations.remove(username);
        if (removed != null && deleteMessages) removed.clearAllMessages();
        return removed != null;
    }

    public void sendMessage(EMMessage message) {
        getConversation(message.conversationPartner(), EMConversation.EMConversationType.Chat, true)
                .insertMessage(message);
    }

    synchronized void clear() {
        conversations.clear();
    }
}
