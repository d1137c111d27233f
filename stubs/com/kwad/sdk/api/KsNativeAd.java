// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api, not the real SDK: only the members the channel
// adapters call, written from those calls. Every load reports no ad.
package com.kwad.sdk.api;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface KsNativeAd {
    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onAdShow(KsNativeAd ad);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    String getAppName();

    List<KsImage> getImageList();
}
