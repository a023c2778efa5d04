/*
 * Stand-in for the Easemob SDK's EMMessageBody (com.hyphenate.chat), chat SDK not served here: the
 * content of a message.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
