/*
 * Inherits everything from WXCallbackActivity and declares no members of its own.
 */
package com.prinolix.qrcode.hubei_suizhou.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
