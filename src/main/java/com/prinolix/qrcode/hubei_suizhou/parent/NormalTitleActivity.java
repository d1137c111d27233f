/*
 * Base activity whose setTitle writes to the tv_title view of its layout and does nothing when
 * that view is absent.
 */
package com.prinolix.qrcode.hubei_suizhou.parent;

import android.widget.TextView;

import com.prinolix.qrcode.hubei_suizhou.R;

/**
 * 带标题栏的页面：布局中的tv_title显示标题
 */
public class NormalTitleActivity extends ParentActivity {

    public void setTitle(String title) {
        // Looked up on every call, so this only works after the layout has been set.
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
