/*
 * Pairs an integer code with any payload for RxBus.postEvent and observeByCode; the no-argument
 * constructor leaves code 0 and payload null.
 */
package com.prinolix.qrcode.hubei_suizhou.event;

/**
 * 带标识码的事件
 */
public class RxEvent {
    private int code;
    private Object payload;

    public RxEvent(int code, Object object) {
        this.code = code;
        this.payload = object;
    }

    public int getCode() {
        return code;
    }

    public Object getPayload() {
        return payload;
    }

    public RxEvent() {
    }
}
