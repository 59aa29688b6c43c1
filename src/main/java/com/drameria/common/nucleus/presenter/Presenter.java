package com.drameria.common.nucleus.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A Presenter in the MVP pattern. A view is attached with
 * {@link #takeView(Object)} and detached with {@link #dropView()}.
 * Its state can be saved with {@link #saveState(Bundle)} and restored
 * with {@link #restoreState(Bundle)}.
 *
 */
public class Presenter<View> {

    /**
     * Observers can be added to the presenter,
     * which will be notified, when the presenter gets destroyed.
     */
    public interface OnDestroyListener {
        /**
         * Callback will be called, when the presenter gets destroyed.
         */
        void onDestroy();
    }

    /**
     * There is at most one view. It is null before takeView and after dropView.
     */
    @Nullable
    private View view;

    /**
     * The list of destroy listeners to be notified when the presenter
     * is being destroyed.
     */
    private CopyOnWriteArrayList<OnDestroyListener> destroyListeners = new CopyOnWriteArrayList<>();

    /**
     * Called by {@link #restoreState(Bundle)}.
     * Implementations must restore their state from the given bundle, which may be null,
     * which means the presenter has no previous state.
     */
    protected void onRestoreState(@Nullable Bundle savedState) {
    }

    /**
     * Called by {@link #saveState(Bundle)} to allow saving the state of the presenter.
     *
     * @param state Put your state into this {@link Bundle}.
     */
    protected void onSaveState(Bundle state) {
    }

    /**
     * Called, when the presenter is destroyed.
     */
    protected void onDestroy() {
    }

    /**
     * Called when a view is attached.
     */
    protected void onTakeView(View view) {
    }

    /**
     * Called when a view is detached.
     */
    protected void onDropView() {
    }

    /**
     * Adds an {@link OnDestroyListener}.
     *
     * @param listener A listener, that will be notified.
     */
    public void addDestroyListener(OnDestroyListener listener) {
        // A copy-on-write list lets a listener remove itself while destroy iterates, because the
        // loop walks a snapshot.
        destroyListeners.add(listener);
    }

    /**
     * Removes an {@link OnDestroyListener}.
     *
     * @param listener The listener to remove.
     */
    public void removeDestroyListener(OnDestroyListener listener) {
        // Removing a listener that is not present does nothing.
        destroyListeners.remove(listener);
    }

    /**
     * <p>
     * Returns the current attached view of the presenter,
     * which is at max one (if one is attached) or null.
     * </p>
     */
    @Nullable
    public View getView() {
        return view;
    }

    /**
     * Restores the state of the presenter from the previous incarnation.
     */
    public void restoreState(Bundle bundle) {
        onRestoreState(bundle);
    }

    /**
     * Destroys the presenter, which means to notify all destroy listeners
     * and call {@link #onDestroy()}.
     */
    public void destroy() {
        // Listeners are notified before the subclass's onDestroy runs.
        for (OnDestroyListener onDestroyListener : destroyListeners) {
            onDestroyListener.onDestroy();
        }
        onDestroy();
    }

    /**
     * Saves the state of this presenter.
     *
     * @param state The bundle to store the state.
     */
    public void saveState(Bundle state) {
        onSaveState(state);
    }

    /**
     * Attaches a view to the presenter and calls {@link #onTakeView(Object)}.
     */
    public void takeView(View view) {
        // The field is set before onTakeView so that getView returns the new view inside that
        // hook.
        this.view = view;
        onTakeView(view);
    }

    /**
     * Detaches the view from the presenter and calls {@link #onDropView()}.
     */
    public void dropView() {
        // onDropView runs while the view is still attached. The field is cleared afterwards.
        onDropView();
        view = null;
    }
}
