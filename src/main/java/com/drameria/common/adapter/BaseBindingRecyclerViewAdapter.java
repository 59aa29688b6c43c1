package com.drameria.common.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.drameria.common.BR;

import java.util.List;

/**
 * Adapter whose rows all use one data-bound layout. Each row's binding gets the item as
 * "model", the handler given to setItemEventHandler as "itemEventHandler" and its view holder
 * as "viewHolder".
 */
public class BaseBindingRecyclerViewAdapter<M, B extends ViewDataBinding> extends BaseRecyclerViewAdapter<M> {

    private final int layoutId;
    private Object itemEventHandler;

    public BaseBindingRecyclerViewAdapter(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    public void setItemEventHandler(Object itemEventHandler) {
        this.itemEventHandler = itemEventHandler;
        notifyDataSetChanged();
    }

    /**
     * Same as setItems.
     */
    public void setData(List<M> data) {
        setItems(data);
    }

    /**
     * The adapter's own list of items.
     */
    public List<M> getData() {
        return items;
    }

    /**
     * Rebinds every row, e.g. after the handler's state changed.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void removeItem(M item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        B binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewDataBinding binding = ((BindingViewHolder<?>) holder).binding;
        binding.setVariable(BR.model, items.get(position));
        binding.setVariable(BR.itemEventHandler, itemEventHandler);
        binding.setVariable(BR.viewHolder, holder);
        binding.executePendingBindings();
    }

    /**
     * Holds the binding of one row.
     */
    public static class BindingViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {

        public final B binding;

        public BindingViewHolder(B binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
