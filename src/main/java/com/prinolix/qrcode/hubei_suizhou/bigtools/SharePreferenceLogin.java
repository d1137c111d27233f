/*
 * Wraps the private "login" SharedPreferences file that holds the logged-in flag, phone, uid and
 * token. Each setter writes one key with apply(), which returns at once and persists in the
 * background, and the getters fall back to false or an empty string when a key was never written.
 */
package com.prinolix.qrcode.hubei_suizhou.bigtools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录信息存储：登录状态、登录手机号、uid和token
 */
public class SharePreferenceLogin {
    private final SharedPreferences sp;

    public SharePreferenceLogin(Context context) {
        // Instances opened under the same file name share one preferences object, so a value set
        // through one is seen by the others.
        sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    public boolean getLoginStatus() {
        return sp.getBoolean("loginStatus", false);
    }

    public void setLoginStatus(boolean loginStatus) {
        sp.edit().putBoolean("loginStatus", loginStatus).apply();
    }

    public String getLoginPhone() {
        return sp.getString("loginPhone", "");
    }

    public void setLoginPhone(String loginPhone) {
        sp.edit().putString("loginPhone", loginPhone).apply();
    }

    public String getUid() {
        return sp.getString("uid", "");
    }

    public void setUid(String uid) {
        sp.edit().putString("uid", uid).apply();
    }

    public String getToken() {
        return sp.getString("token", "");
    }

    public void setToken(String token) {
        sp.edit().putString("token", token).apply();
    }
}
