/*
 * Applies a standard list setup to a RecyclerView: a top-to-bottom linear layout with a divider
 * drawn between rows.
 */
package com.drameria.common.utils;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Common view setup.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * A vertical list with dividers between rows.
     */
    public static void setupRecyclerView(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Decorations add up, so a second call on the same view draws a second set of dividers.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }
}
