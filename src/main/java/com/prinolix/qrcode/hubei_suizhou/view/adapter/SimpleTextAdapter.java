/*
 * Shows a list of strings, one per item_simple_text row, and reports the text of the tapped row to
 * the listener set through setOnTextClickListener.
 */
package com.prinolix.qrcode.hubei_suizhou.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.qrcode.hubei_suizhou.R;

import java.util.List;

public class SimpleTextAdapter extends RecyclerView.Adapter<SimpleTextAdapter.TextViewHolder> {

    private List<String> textData;

    private Context context;

    /**
     * Must be set before the first tap, because the click handler calls it without a null check.
     */
    private OnTextClickListener onTextClickListener;

    public SimpleTextAdapter(Context context, List<String> textData) {
        this.context = context;
        this.textData = textData;
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor is used as it is and must not be null.
        return textData.size();
    }

    public void setOnTextClickListener(OnTextClickListener onTextClickListener) {
        this.onTextClickListener = onTextClickListener;
    }

    @Override
    public void onBindViewHolder( TextViewHolder holder, int position) {
        // Captured as final, so the click handler reports the string that was bound at this
        // position.
        final String text = textData.get(position);
        holder.tvItemText.setText(text);
        holder.tvItemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTextClickListener.onClick(text);
            }
        });
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_simple_text, parent, false);
        return new TextViewHolder(inflate);
    }


    class TextViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemText;

        public TextViewHolder(View itemView) {
            super(itemView);
            tvItemText = itemView.findViewById(R.id.tv_text);
        }
    }

    /**
     * Receives the tapped row's text rather than its position.
     */
    public interface OnTextClickListener {
        void onClick(String text);
    }
}
