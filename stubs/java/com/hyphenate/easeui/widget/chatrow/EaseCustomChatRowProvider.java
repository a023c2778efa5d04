/*
 * Stand-in for EaseUI's EaseCustomChatRowProvider (com.hyphenate.easeui), the Easemob chat UI kit,
 * not served here: a source of custom message rows. The plain chat screen here has one row kind
 * and asks no provider for more.
 */
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
