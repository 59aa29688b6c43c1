package com.drameria.common.widget.xrecyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that a paged list tells when a refresh or a further page is done. It shows no
 * header or footer of its own, so there is no spinner to stop.
 */
public class XRecyclerView extends RecyclerView {

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The list was reloaded from its first page.
     */
    public void refreshComplete() {
    }

    /**
     * The requested page arrived (or there is none).
     */
    public void loadMoreComplete() {
    }
}
