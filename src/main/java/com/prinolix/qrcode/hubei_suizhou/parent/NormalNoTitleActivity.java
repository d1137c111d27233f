/*
 * Base activity that removes the window title bar before the layout is set, using the
 * ParentActivity beforeLayout hook.
 */
package com.prinolix.qrcode.hubei_suizhou.parent;

import android.view.Window;

/**
 * 无标题栏的页面
 */
public class NormalNoTitleActivity extends ParentActivity {

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        // Must run before the content view is set, which the beforeLayout hook guarantees.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
