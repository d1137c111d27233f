/*
 * Relative layout that takes over a tap's release when it lands outside both a visible child
 * tagged startThird and a visible child tagged skipView. Only ACTION_UP can be intercepted, so
 * children track the gesture until release; setIsInterceptor(false) switches interception off.
 */
package com.seldeno.sdk.core.ykview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class CustomTouchEventRelativeLayout extends RelativeLayout {

    private boolean shouldInterceptTouchEvent = true;

    public CustomTouchEventRelativeLayout(Context context) {
        super(context);
    }

    public CustomTouchEventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTouchEventRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Searches direct children only and returns the first visible match, or null.
     */
    private View findSkipView() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if ("skipView".equals(child.getTag()) && View.VISIBLE == child.getVisibility()) {
                return child;
            }
        }
        return null;
    }

    private View findStartThirdView() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if ("startThird".equals(child.getTag()) && View.VISIBLE == child.getVisibility()) {
                return child;
            }
        }
        return null;
    }


    private boolean isCanInterceptTouchEvent(MotionEvent ev) {
        if (!shouldInterceptTouchEvent) {
            return false;
        }

        View viewStart = findStartThirdView();
        if (null == viewStart) {
            return false;
        }

        int x1 = (int) ev.getX();
        int y1 = (int) ev.getY();

        // Child bounds and the event's x and y share this layout's coordinate space, so they
        // compare directly.
        Rect startRect = new Rect(viewStart.getLeft(), viewStart.getTop(), viewStart.getRight(), viewStart.getBottom());

        //触点在“startThird”view或跳过按钮内时不拦截；没有可见的跳过按钮时也不拦截
        View viewSkip = findSkipView();
        // Defaulting to true means there is no interception when no skip view is visible.
        boolean clickSkip = true;
        if (null != viewSkip) {
            Rect skipRect = new Rect(viewSkip.getLeft(), viewSkip.getTop(), viewSkip.getRight(), viewSkip.getBottom());
            clickSkip = skipRect.contains(x1, y1);
        }

        // A tap inside startThird or inside the skip view returns false; only a tap outside both
        // returns true.
        return !startRect.contains(x1, y1) && !clickSkip;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // Returning true on release sends ACTION_CANCEL instead of UP to the child that
                // had the touch, so its click does not fire.
                if (isCanInterceptTouchEvent(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }


    public void setIsInterceptor(boolean isInterceptor) {
        this.shouldInterceptTouchEvent = isInterceptor;
    }

}
