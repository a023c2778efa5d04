/*
 * Stand-in for the Easemob SDK's EMOptions (com.hyphenate.chat), a chat server that can't be
 * reached here: the client's options (none change anything here).
 */
package com.hyphenate.chat;

public class EMOptions {
}
