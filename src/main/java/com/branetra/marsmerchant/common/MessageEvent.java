package com.branetra.marsmerchant.common;

/**
 * EventBus event. Type 101 means a WeChat payment finished successfully.
 */
public class MessageEvent {
    private final int type;

    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
