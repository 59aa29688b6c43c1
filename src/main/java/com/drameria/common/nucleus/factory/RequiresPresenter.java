package com.drameria.common.nucleus.factory;

import com.drameria.common.nucleus.presenter.Presenter;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the {@link Presenter} class that is to be created for the
 * annotated view class.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface RequiresPresenter {
    /**
     * Runtime retention lets createForView read this annotation through reflection.
     */
    Class<? extends Presenter> presenterClass();
}
