/*
 * Settings screen whose only action is logging out: the button clears the stored login flag,
 * phone, uid and token through the inherited sharePreferenceLogin, then closes the screen.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import android.widget.TextView;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;

/**
 * 设置：退出登录（清除登录状态、手机号、uid和token）
 */
public class ActivitySettings extends ParentActivity {

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_settings);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.myself_tab_settings);
    }

    @Override
    protected void onCreateInitView() {
        findViewById(R.id.btn_logout).setOnClickListener(v -> {
            // Each setter applies its own edit, so the four values are written one after another
            // rather than in one commit.
            sharePreferenceLogin.setLoginStatus(false);
            sharePreferenceLogin.setLoginPhone("");
            sharePreferenceLogin.setUid("");
            sharePreferenceLogin.setToken("");
            finish();
        });
    }
}
