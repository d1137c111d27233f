/*
 * Internal ad lifecycle callbacks: receive, present, click, confirm dialog shown or hidden, and
 * errors.
 */
package com.seldeno.sdk.core.pi;

import com.seldeno.sdk.core.constants.YKAdMessage;

public interface IYKAdInnerListener {

    void onAdReceive();

    void onAdPresent();

    void onAdClick();

    //已经弹出二次确认窗口
    void onConfirmDialogShow();

    //二次确认窗口消失
    void onConfirmDialogHidden();

    void onAddError(YKAdMessage msg);
}
