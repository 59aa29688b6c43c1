/*
 * Empty presenter bound to ActivateDevcieActivity; all behaviour comes from the base RxPresenter.
 */
package com.mk.thermometer.main.presenter;

import com.drameria.common.nucleus.presenter.RxPresenter;
import com.mk.thermometer.main.view.activity.ActivateDevcieActivity;

public class ActivateDevicePresenter extends RxPresenter<ActivateDevcieActivity>
{
}
