package com.drameria.common.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items of type M.
 */
public abstract class BaseRecyclerViewAdapter<M> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<M> items = new ArrayList<>();

    /**
     * Replaces all items; null clears the list.
     */
    public void setItems(List<M> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends items, e.g. the next page.
     */
    public void addItems(List<M> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
