package com.prinolix.qrcode.hubei_suizhou.activity;

import android.widget.TextView;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;

/**
 * 新闻与广告详情
 */
public class ActivityNewsAndAdvertiseWeb extends ParentActivity {

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_title_only);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
    }
}
