// Stand-in for the XBanner library (not the real library): a FrameLayout that inflates the item
// layout once per model, lets the item loader fill each view, and shows one item at a time; a tap
// shows the next one. Keeps the names the app calls (q = set item loader, u = set layout and data).
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class XBanner extends FrameLayout {

    /** Fills the inflated item view for one model. */
    public interface d_2 {
        void a(XBanner banner, Object model, View view, int position);
    }

    private d_2 loader;
    private int current;

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> show(current + 1));
    }

    public void q(d_2 loader) {
        this.loader = loader;
    }

    public void u(int layoutId, List<?> models) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < models.size(); i++) {
            View view = inflater.inflate(layoutId, this, false);
            addView(view);
            if (loader != null) loader.a(this, models.get(i), view, i);
        }
        show(0);
    }

    private void show(int position) {
        int count = getChildCount();
        if (count == 0) return;
        current = position % count;
        for (int i = 0; i < count; i++) {
            getChildAt(i).setVisibility(i == current ? VISIBLE : GONE);
        }
    }
}
