/*
 * Binds a list of TrueNewsBean items to TrueNewsRlHolder rows inflated from item_true_news,
 * filling the title, the info text and an image loaded through Picasso. The data list and the
 * click listener come in through setters. The listener is handed to each holder when the holder is
 * created, and the holder reports taps with its adapter position.
 */
package com.prinolix.qrcode.hubei_suizhou.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.toolbean.TrueNewsBean;
import com.prinolix.qrcode.hubei_suizhou.view.adapter.holder.TrueNewsRlHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 首页新闻列表适配器
 */
public class TrueNewsRlAdapter extends RecyclerView.Adapter<TrueNewsRlHolder> {
    private final Context context;
    /**
     * Starts empty, so getItemCount returns 0 until setNewsList supplies data.
     */
    private ArrayList<TrueNewsBean> newsList = new ArrayList<>();
    private TrueNewsRlHolder.MyItemClickListener itemClickListener;

    public TrueNewsRlAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only the reference is replaced and nothing here notifies the adapter, so rows change only
     * after the caller notifies it. Every bind and count reads this list, so it must not be null.
     */
    public void setNewsList(ArrayList<TrueNewsBean> newsList) {
        this.newsList = newsList;
    }

    /**
     * Read only in onCreateViewHolder, so holders created before this call keep the listener they
     * were built with.
     */
    public void setItemClickListener(TrueNewsRlHolder.MyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public TrueNewsRlHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TrueNewsRlHolder(LayoutInflater.from(context).inflate(R.layout.item_true_news, parent, false), itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull TrueNewsRlHolder holder, int position) {
        TrueNewsBean news = newsList.get(position);
        holder.tv_news_title.setText(news.getTitle());
        holder.tv_news_info.setText(news.getInfo());
        // TextUtils.isEmpty treats null and "" alike, and both get the default drawable without
        // any Picasso request.
        if (TextUtils.isEmpty(news.getImg())) {
            holder.iv_news.setImageResource(R.drawable.frg_home_newsdefault);
        } else {
            // The default drawable shows while loading and on failure; RGB_565 stores 2 bytes per
            // pixel instead of 4.
            Picasso.with(context).load(news.getImg())
                    .placeholder(R.drawable.frg_home_newsdefault)
                    .error(R.drawable.frg_home_newsdefault)
                    .config(Bitmap.Config.RGB_565).into(holder.iv_news);
        }
    }

    @Override
    public long getItemId(int position) {
        String id = newsList.get(position).getContentid();
        // An item without a contentid falls back to its position; two different contentid strings
        // with equal hashCodes yield the same id.
        return id == null ? position : id.hashCode();
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }
}
