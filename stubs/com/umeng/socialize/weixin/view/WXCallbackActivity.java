/*
 * A stand-in for the Umeng social SDK's WXCallbackActivity, not the real library (it is not served):
 * the screen WeChat returns to after a share or login. With no WeChat and no Umeng SDK there is no
 * response to hand on, so it closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
