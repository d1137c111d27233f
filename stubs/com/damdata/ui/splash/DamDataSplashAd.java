// Stand-in for the DamData splash ad SDK (not the real SDK): it serves no ad, so loadAd() reports
// to the listener's onNext() on the main looper, as the SDK calls back.
package com.damdata.ui.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class DamDataSplashAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DamDataSplashAdListener listener;

    public DamDataSplashAd(Activity activity, FrameLayout container, ImageView holder,
                           DamDataSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener != null) listener.onNext();
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
