/*
 * Runnable queued on YKThreadExecutor when an external link or main-frame load fails, whose run
 * hands its URL to YKReqManager's get.
 */
package com.seldeno.sdk.ads.activity;

import com.seldeno.sdk.core.managers.YKReqManager;

final class FailUrlTask implements Runnable {
    final String url;
    final YkWebViewActivity activity;

    FailUrlTask(YkWebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }


    @Override
    public void run() {
        YKReqManager.getInstance().get(url);
    }
}
