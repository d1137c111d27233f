/*
 * Shows the About Us screen, filling the title and a version line built from the app's version
 * name.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import android.widget.TextView;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;

/**
 * 关于我们：应用名称与版本号
 */
public class ActivityAboutUs extends ParentActivity {

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.myself_tab_aboutus);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.aboutus_version, getLocalVersionName()));
    }
}
