/*
 * Callback taking no argument and returning nothing, invoked through execute.
 */
package com.prinolix.qrcode.hubei_suizhou.callback;

/**
 * 无返回值回调
 */
public interface VoidCallback {
    void execute();

}
