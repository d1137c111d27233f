/*
 * Generic RecyclerView adapter in which every row inflates the same layout. Subclasses fill each
 * row in convert, which receives the holder, the item and its position. A null list is replaced by
 * an empty one in both the constructor and setNewData. This means getItemCount and
 * onBindViewHolder never see null.
 */
package com.prinolix.qrcode.hubei_suizhou.parent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器，子类在convert中填充每一项
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.BindingViewHolder> {
    private final int layoutResId;
    /**
     * Holds the caller's list reference, not a copy, so changes to that list show after a notify
     * call.
     */
    private List<T> data;

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public abstract void convert(BindingViewHolder helper, T item, int position);

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        // Refreshes the whole list, because the old and new data are not compared.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindingViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Thin holder whose helpers look views up inside itemView and return the holder so calls can
     * be chained.
     */
    public static class BindingViewHolder extends RecyclerView.ViewHolder {
        public BindingViewHolder(View itemView) {
            super(itemView);
        }

        public BindingViewHolder setImageResource(int viewId, int resId) {
            ((ImageView) itemView.findViewById(viewId)).setImageResource(resId);
            return this;
        }
    }
}
