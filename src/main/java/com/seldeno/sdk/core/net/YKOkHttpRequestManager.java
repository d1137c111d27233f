/*
 * Runs requests through YKNetHelper.doGetHttpResponse and forwards setUA to YKNetHelper.setUA. get
 * does not pass its ua argument on.
 */
package com.seldeno.sdk.core.net;

import com.seldeno.sdk.core.pi.IYKRequestExecutor;

/**
 * @Description 网络请求执行类
 */
public class YKOkHttpRequestManager implements IYKRequestExecutor {


    @Override
    public String get(String url, String ua) {
        return YKNetHelper.doGetHttpResponse(url, 1);
    }

    @Override
    public void setUA(String ua) {
        YKNetHelper.setUA(ua);
    }


}
