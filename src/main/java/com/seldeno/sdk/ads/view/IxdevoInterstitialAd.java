/*
 * Shows an interstitial ad from the first entry of ads. initialize inflates the layout with a
 * hidden close button. showContent picks the creative URL and posts an InterstitialImageTask to
 * updateHandler. That task's Glide listener later posts InterstitialImageReadyTask, which reveals
 * the close button, tracks the impression and reports the ad as presented. Tapping close fires
 * each close URL on the thread executor and removes the view from its parent.
 */
package com.seldeno.sdk.ads.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.sdk.R;
import com.seldeno.sdk.ads.models.bean.YKAdResponse;
import com.seldeno.sdk.core.constants.YKAdConstants;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.managers.YKReqManager;
import com.seldeno.sdk.core.net.YKThreadExecutor;
import com.seldeno.sdk.core.ykutil.YkLogUtil;

import java.util.Hashtable;
import java.util.List;

public class IxdevoInterstitialAd extends IxdevoAdsView {

    ImageView image_content;
    TextView tvClose;

    public IxdevoInterstitialAd(Context context, String appKey, String adid, Hashtable<String, Float> sizeInfo, boolean isDownloadConfirm) {
        super(context, appKey, adid, sizeInfo, isDownloadConfirm);
    }

    @Override
    protected void showContent() {
        // A null or empty list is reported as "NO ADS" with code 10000, as a null entry is.
        if  (null == ads || ads.isEmpty()) {
            onAdError(new YKAdMessage(YKAdConstants.ERROR, "NO ADS"));
            return;
        }

        // Only the first ad is used; any later entries are ignored.
        YKAdResponse.AdsBean adsBean = ads.get(0);
        if (null == adsBean) {
            onAdError(new YKAdMessage(YKAdConstants.ERROR, "NO ADS"));
            return;
        } else {
            // onAdReceive fires before the image is fetched, so a later load failure still comes
            // after a receive callback.
            onAdReceive();
        }

        // A video creative takes precedence over an image creative, and its URL is still handed to
        // Glide as an image. If neither creative is set, imgUrl stays null and is passed on as it
        // is.
        String imgUrl = null;
        if (adsBean.getCreative_video() != null) {
            imgUrl = adsBean.getCreative_video().getCreative_url();
        } else if (adsBean.getCrativeImg() != null) {
            imgUrl = adsBean.getCrativeImg().getCreative_url();
        }

        try {
            // Posting defers the Glide call to updateHandler. An exception thrown while posting is
            // logged and reported as a render error.
            updateHandler.post(new InterstitialImageTask(this, imgUrl, adsBean));
        } catch (Exception e) {
            YkLogUtil.e("interstitial showContent ioError = " + e.toString());
            onAdError(new YKAdMessage(YKAdConstants.ERROR, "render error"));
        }
    }


    /**
     * Download confirmation has no effect on interstitials, so both of these callbacks are empty.
     */
    @Override
    public void onConfirmDownload() {

    }

    @Override
    public void onCancelDownload() {

    }

    @Override
    protected void initialize(Context context) {
        YkLogUtil.d("initialize InterstitialAdView");
        LayoutInflater inflater = LayoutInflater.from(context);
        // Clears existing children so that a repeated initialize does not stack a second copy of
        // the layout.
        removeAllViews();
        inflater.inflate(R.layout.layout_interstitial, this, true);
        image_content = findViewById(R.id.content_image);
        image_content.setOnTouchListener(onTouchListener);
        // Interim listener used until the image loads. It opens the link only once a response
        // exists and does not report a click.
        image_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (response != null) {
                    openLink();
                }
            }
        });

        tvClose = findViewById(R.id.tvClose);
        tvClose.setVisibility(GONE);//一开始隐藏
        tvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is made visible only by InterstitialImageReadyTask, which runs after
                // a showContent call that found a first ad.
                YKAdResponse.AdsBean adsBean = ads.get(0);
                if (adsBean != null) {
                    List<String> list = adsBean.getClose_url();
                    if (list != null && list.size() > 0) {
                        for (final String url : list) {
                            // Each close URL is requested as its own task on the shared executor,
                            // which keeps network calls off the click thread. The results are not
                            // checked.
                            YKThreadExecutor.getInstance().addTask(new Runnable() {
                                @Override
                                public void run() {
                                    YKReqManager.getInstance().get(url);
                                }
                            });
                        }
                    }

                }

                // Closing dismisses the ad by removing this view from its parent. If there is no
                // parent, nothing is removed.
                if(getParent() != null){
                    ((ViewGroup)getParent()).removeView(IxdevoInterstitialAd.this);
                }
            }
        });
    }
}
