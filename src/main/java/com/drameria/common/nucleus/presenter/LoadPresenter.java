/*
 * Gives presenters a shared way to load one model or one page of a list and pass the result to a
 * loading view. loadModel and loadPageList register a latest-cache restartable under a fixed id,
 * pass the observable through RxUtil's job-to-main transformer, and start it at once, which
 * cancels any earlier load with that id. The default actions read the protected offset, pageSize
 * and isRefresh fields when a result is delivered, so subclasses keep them current. List errors
 * also move offset back by one page.
 */
package com.drameria.common.nucleus.presenter;

import com.drameria.common.exception.ErrorMessageFactory;
import com.drameria.common.exception.NotDataListException;
import com.drameria.common.exception.NotFoundDataException;
import com.drameria.common.nucleus.view.loadview.ILoadDataView;
import com.drameria.common.nucleus.view.loadview.ILoadPageListDataView;
import com.drameria.common.rx.RxUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func0;

/**
 * 统一处理Model/List加载逻辑
 *
 */
public class LoadPresenter extends RxPresenter {

    /**
     * 加载model的id
     */
    private static final int MODEL_LOAD_ID = 0;
    /**
     * 加载ListData的id
     */
    private static final int LIST_LOAD_ID = 1;

    protected int offset = 0;
    protected int pageSize = 10;
    protected boolean isRefresh = true;

    /**
     * 加载模板，两个参数，第一个View(继承ILoadDataView)，第二个modelData数据类型
     *
     * @param observable
     * @param <View>
     * @param <Model>
     */
    public <View extends ILoadDataView<Model>, Model> void loadModel(final Observable<Model> observable) {

        restartableLatestCache(MODEL_LOAD_ID, new Func0<Observable<Model>>() {

            @Override
            public Observable<Model> call() {
                return observable.compose(RxUtil.<Model>jobToMainTransformer());
            }
        }, new DefaultModelAction2<View, Model>(), new DefaultModelErrorAction2<View>());

        start(MODEL_LOAD_ID);
    }

    /**
     * offset is read when a result arrives, not when the load began.
     */
    protected boolean isFirstPage() {
        return offset == 0;
    }

    /**
     * True when the view already holds at least total items: total 30 with 30 items is true, with
     * 20 items false.
     */
    private boolean hasReachedTotal(int total, int itemCount) {
        return total <= itemCount || total == itemCount;
    }

    public <View extends ILoadPageListDataView<Model>, Model> void loadPageList(final Observable<List<Model>> observable) {

        restartableLatestCache(LIST_LOAD_ID, new Func0<Observable<List<Model>>>() {
            @Override
            public Observable<List<Model>> call() {
                return observable.compose(RxUtil.<List<Model>>jobToMainTransformer());
            }
        }, new DefaultListAction2<View, Model>(), new DefaultListErrorAction2<View>());

        start(LIST_LOAD_ID);
    }

    private class DefaultListAction2<View extends ILoadPageListDataView<Model>, Model> implements Action2<View, List<Model>> {
        @Override
        public void call(View v, List<Model> modelData) {
            // Offset 0 replaces the list and ends pull-to-refresh; later pages append and end
            // load-more.
            if (isFirstPage()) {
                v.setItems(modelData);
                v.stopRefresh();
            } else {
                v.addItems(modelData);
                v.refreshFinished();
            }
        }
    }

    private class DefaultListErrorAction2<View extends ILoadPageListDataView> implements Action2<View, Throwable> {
        @Override
        public void call(View v, Throwable throwable) {
            // Steps offset back one page: 20 with pageSize 10 becomes 10, so a caller that
            // advances by pageSize again asks for the failed page.
            offset -= pageSize;
            // On refresh, an empty-list error keeps the loading view. Any other error shows the
            // empty view plus a message built from the exception.
            if (isRefresh) {
                if (throwable instanceof NotDataListException) {
                    v.showLoading();
                } else {
                    v.showEmptyView();
                    v.showMessage(ErrorMessageFactory.create(v.getContext(), (Exception) throwable));
                }
            } else {
                // On load-more, an empty page ends paging only once the view holds the reported
                // total; otherwise nothing is shown.
                if (throwable instanceof NotDataListException) {
                    NotDataListException e = (NotDataListException) throwable;
                    if (hasReachedTotal(e.getTotal(), v.getItemCount())) {
                        v.loadMoreFinished();
                    }
                } else if (throwable instanceof NotFoundDataException) {
                    v.showNoDataHint();
                } else {
                    v.showMessage(ErrorMessageFactory.create(v.getContext(), (Exception) throwable));
                }
            }
        }
    }

    private class DefaultModelErrorAction2<View extends ILoadDataView> implements Action2<View, Throwable> {
        @Override
        public void call(View v, Throwable throwable) {
            // Errors are ignored unless isRefresh is set; only refresh loads change the view.
            if (isRefresh) {
                if (throwable instanceof NotFoundDataException) {
                    v.showLoading();
                } else {
                    v.showEmptyView();
                    v.showMessage(ErrorMessageFactory.create(v.getContext(), (Exception) throwable));
                }
            }
        }
    }

    private class DefaultModelAction2<View extends ILoadDataView<Model>, Model> implements Action2<View, Model> {
        @Override
        public void call(View v, Model model) {
            v.setData(model);
            v.showContent();
        }
    }


}
