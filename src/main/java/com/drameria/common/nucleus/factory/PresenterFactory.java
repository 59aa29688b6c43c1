package com.drameria.common.nucleus.factory;

import com.drameria.common.nucleus.presenter.Presenter;

/**
 * Interface for a factory, that creates {@link Presenter} objects.
 */
public interface PresenterFactory<P extends Presenter> {

    /**
     * Creates an instance of a {@link Presenter}.
     */
    P create();

}
