/*
 * Load-state view contract that also receives one loaded result through setData.
 */
package com.drameria.common.nucleus.view.loadview;

public interface ILoadDataView<D> extends ILoadView {
  void setData(D d);
}
