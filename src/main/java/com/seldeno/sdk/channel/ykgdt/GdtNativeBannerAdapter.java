/*
 * Shows one native banner ad from the com.qq.e SDK inside a YKBannerView and reports request,
 * receipt, exposure, click and error events through the YKAdAdapter base. handle initializes the
 * SDK for the media id, resolves the listener and reports the request, then starts a one-item
 * load. The load callback posts initData onto the layout's handler. initData inflates the views
 * once through initUi, replaces any previous ad item, chooses the big-image or image-plus-text
 * style from YKConfig, binds the views and relays the item's events to the base-class hooks.
 * onDestroy and onResume pass through to the bound item.
 */
package com.seldeno.sdk.channel.ykgdt;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.sdk.R;
import com.seldeno.sdk.core.YKAdAdapter;
import com.seldeno.sdk.core.ads.banner.YKBannerView;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.managers.YKChannelRegistryManager;
import com.seldeno.sdk.core.model.YKConfig;
import com.seldeno.sdk.core.pi.IYKAdListener;
import com.seldeno.sdk.core.pi.IYKAdListenerManager;
import com.seldeno.sdk.core.yklogic.BannerManager;
import com.seldeno.sdk.core.ykutil.YKUiUtil;
import com.seldeno.sdk.core.ykutil.YkLogUtil;
import com.seldeno.sdk.core.ykview.YKAdsLayout;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeBannerAdapter extends YKAdAdapter<YKBannerView> {

    /**
     * Replaced each time addNativeUnifiedAd runs, so only the latest loader is held.
     */
    private NativeUnifiedAD nativeUnifiedAD;
    /**
     * Filled lazily by checkAggAdListener from the layout's config manager; once it is non-null it
     * is not fetched again.
     */
    private IYKAdListener iAdListener = null;

    /**
     * The ad item currently bound to the views; it is destroyed before a newer one replaces it,
     * and again in onDestroy.
     */
    private NativeUnifiedADData adData;

    /**
     * Set once by initUi and reused for every later ad; if it is still null after initUi, the
     * layout or activity was gone and initData stops.
     */
    private View root;
    /**
     * Resized from expressViewWidth and expressViewHeight in dp only when both are positive;
     * otherwise the layout XML size is kept.
     */
    private NativeAdContainer mContainer;
    /**
     * ivBanner serves the big-image style, while flBannerAndText holds ivBanner2 and the two text
     * views for the image-plus-text style.
     */
    private ImageView ivBanner;
    private RelativeLayout flBannerAndText;
    private ImageView ivBanner2;
    private TextView tvDesc;
    private TextView tvTitle;
    /**
     * One confirm listener shared by every ad item, attached only when the banner config enables
     * download confirmation.
     */
    private final GDTDownloadConfirmListener gdtDownloadConfirmListener = new GDTDownloadConfirmListener();

    /**
     * Each early return happens before pushOnReq, so a missing layout or activity reports no
     * request at all. The SDK is initialized for the media id before the load that uses the slot
     * id starts.
     */
    @Override
    public void handle() {
        super.handle();
        YkLogUtil.d("展示优量汇Banner广告");
        YKBannerView currentLayout =  adsLayoutReference.get();
        if (currentLayout == null)
            return;
        Activity activity = currentLayout.activityReference.get();
        if (activity == null)
            return;

        YkLogUtil.d("优量汇  banner:" + ration.mapper_dsp_media_id + "\t" + ration.mapper_dsp_slot_id);
        GDTInitHelper.init(activity, ration.mapper_dsp_media_id);
        checkAggAdListener();
        pushOnReq();
        addNativeUnifiedAd(activity, ration.mapper_dsp_slot_id);
    }

    /**
     * onADLoaded does no view work itself but posts initData to the layout's handler; if the
     * layout has already been collected, the loaded list is dropped and no event is reported.
     */
    private void addNativeUnifiedAd(Context context, String adsCodeId) {
        nativeUnifiedAD = new NativeUnifiedAD(context, adsCodeId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                YKBannerView currentLayout = adsLayoutReference.get();
                if (currentLayout == null)
                    return;
                currentLayout.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        initData(context, list);
                    }
                });
            }

            @Override
            public void onNoAD(AdError adError) {
                noAD(adError);
            }
        });
        // Asks for a single item, which is why initData reads only index 0 of the list.
        nativeUnifiedAD.loadData(1);
        nativeUnifiedAD.setBrowserType(BrowserType.Inner);
        nativeUnifiedAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
    }

    private void initData(Context context, List<NativeUnifiedADData> list) {
        ADReceive();
        YKBannerView currentLayout = adsLayoutReference.get();
        initUi(currentLayout);
        // The layout or its activity went away before the views were inflated.
        if (root == null) {
            return;
        }

        // Only the first item is used, matching loadData(1). ADReceive has already been reported
        // and the views inflated before this element is checked for null. An ad bound before is
        // destroyed first.
        if (adData != null) {
            adData.destroy();
        }
        adData = list.get(0);
        if (adData == null) {
            return;
        }

        // The config manager is cast to BannerManager, and the confirmation flag is read from its
        // ixdevoAdVersion.
        if (adsLayoutReference.get() != null
                && ((BannerManager) adsLayoutReference.get().adsConfigManager).ixdevoAdVersion.isDownloadConfirm()) {
            adData.setDownloadConfirmListener(gdtDownloadConfirmListener);
        }

        String title = adData.getTitle();
        String desc = adData.getDesc();
        String iconUrl = adData.getIconUrl();
        int height = adData.getPictureHeight();
        int width = adData.getPictureWidth();
        String toString = adData.toString();
        YkLogUtil.d("优量汇广告数据 : adPatternType" + adData.getAdPatternType()
                + "\ttitle: " + title + "desc : \t" + desc +"\ticon\t" + iconUrl+"\t"+height+"\t"+width+"\t"+toString);


        //相关View的封装到list中
        List<View> clickViews = new ArrayList<>();
        List<ImageView> imageViewList = new ArrayList<>();

        // Big-image style: ivBanner is shown and is both the click target and the image target.
        // Otherwise flBannerAndText is the click target, ivBanner2 receives the picture and the
        // title and description fill the text views.
        if (YKConfig.isShowBigImageBanner()) {
            ivBanner.setVisibility(View.VISIBLE);
            flBannerAndText.setVisibility(View.GONE);

            clickViews.add(ivBanner);
            imageViewList.add(ivBanner);
        } else {
            ivBanner.setVisibility(View.GONE);
            flBannerAndText.setVisibility(View.VISIBLE);

            clickViews.add(flBannerAndText);
            imageViewList.add(ivBanner2);

            tvTitle.setText(title);
            tvDesc.setText(desc);
        }
        // The views in clickViews are the ones the SDK treats as clickable for this ad.
        adData.bindAdToView(context, mContainer, null, clickViews);
        adData.bindImageViews(imageViewList, 0);

        // An item error goes through noAD, the same path as a failed load, so both reach the base
        // class as ADError.
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                adExposed();
            }

            @Override
            public void onADClicked() {
                adClicked();
            }

            @Override
            public void onADError(AdError adError) {
                noAD(adError);
            }

            @Override
            public void onADStatusChanged() {
                adStatusChanged();
            }

        });
    }


    /**
     * Does nothing once root exists, so repeated ads reuse the same views. With attachToRoot set
     * to true, inflate returns the banner view itself, and the findViewById lookups search from
     * that parent.
     */
    private void initUi(YKBannerView currentLayout) {
        if (currentLayout == null) {
            return;
        }
        if (root == null) {
            Activity activity = currentLayout.activityReference.get();
            if (activity == null) {
                return;
            }
            root = LayoutInflater.from(activity).inflate(R.layout.layout_ykgdt_native, currentLayout, true);
            if (mContainer == null) {
                mContainer = root.findViewById(R.id.nativeAdContainer);
                if (currentLayout.expressViewWidth > 0 && currentLayout.expressViewHeight > 0) {
                    //获取容器的LayoutParams，将dp值转化为px值设置
                    ViewGroup.LayoutParams param = mContainer.getLayoutParams();
                    //设置宽度 参考设定宽度设置
                    param.width = YKUiUtil.dp2px(currentLayout.expressViewWidth);
                    //设置高度 参考设定高度设置
                    param.height = YKUiUtil.dp2px(currentLayout.expressViewHeight);
                    mContainer.setLayoutParams(param);
                }
            }

            if (ivBanner == null) {
                ivBanner = root.findViewById(R.id.ivBanner);
            }
            if (flBannerAndText == null) {
                flBannerAndText = root.findViewById(R.id.flBannerAndText);
            }
            if (ivBanner2 == null) {
                ivBanner2 = root.findViewById(R.id.ivBanner2);
            }
            if (tvDesc == null) {
                tvDesc = root.findViewById(R.id.tvDesc);
            }
            if (tvTitle == null) {
                tvTitle = root.findViewById(R.id.tvTitle);
            }

        }
    }

    private void adClicked() {
        YkLogUtil.d("优量汇banner >>>> adClicked ");
        ADClick();
    }

    /**
     * Exposure stops the layout's own countdown before presentation is reported to the base class.
     */
    private void adExposed() {
        YkLogUtil.d("优量汇banner >>>> adExposed ");

        YKAdsLayout currentLayout = adsLayoutReference.get();

        if (null != currentLayout) {
            currentLayout.stopCountDown();
        }
        ADPresenter();
    }

    /**
     * 广告状态改变时的回调
     */
    private void adStatusChanged() {
        // Only writes to the log and reports nothing to the base class; non-app ads and any status
        // value outside the listed cases get the same message.
        if (adData == null) {
            return;
        }
        if (!adData.isAppAd()) {
            YkLogUtil.d("优量汇banner广告不是app广告");
            return;
        }

        String msg = null;
        int appStatus = adData.getAppStatus();
        switch (appStatus) {
            case 0:
                msg = "优量汇banner 下载";
                break;
            case 1:
                msg = "优量汇banner 启动";
                break;
            case 2:
                msg = "优量汇banner 更新";
                break;
            case 4:
                msg = "优量汇banner 进度 ： " + adData.getProgress();
                break;
            case 8:
                msg = "优量汇banner 安装 ： ";
                break;
            case 16:
                msg = "优量汇banner 下载失败，重新下载  ";
                break;
            default:
                msg = "优量汇banner广告不是app广告";
                break;
        }
        YkLogUtil.d(msg);
    }

    /**
     * Turns the SDK error into a YKAdMessage built from its code and message and hands it to
     * ADError.
     */
    private void noAD(AdError adError) {
        String noAd = null;
        if (adError != null) {
            noAd = "优量汇banner广告加载失败: code = " + adError.getErrorCode() + " msg ="
                    + adError.getErrorMsg();
            YkLogUtil.e(noAd);
        }
        int errorCode = adError.getErrorCode();
        String errorMsg = adError.getErrorMsg();
        ADError(new YKAdMessage(errorCode, errorMsg));
    }

    /**
     * Fixed channel identifier returned for this adapter.
     */
    @Override
    protected int networkType() {
        return 151;
    }

    @Override
    public void load(YKChannelRegistryManager ykChannelRegistryManager) {
        try {
            Class.forName("com.qq.e.ads.nativ.NativeUnifiedAD");
            super.load(ykChannelRegistryManager);
        } catch (ClassNotFoundException e) {
            YkLogUtil.e("优量汇包未导入");
        }
    }

    /**
     * Returns whether a listener is available; handle ignores the result.
     */
    private boolean checkAggAdListener() {
        if (iAdListener == null) {
            YKAdsLayout currentLayout = adsLayoutReference.get();
            if (currentLayout == null)
                return false;
            iAdListener = ((IYKAdListenerManager) currentLayout.adsConfigManager).getAdListener();
            return iAdListener != null;
        }
        return true;
    }

    /**
     * Releases the bound item after the base-class teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adData != null) {
            adData.destroy();
        }
    }

    /**
     * Resumes the bound item, if any, after the base-class resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adData != null) {
            adData.resume();
        }
    }


}
