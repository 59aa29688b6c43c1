/*
 * Implements the paged-list view contract by forwarding calls to an adapter, an optional
 * SwipeRefreshLayout, a RecyclerView and an optional LoadingLayout. Item calls go to the adapter.
 * Refresh and load-more completion stop the swipe spinner and, when the RecyclerView is an
 * XRecyclerView, end its own header or footer indicator. The four page states map onto
 * LoadingLayout statuses. Those calls do nothing when the object was built with the constructor
 * that takes no LoadingLayout. Messages are shown as toasts through ToastUtil.
 */
package com.drameria.common.nucleus.view.loadview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.drameria.common.adapter.BaseRecyclerViewAdapter;
import com.drameria.common.utils.ToastUtil;
import com.drameria.common.widget.LoadingLayout;
import com.drameria.common.widget.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 加载页面列表数据的view
 */

public class LoadPageListDataView<M> implements ILoadPageListDataView<M> {

  SwipeRefreshLayout refreshLayout;
  RecyclerView recyclerView;
  BaseRecyclerViewAdapter<M> adapter;
  Context context;
  /**
   * Stays null with the four-argument constructor, which turns showError, showContent, showLoading
   * and showEmptyView into no-ops.
   */
  LoadingLayout loadingLayout;

  public LoadPageListDataView(Context context, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView,
      BaseRecyclerViewAdapter<M> adapter) {
    this.context = context;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.adapter = adapter;
  }

  public LoadPageListDataView(Context context, LoadingLayout loadingLayout, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView,
                              BaseRecyclerViewAdapter<M> adapter) {
    this.context = context;
    this.loadingLayout = loadingLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.adapter = adapter;
  }

  @Override public void setItems(List<M> items) {
    if (adapter != null) {
      adapter.setItems(items);
    }
  }

  @Override public void addItems(List<M> items) {
    if (adapter != null) {
      adapter.addItems(items);
    }
  }

  @Override public void stopRefresh() {
    if (refreshLayout != null) refreshLayout.setRefreshing(false);
  }

  @Override public void refreshFinished() {
    //刷新完成，不显示load
    if (recyclerView instanceof XRecyclerView) {
      XRecyclerView xRecyclerView = (XRecyclerView) recyclerView;
      xRecyclerView.refreshComplete();
      if (refreshLayout != null) refreshLayout.setRefreshing(false);
    }
  }

  @Override public void showNoDataHint() {
    // Stops the spinner first so a refresh that returned nothing does not keep spinning behind the
    // toast.
    if (refreshLayout != null) refreshLayout.setRefreshing(false);
    ToastUtil.show("暂无数据");
  }

  /**
   * 加载更多完成
   */
  @Override public void loadMoreFinished() {
    if (recyclerView instanceof XRecyclerView) {
      XRecyclerView xRecyclerView = (XRecyclerView) recyclerView;
      xRecyclerView.loadMoreComplete();
      if (refreshLayout != null) refreshLayout.setRefreshing(false);
    }
  }

  @Override public int getItemCount() {
    // Requires a non-null adapter; the item setters above check for null, but this call uses it
    // directly.
    return adapter.getItemCount();
  }

  @Override public void showError() {
    if (loadingLayout != null) loadingLayout.setStatus(LoadingLayout.STATUS_ERROR);
  }

  @Override public void showContent() {
    if (loadingLayout != null) loadingLayout.setStatus(LoadingLayout.STATUS_CONTENT);
  }

  @Override public void showLoading() {
    if (loadingLayout != null) loadingLayout.setStatus(LoadingLayout.STATUS_LOADING);
  }

  @Override public void showEmptyView() {
    if (loadingLayout != null) loadingLayout.setStatus(LoadingLayout.STATUS_EMPTY);
  }

  @Override public void showMessage(String msg) {
    ToastUtil.show(msg);
  }

  @Override public Context getContext() {
    return context;
  }
}
