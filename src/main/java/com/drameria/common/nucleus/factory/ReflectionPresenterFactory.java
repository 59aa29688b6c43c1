package com.drameria.common.nucleus.factory;

import android.support.annotation.Nullable;

import com.drameria.common.nucleus.presenter.Presenter;

/**
 * The default implementation for a {@link PresenterFactory} creates
 * the {@link Presenter} by calling its default constructor.
 */
public class ReflectionPresenterFactory<P extends Presenter> implements PresenterFactory<P> {

    /**
     * Instantiates a {@link PresenterFactory} for a {@link Presenter},
     * that needs to be injected into the given class.
     */
    @Nullable
    public static <P extends Presenter> ReflectionPresenterFactory<P> createForView(Class<?> clazz) {
        // Because RequiresPresenter is @Inherited, subclasses of an annotated view are found too.
        // The result is null when no class in the chain carries the annotation.
        RequiresPresenter requiresPresenter = clazz.getAnnotation(RequiresPresenter.class);
        // Unchecked cast: P is not verified at runtime.
        Class<P> presenterClass = requiresPresenter == null ? null : (Class<P>) requiresPresenter.presenterClass();
        return presenterClass == null ? null : new ReflectionPresenterFactory<>(presenterClass);
    }

    private Class<P> presenterClass;

    /**
     * Creates a factory, that creates instances of the given class.
     */
    public ReflectionPresenterFactory(Class<P> presenterClass) {
        this.presenterClass = presenterClass;
    }

    /**
     * Instantiates the {@link Presenter} by calling the class
     * constructor from the given class in the constructor.
     */
    @Override
    public P create() {
        try {
            // Needs an accessible no-argument constructor. Any Exception, including one thrown by
            // that constructor, is rethrown wrapped in a RuntimeException.
            return presenterClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
