/*
 * Shows a splash ad image from the first entry of ads. showContent reports receipt, queues a
 * SplashBitmapLoadTask on the thread executor to download the bitmap, and sets a click listener.
 * That task then posts SplashBitmapShowTask to updateHandler to display the image. Download
 * confirm and cancel are forwarded to the splash listener as dismiss and resume-tick calls.
 * Failures in showContent and the load task go through onNoAd, which clears updateHandler before
 * reporting error -2.
 */
package com.seldeno.sdk.ads.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.sdk.R;
import com.seldeno.sdk.ads.models.bean.YKAdResponse;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.net.YKThreadExecutor;
import com.seldeno.sdk.core.pi.IYKSplashAdInnerListener;
import com.seldeno.sdk.core.ykutil.YkLogUtil;

import java.util.Hashtable;
import java.util.List;

public class IxdevoSplash extends IxdevoAdsView {

    private static final String TAG = "聚量开屏广告：";


    ImageView imageContent;

    public IxdevoSplash(Context context, String appKey, String adid, Hashtable<String, Float> sizeInfo, boolean isDownloadConfirm) {
        super(context, appKey, adid, sizeInfo, isDownloadConfirm);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initialize(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Unlike the interstitial, existing children are not removed before inflating.
        inflater.inflate(R.layout.layout_yk_splash, this, true);
        imageContent = findViewById(R.id.content_image);
        imageContent.setOnTouchListener(onTouchListener);
    }

    @Override
    public void onConfirmDownload() {
        // The cast is needed because onAdDismissed belongs to IYKSplashAdInnerListener, so
        // adInnerListener must be of that type here.
        if (listenerIsNotNull()) {
            ((IYKSplashAdInnerListener) adInnerListener).onAdDismissed();
        }
    }

    @Override
    public void onCancelDownload() {
        if (listenerIsNotNull()) {
            ((IYKSplashAdInnerListener) adInnerListener).onAdResumeTick();
        }
    }

    @Override
    public void downloadConfirmDialogShow() {
        if (listenerIsNotNull()) {
            adInnerListener.onConfirmDialogShow();
        }
    }

    /**
     * 展示素材内容
     */
    @Override
    protected void showContent() {
        YkLogUtil.d(TAG + "开始加载资源");

        // Reads the field once so that the empty check and get(0) see the same list.
        List<YKAdResponse.AdsBean> ads = this.ads;
        if (ads == null || ads.isEmpty()) {
            onNoAd(TAG + "no ad...");
            return;
        }

        YKAdResponse.AdsBean adsBean = ads.get(0);
        String imgUrl = null;
        if (null != adsBean) {
            // Fires only once an ad is there, so an empty list gets the error callback alone.
            onAdReceive();
            try {
                if (adsBean.getCreative_video() != null) {
                    imgUrl = adsBean.getCreative_video().getCreative_url();
                } else if (adsBean.getCrativeImg() != null) {
                    imgUrl = adsBean.getCrativeImg().getCreative_url();
                }
                // The bitmap is downloaded on the executor rather than on the UI thread. Display
                // happens later through updateHandler.
                YKThreadExecutor.getInstance().addTask(new SplashBitmapLoadTask(this, imgUrl, adsBean));
            } catch (Exception e) {
                e.printStackTrace();
                YkLogUtil.e(TAG + " 获取资源错误  code = " + e.toString());
                onNoAd(TAG + " 获取资源错误  code = " + e.toString());
            }
            // Set right away, before the image arrives, so a tap during loading already opens the
            // link and counts as a click.
            imageContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openLink();
                    onAdClicked();
                }
            });

        } else {
            onNoAd(TAG + "no ad...");
        }
    }

    public void onNoAd(String str) {
        Handler updateHandler = this.updateHandler;
        if (updateHandler != null) {
            // A null token removes every pending callback and message, so a queued
            // SplashBitmapShowTask or message cannot run after the error.
            updateHandler.removeCallbacksAndMessages(null);
        }
        onAdError(new YKAdMessage(-2, str));
    }
}
