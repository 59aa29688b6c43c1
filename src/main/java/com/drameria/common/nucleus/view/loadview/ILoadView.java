/*
 * Contract a loader uses to show a message, an error, content, loading or empty state, and to
 * supply a Context.
 */
package com.drameria.common.nucleus.view.loadview;

import android.content.Context;

public interface ILoadView {
  void showMessage(String msg);

  void showError();

  void showContent();

  void showLoading();

  void showEmptyView();

  Context getContext();
}
