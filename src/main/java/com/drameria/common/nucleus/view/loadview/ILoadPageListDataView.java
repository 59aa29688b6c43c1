/*
 * Load-state view contract for paged lists: set or append items, end refresh and load-more
 * indicators, and report how many items are shown.
 */
package com.drameria.common.nucleus.view.loadview;

import java.util.List;

public interface ILoadPageListDataView<M> extends ILoadView{
  void stopRefresh();
  void setItems(List<M> items);
  void refreshFinished();
  void addItems(List<M> result);
  void showNoDataHint();
  void loadMoreFinished();
  int getItemCount();
}
