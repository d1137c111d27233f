/*
 * ListView that measures itself at full content height, so it can sit inside a ScrollView without
 * an inner scroll.
 */
package com.prinolix.qrcode.hubei_suizhou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可放在ScrollView中的ListView：高度按全部内容展开
 */
public class ListViewForScrollView extends ListView {

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode uses the top two bits of a MeasureSpec, so MAX_VALUE >> 2 is the largest size
        // that fits. AT_MOST lets the list measure every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
