package com.seldeno.sdk.ads.activity;

import com.seldeno.sdk.core.managers.YKReqManager;

final class DeepLinkTask implements Runnable {
    final String url;
    final YkWebViewActivity activity;

    DeepLinkTask(YkWebViewActivity activityP, String urlP) {
        activity = activityP;
        url = urlP;
    }


    @Override
    public void run() {
        YKReqManager.getInstance().get(url);
    }
}
