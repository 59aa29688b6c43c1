/*
 * Presenter for MainThermometerActivity that registers no requests. It only writes its class name
 * into the saved bundle and restores nothing beyond the base presenter.
 */
package com.mk.thermometer.main.presenter;

import android.os.Bundle;

import com.drameria.common.nucleus.presenter.RxPresenter;
import com.mk.thermometer.main.view.activity.MainThermometerActivity;

public class MainThermoeterActivityPresenter extends RxPresenter<MainThermometerActivity>
{


    /**
     * The key is the class name plus "#name", distinct from the other presenters' keys.
     */
    private static final String STATE_NAME_KEY = MainThermoeterActivityPresenter.class.getName() + "#name";

    private String savedName = MainThermoeterActivityPresenter.class.getName() ;
    @Override
    protected void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);


    }
    @Override
    protected void onSaveState(Bundle state) {
        super.onSaveState(state);
        state.putString(STATE_NAME_KEY,savedName);
    }
}
