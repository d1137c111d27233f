/*
 * Holds the image, title and info views of one news row and makes the whole row clickable. Each
 * tap goes to the listener given at construction, together with the row's current adapter
 * position; a null listener means taps are ignored.
 */
package com.prinolix.qrcode.hubei_suizhou.view.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.qrcode.hubei_suizhou.R;

/**
 * 新闻列表项：图片、标题、简介，点击回调MyItemClickListener
 */
public class TrueNewsRlHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView iv_news;
    public TextView tv_news_title;
    public TextView tv_news_info;
    private final MyItemClickListener listener;

    public TrueNewsRlHolder(View itemView, MyItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        iv_news = itemView.findViewById(R.id.iv_news);
        tv_news_title = itemView.findViewById(R.id.tv_news_title);
        tv_news_info = itemView.findViewById(R.id.tv_news_info);
        // The row itself takes the click, so onClick receives the row view rather than a child
        // view.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is no longer
            // bound to an item, so a listener that indexes a list with it can get -1.
            listener.onItemClick(view, getAdapterPosition());
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
