/*
 * Shows the launch screen and then opens ActivityMain. When the startPage ad switch is on and the
 * privacy agreement was accepted, the logo is hidden and a splash ad is loaded into the container;
 * the ad's onNext callback leads to the main screen. Otherwise the main screen opens after a fixed
 * 3000 ms delay. The loaded ad object is kept so that pause, resume and destroy can be forwarded
 * to it.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.LogUtils;
import com.damdata.ui.splash.DamDataSplashAd;
import com.damdata.ui.splash.DamDataSplashAdListener;
import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.bigtools.AppHelper;
import com.prinolix.qrcode.hubei_suizhou.utils.ActionThrottle;
import com.prinolix.qrcode.hubei_suizhou.utils.HandlerUtils;
import com.prinolix.qrcode.hubei_suizhou.utils.WindowUtils;

public class ActivitySplashAd extends AppCompatActivity {

    private FrameLayout adContainer;
    private ImageView splashHolder;
    /**
     * This is set by the load callback once the ad object exists. It stays null on the no-ad path,
     * so the lifecycle forwarding below is skipped.
     */
    DamDataSplashAd splashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);
        WindowUtils.setStatusBar(this, null);
        adContainer = findViewById(R.id.adContainer);
        splashHolder = findViewById(R.id.splash_holder);

        LogUtils.i("启动页创建==========>");
        if (AppHelper.isAdSwitchOn("startPage") && AppHelper.privacyAgreed) {
            findViewById(R.id.app_logo).setVisibility(View.GONE);
            AppHelper.loadSplashAd(this, adContainer, splashHolder, new DamDataSplashAdListener() {
                @Override
                public void onNext() {
                    LogUtils.i("广告回调关闭onNext()==========>");
                    // The call returns without navigating when ActionThrottle reports it as
                    // throttled (id 16, 4000 ms). This keeps repeated onNext calls from reaching
                    // jumpToMain again in that window.
                    if (ActionThrottle.isThrottled(16, 4000L)) return;
                    jumpToMain();
                }

                @Override
                public void onOpenMpWeexLink(String openId) {
                    LogUtils.d(openId);
                }
            }, splashAd -> ActivitySplashAd.this.splashAd = splashAd);
        } else {
            LogUtils.i("广告开关状态：" + AppHelper.isAdSwitchOn("startPage"));
            LogUtils.i("是否勾选了用户协议：" + AppHelper.privacyAgreed);
            // HandlerUtils runs jumpToMain after 3000 ms. The isFinishing check there covers the
            // case where the user leaves before the delay ends.
            HandlerUtils.postDelayed(this::jumpToMain, 3000L);
        }
    }

    private void jumpToMain() {
        // Left by the user (back) before the delay ran out: the main screen stays closed.
        if (isFinishing()) return;
        startActivity(new Intent(this, ActivityMain.class));
        // Finishing keeps the launch screen out of the back stack, so back from the main screen
        // does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) splashAd.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (splashAd != null) splashAd.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (splashAd != null) splashAd.onResume();
    }
}
