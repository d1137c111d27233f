/*
 * Public ad lifecycle callbacks: the received view, present, click, dismiss, no ad, close and
 * leaving the app.
 */
package com.seldeno.sdk.core.pi;

import android.view.View;

import com.seldeno.sdk.core.constants.YKAdMessage;

public interface IYKAdListener {

    void onADReceive(View view);

    void onADPresent();

    void onADClicked();

    void onADDismissed();

    void onNoAD(YKAdMessage msg);

    void onADClose();

    void onADLeftApplication();
}
