/*
 * Tests the presenter layer with PageView, which records list-view calls, in place of a screen.
 * The first test sets LoadPresenter's offset and refresh flag directly before each loadPageList,
 * then checks replacing versus appending, how each error kind is reported, and how the offset
 * steps back by 10. The other two tests drive RxPresenter restartables by id: which ones
 * restoreState starts again, and how restartableLatestCache and restartableFirst hold values until
 * a view is attached.
 */
package com.drameria.common.nucleus.presenter;

import static com.mk.thermometer.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.drameria.common.exception.NotDataListException;
import com.drameria.common.exception.RestErrorException;
import com.drameria.common.nucleus.view.loadview.ILoadPageListDataView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import rx.subjects.PublishSubject;

/** LoadPresenter's paging and RxPresenter's restartables and deliveries. */
@RunWith(RobolectricTestRunner.class)
public class PresenterRulesTest {

    /** Records what the presenter asks of its list view. */
    private static class PageView implements ILoadPageListDataView<String> {
        /**
         * Mirrors the list the presenter believes is shown.
         */
        final List<String> items = new ArrayList<>();
        /**
         * Records each view method called, in order.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void stopRefresh() { calls.add("stopRefresh"); }
        @Override public void setItems(List<String> list) { items.clear(); items.addAll(list); }
        @Override public void refreshFinished() { calls.add("refreshFinished"); }
        @Override public void addItems(List<String> list) { items.addAll(list); }
        @Override public void showNoDataHint() { calls.add("noDataHint"); }
        @Override public void loadMoreFinished() { calls.add("loadMoreFinished"); }
        @Override public int getItemCount() { return items.size(); }
        @Override public void showMessage(String msg) { calls.add("message " + msg); }
        @Override public void showError() { calls.add("error"); }
        @Override public void showContent() { calls.add("content"); }
        @Override public void showLoading() { calls.add("loading"); }
        @Override public void showEmptyView() { calls.add("empty"); }
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
    }

    private final LoadPresenter pages = new LoadPresenter();
    private final PageView view = new PageView();

    /**
     * Clears the call log so that each assertion sees only this load's calls, and writes the
     * paging fields directly instead of going through refresh or load-more.
     */
    private void load(int offset, boolean refresh, Observable<List<String>> page) {
        view.calls.clear();
        pages.offset = offset;
        pages.isRefresh = refresh;
        pages.loadPageList(page);
    }

    @Test
    public void pagesReplaceAppendAndStepBackOnFailure() {
        pages.takeView(view);
        view.items.add("old");
        // A refresh at offset 0 replaces the preset "old" item with a and b.
        load(0, true, Observable.just(Arrays.asList("a", "b")));
        waitFor(() -> view.calls.contains("stopRefresh"));
        // A non-refresh load at offset 10 appends, giving a, b, c.
        load(10, false, Observable.just(Arrays.asList("c")));
        waitFor(() -> view.calls.contains("refreshFinished"));
        assertEquals(Arrays.asList("a", "b", "c"), view.items);

        // A list error with total 5 at offset 20 steps the offset back to 10 and makes no view
        // call. The same error with total 3 also calls loadMoreFinished.
        load(20, false, Observable.<List<String>>error(new NotDataListException("", 5)));
        waitFor(() -> pages.offset == 10);
        assertTrue(view.calls.isEmpty());
        load(20, false, Observable.<List<String>>error(new NotDataListException("", 3)));
        waitFor(() -> pages.offset == 10);
        assertEquals(Arrays.asList("loadMoreFinished"), view.calls);
        // A REST error steps back the same way and passes its message to showMessage.
        load(20, false, Observable.<List<String>>error(new RestErrorException("busy")));
        waitFor(() -> pages.offset == 10);
        assertEquals(Arrays.asList("message busy"), view.calls);

        // A failed refresh at offset 0 steps down to -10, only shows loading, and leaves the three
        // items in place.
        load(0, true, Observable.<List<String>>error(new NotDataListException("", 0)));
        waitFor(() -> pages.offset == -10);
        assertEquals(Arrays.asList("loading"), view.calls);
        assertEquals(3, view.items.size());
    }

    @Test
    public void aRunningRestartableStartsAgainAfterRestoreAndAFinishedOneDoesNot() {
        RxPresenter<String> first = new RxPresenter<>();
        first.takeView("v");
        // Registering a restartable does not start it, so id 1 reports stopped until start.
        first.restartableLatestCache(1, Observable::never, (v, x) -> { });
        first.restartableFirst(2, () -> Observable.just("once"), (v, x) -> { });
        assertTrue(first.isStopped(1));
        first.start(1);
        first.start(2);
        assertFalse(first.isStopped(1));
        // Observable.just completes after one value, so the first-style restartable 2 is stopped
        // right after start.
        assertTrue(first.isStopped(2));
        int[] rerun = new int[1];
        // Registering id 2 again replaces its factory; the next start calls the new factory
        // exactly once.
        first.restartableFirst(2, () -> {
            rerun[0]++;
            return Observable.just("next");
        }, (v, x) -> { });
        first.start(2);
        assertEquals(1, rerun[0]);
        Bundle state = new Bundle();
        // The saved state reflects that 1 is running and 2 has finished.
        first.saveState(state);

        RxPresenter<String> second = new RxPresenter<>();
        second.restoreState(state);
        int[] made = new int[2];
        // On the restored presenter, registering id 1 starts it immediately, so made[0] becomes 1;
        // id 2 was finished and its factory is never called.
        second.restartableLatestCache(1, () -> {
            made[0]++;
            return Observable.never();
        }, (v, x) -> { });
        second.restartableFirst(2, () -> {
            made[1]++;
            return Observable.just("again");
        }, (v, x) -> { });
        assertEquals(1, made[0]);
        assertEquals(0, made[1]);
        assertFalse(second.isStopped(1));
        second.stop(1);
        assertTrue(second.isStopped(1));
    }

    @Test
    public void latestCacheWaitsForAViewAndFirstDeliversOnce() {
        RxPresenter<String> presenter = new RxPresenter<>();
        List<String> got = new ArrayList<>();
        PublishSubject<Integer> latest = PublishSubject.create();
        // Values wait for a view. 1 is held until A is attached, 2 goes straight to A, and 3,
        // which arrives after dropView, is held and delivered to B, giving A1, A2, B3.
        presenter.restartableLatestCache(1, () -> latest, (v, n) -> got.add(v + n));
        presenter.start(1);
        latest.onNext(1);
        assertTrue(got.isEmpty());
        presenter.takeView("A");
        latest.onNext(2);
        presenter.dropView();
        latest.onNext(3);
        presenter.takeView("B");
        assertEquals(Arrays.asList("A1", "A2", "B3"), got);

        got.clear();
        presenter.stop(1);
        presenter.dropView();
        PublishSubject<Integer> once = PublishSubject.create();
        // Of the values 5 and 6 emitted before any view, only 5 reaches C. It is not delivered
        // again to D, and the restartable ends stopped.
        presenter.restartableFirst(2, () -> once, (v, n) -> got.add(v + n));
        presenter.start(2);
        once.onNext(5);
        once.onNext(6);
        presenter.takeView("C");
        presenter.dropView();
        presenter.takeView("D");
        assertEquals(Arrays.asList("C5"), got);
        assertTrue(presenter.isStopped(2));
    }
}
