// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder (not served here).
package com.chad.library.adapter.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    BaseQuickAdapter<?, ?> adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    public <V extends View> V getView(int id) {
        return itemView.findViewById(id);
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        this.<TextView>getView(id).setText(text);
        return this;
    }

    public BaseViewHolder setImageResource(int id, int resId) {
        this.<ImageView>getView(id).setImageResource(resId);
        return this;
    }

    /** Child clicks on these views go to the adapter's OnItemChildClickListener. */
    public BaseViewHolder addOnClickListener(int... ids) {
        for (int id : ids) {
            getView(id).setOnClickListener(v -> {
                // As in the adapter, no header offset is taken off this position.
                int position = getLayoutPosition();
                if (position != RecyclerView.NO_POSITION && adapter.onItemChildClickListener != null) {
                    adapter.onItemChildClickListener.onItemChildClick(adapter, v, position);
                }
            });
        }
        return this;
    }
}
