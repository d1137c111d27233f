/*
 * Carries an error code and text, and optionally the hash code of the ad it concerns, to ad
 * callbacks. The two-argument constructor leaves adHashCode at 0.
 */
package com.seldeno.sdk.core.constants;

import androidx.annotation.Nullable;

public class YKAdMessage {
    //错误码
    private int code;
    //错误描述
    private String msg;
    //广告的hashCode
    private int adHashCode;


    public YKAdMessage(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }


    public YKAdMessage(int code, String msg, int adHashCode) {
        this.code = code;
        this.msg = msg;
        this.adHashCode = adHashCode;
    }

    @Nullable
    public int getAdHashCode() {
        return adHashCode;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setAdHashCode(int adHashCode) {
        this.adHashCode = adHashCode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // adHashCode is left out of this text, so two messages that differ only in their ad print
        // the same.
        return "AdMessage{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
