/*
 * A Scroller that ignores any duration passed in and runs every scroll over the fixed duration
 * given to its constructor, so page changes always animate at the same speed.
 */
package com.seldeno.sdk.core.ykview.banner;

import android.content.Context;
import android.widget.Scroller;

public class BGABannerScroller extends Scroller {
    private int mDuration = 1000;

    public BGABannerScroller(Context context, int duration) {
        super(context);
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

}
