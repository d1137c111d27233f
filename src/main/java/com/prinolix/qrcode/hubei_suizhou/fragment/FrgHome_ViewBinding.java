/*
 * Connects FrgHome's mRecyclerView field to the R.id.mRecyclerView view when constructed, and sets
 * it back to null on unbind.
 */
package com.prinolix.qrcode.hubei_suizhou.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.qrcode.hubei_suizhou.R;

public class FrgHome_ViewBinding implements Unbinder {
    private FrgHome target;

    @UiThread
    public FrgHome_ViewBinding(FrgHome target, View source) {
        this.target = target;

        // Throws IllegalStateException if the layout lacks that id or the view is not a
        // RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FrgHome target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
