/*
 * Starts loading the ad configuration in onCreate. On resume it opens ActivitySplashAd and
 * finishes itself, so it drops out of the back stack.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.prinolix.qrcode.hubei_suizhou.bigtools.AppHelper;

public class ActivitySplash extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.loadAdConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startActivity(new Intent(this, ActivitySplashAd.class));
        finish();
    }
}
