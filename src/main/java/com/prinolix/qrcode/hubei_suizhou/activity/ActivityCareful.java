package com.prinolix.qrcode.hubei_suizhou.activity;

import android.widget.TextView;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;

/**
 * 提醒事宜
 */
public class ActivityCareful extends ParentActivity {

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_title_only);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.home_function5);
    }
}
