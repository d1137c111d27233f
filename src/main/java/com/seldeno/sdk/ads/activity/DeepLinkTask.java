/*
 * Runnable queued on YKThreadExecutor after an external link opens, whose run hands its stored URL
 * to YKReqManager's get.
 */
package com.seldeno.sdk.ads.activity;

import com.seldeno.sdk.core.managers.YKReqManager;

final class DeepLinkTask implements Runnable {
    final String url;
    final YkWebViewActivity activity;

    DeepLinkTask(YkWebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }


    @Override
    public void run() {
        YKReqManager.getInstance().get(url);
    }
}
