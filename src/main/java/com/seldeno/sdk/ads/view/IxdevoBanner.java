/*
 * Shows a single-image banner from the first ad in the response. Text fields are filled at once,
 * while the main image and the logo load on the shared executor and are applied on the main
 * thread. onAdReceive fires as soon as an image path exists, but onAdPresent, impression tracking
 * and the click handler wait until the main bitmap is set. A missing ad, image path or bitmap is
 * reported through onAdError with a no-ads message.
 */
package com.seldeno.sdk.ads.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.sdk.R;
import com.seldeno.sdk.ads.models.bean.YKAdResponse;
import com.seldeno.sdk.core.constants.YKAdConstants;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.net.YKThreadExecutor;
import com.seldeno.sdk.core.ykutil.YKAggUtil;
import com.seldeno.sdk.core.ykutil.YkLogUtil;

import java.util.Hashtable;
import java.util.List;

public class IxdevoBanner extends IxdevoAdsView {

    /**
     * Rounded image view inside the inflated layout; a radius of 0 leaves square corners.
     */
    private RoundImageView ivContent;
    private TextView title;
    private TextView tvDesc;
    private TextView btnName;
    private ImageView logo;
    private YKAdResponse.AdsBean adsBean;

    /**
     * Corner radius in pixels, truncated to int when applied.
     */
    private final float radius;

    public IxdevoBanner(Context context, String appKey, String adid,
                        Hashtable<String, Float> sizeInfo, float radius, boolean isDownloadConfirm) {
        super(context, appKey, adid, sizeInfo, isDownloadConfirm);
        this.radius = radius;
        // initialize() runs inside the super constructor, before radius is assigned
        if (radius > 0) {
            ivContent.setRadius((int) radius);
        }
    }

    @Override
    protected void initialize(Context context) {
        // Inflating with this as root attaches the layout, so view is the banner itself and the
        // touch listener is set on it.
        View view = LayoutInflater.from(context).inflate(R.layout.yk_ad_banner, this);
        ivContent = view.findViewById(R.id.ivContent);
        if (radius > 0) {
            ivContent.setRadius((int) radius);
        }
        title = view.findViewById(R.id.tvTitle);
        tvDesc = view.findViewById(R.id.tvDesc);
        btnName = view.findViewById(R.id.btnName);
        logo = view.findViewById(R.id.ivLogo);
        view.setOnTouchListener(onTouchListener);
    }

    private void onNoAd(final YKAdMessage error) {
        onAdError(error);
    }

    /**
     * Keeps the requested aspect ratio across the banner's own measured width. Example: width 640,
     * height 100 and a measured width of 1080 give 1080 / 640 * 100 = 168.75, stored as 168.
     * Without both sizes the image fills the width and wraps its height.
     */
    private void setIvContentLayoutParams() {
        ViewGroup.LayoutParams layoutParams = ivContent.getLayoutParams();
        if (width > 0 && height > 0) {
            float ivWidth = getMeasuredWidth();
            layoutParams.height = (int) (ivWidth / width * height);
            layoutParams.width = (int) ivWidth;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        ivContent.setLayoutParams(layoutParams);
    }

    @Override
    protected void showContent() {
        if (ads == null || ads.isEmpty()) {
            YkLogUtil.d("No banner Ad");
            onNoAd(new YKAdMessage(YKAdConstants.ERROR, "NO banner ADS"));
            return;
        }

        // Only the first ad is shown; adsBean is kept for the background tasks and the click
        // handler.
        if ((adsBean = ads.get(0)) == null) {
            YkLogUtil.d("No banner Ad");
            onNoAd(new YKAdMessage(YKAdConstants.ERROR, "NO banner ADS"));
            return;
        }

        try {
            ivContent.setVisibility(VISIBLE);
            final String imagePath = adsBean.getAvailablePath();

            // onAdReceive comes before the image is downloaded, so a later null bitmap still ends
            // in onAdError after it.
            if (!TextUtils.isEmpty(imagePath)) {
                onAdReceive();
            } else {
                onNoAd(new YKAdMessage(YKAdConstants.ERROR, "NO banner ADS"));
                return;
            }

            YKThreadExecutor.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs on the executor thread; failures here call onNoAd from that thread.
                        final Bitmap bitmap = YKAggUtil.createBitmap(imagePath);
                        if (bitmap == null) {
                            onNoAd(new YKAdMessage(YKAdConstants.ERROR, "NO banner ADS"));
                            return;
                        }
                        // View updates move to the main thread; presentation and impressions are
                        // counted only once the bitmap is set.
                        updateHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ivContent.setImageBitmap(bitmap);
                                setIvContentLayoutParams();
                                onAdPresent();
                                doImpressionTrack(adsBean.getImpression_url());
                                // The click listener is attached only after the image shows, so
                                // earlier taps on it do nothing. Each click opens ad 0 and then
                                // notifies the listener.
                                ivContent.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openLink();
                                        onAdClicked();
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        YkLogUtil.e("banner showContent ioError = " + e.toString());
                        onNoAd(new YKAdMessage(YKAdConstants.ERROR, "banner showContent ioError = " + e.toString()));
                    }
                }
            });

            if (adsBean.getTitle() != null) {
                title.setVisibility(VISIBLE);
                title.setText(adsBean.getTitle());
            } else {
                title.setVisibility(GONE);
            }


            if (adsBean.getDescription() != null) {
                tvDesc.setVisibility(VISIBLE);
                tvDesc.setText(adsBean.getDescription());
            } else {
                tvDesc.setVisibility(GONE);
            }

            // A failed logo load leaves the logo as the layout set it; only a null logo URL hides
            // it.
            if (adsBean.getLogo_url() != null) {
                YKThreadExecutor.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = YKAggUtil.createBitmap(adsBean.getLogo_url());
                        if (bitmap != null) {
                            updateHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    logo.setVisibility(VISIBLE);
                                    logo.setImageBitmap(bitmap);
                                }
                            });
                        }
                    }
                });
            } else {
                updateHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        logo.setVisibility(GONE);
                    }
                });
            }
            // A null button text keeps whatever text the layout gives btnName.
            if (adsBean.getButton_text() != null) {
                btnName.setText(adsBean.getButton_text());
            }
        } catch (Exception e) {
            // Exceptions while filling the views become the same error, with the exception text
            // appended.
            onNoAd(new YKAdMessage(YKAdConstants.ERROR, "banner showContent ioError = " + e.toString()));
        }
    }

    /**
     * Nothing extra on confirm; downloadApk has already been called by then.
     */
    @Override
    public void onConfirmDownload() {

    }

    @Override
    public void onCancelDownload() {

    }
}
