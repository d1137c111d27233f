// Stand-in for the GDT ad SDK com.qq.e, not the real SDK: only the members the channel adapters
// call, written from those calls. Every load reports no ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.List;

public interface NativeUnifiedADData {
    void setDownloadConfirmListener(DownloadConfirmListener listener);

    String getTitle();

    String getDesc();

    String getIconUrl();

    int getPictureHeight();

    int getPictureWidth();

    int getAdPatternType();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews);

    void bindImageViews(List<ImageView> views, int defaultImage);

    void setNativeAdEventListener(NativeADEventListener listener);

    boolean isAppAd();

    int getAppStatus();

    int getProgress();

    void destroy();

    void resume();
}
