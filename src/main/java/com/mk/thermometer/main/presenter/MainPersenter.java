/*
 * Loads the signed-in account's devices for MainActivity. It fetches them from the server and
 * keeps only those whose group value is 4. The list goes to setDevices, or the error goes to
 * showError when the call fails or no device is left. The load is registered and started by
 * loadUserDevices, which onRestoreState calls on every creation. savedName round-trips through the
 * saved bundle under STATE_NAME_KEY.
 */
package com.mk.thermometer.main.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.drameria.common.exception.NotDataListException;
import com.drameria.common.nucleus.presenter.RxPresenter;
import com.drameria.common.rx.RESTResultTransformerList;
import com.drameria.common.rx.RxUtil;
import com.mk.thermometer.database.AbstractDatabaseManager;
import com.mk.thermometer.main.ThermometerApplication;
import com.mk.thermometer.main.model.UserDevice;
import com.mk.thermometer.main.model.entity.Device;
import com.mk.thermometer.main.net.RestDataSoure;
import com.mk.thermometer.main.view.activity.MainActivity;

import de.greenrobot.dao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

public class MainPersenter extends RxPresenter<MainActivity>
{


    private static final String STATE_NAME_KEY =DeviceListPresenter.class.getName()+"#name";

    /**
     * Holds the same string as DeviceListPresenter.SP_KEY_CURRENT_DEVICE_GUID, the key under which
     * selectDevice writes the chosen guid.
     */
    public static final String SP_KEY_CURRENT_DEVICE_GUID = "current_device_terminal_guid";


    /** 请求加载设备列表 */
    public static final int REQUEST_LOAD_DEVICES = 1;



    /** 请求选择设备 */
    public static final int REQUEST_SELECT_DEVICE = 2;

    private int requestCode = 3;

    private String savedName = DeviceListPresenter.class.getName();

    private AbstractDatabaseManager<Device, Long> deviceManager = new AbstractDatabaseManager<Device, Long>() {
        @Override
        public AbstractDao<Device, Long> getAbstractDao() {
            return daoSession.getDeviceDao();
        }
    };


    @Override
    protected void onRestoreState(Bundle savedState)
    {
        super.onRestoreState(savedState);
        // A fresh presenter has no bundle and keeps the default savedName.
        if(savedState != null)
        {
            savedName = savedState.getString(STATE_NAME_KEY);
        }

        // Unlike DeviceListPresenter, this starts the load on every creation, restored or fresh,
        // because loadUserDevices also calls start.
        loadUserDevices();

    }



    /**
     * 加载用户设备
     */
    public void loadUserDevices()
    {
        // Registered with restartableFirst, whereas DeviceListPresenter registers the same server
        // request with restartableLatestCache.
        restartableFirst(REQUEST_LOAD_DEVICES,
                new Func0<Observable<List<UserDevice>>>() {
                    @Override
                    public Observable<List<UserDevice>> call() {
                        return observable();
                    }

                    public Observable<List<UserDevice>> observable() {
                        // The account guid is read from the application's user model each time the
                        // factory runs.
                        return RestDataSoure.getInstance().getUserDevice(
                                ThermometerApplication.getInstance().userModel.getAccountGuid())
                                .compose(RxUtil.jobToMainTransformer())
                                .compose(new RESTResultTransformerList())
                                .flatMap(new Func1<List<UserDevice>, Observable<List<UserDevice>>>() {
                                    @Override
                                    public Observable<List<UserDevice>> call(List<UserDevice> userDevices)
                                    {
                                        List<UserDevice> rs = new ArrayList<UserDevice>();
                                        // Server order is kept. With group values 2, 4, 4 the list
                                        // holds the second and third devices.
                                        for (UserDevice userDevice : userDevices)
                                        {

                                            if (userDevice.getGroupValue() == 4)
                                            {
                                                rs.add(userDevice);
                                            }
                                        }
                                        // An empty result is treated as an error, so an account
                                        // with no matching device reaches showError, not
                                        // setDevices.
                                        if (rs.size() > 0)
                                        {
                                            return Observable.just(rs);
                                        } else
                                        {
                                            return Observable.error(new NotDataListException());
                                        }
                                    }
                                });
                    }
                },
                new Action2<MainActivity, List<UserDevice>>() {
                    @Override
                    public void call(MainActivity mainActivity, List<UserDevice> userDevices) {

                        mainActivity.setDevices(userDevices);
                    }
                },
                new Action2<MainActivity, Throwable>() {
                    @Override
                    public void call(MainActivity mainActivity, Throwable throwable) {

                        mainActivity.showError(throwable);
                    }
                }
        );
        start(REQUEST_LOAD_DEVICES);
    }




    @Override
    public void onSaveState(@NonNull Bundle state) {
        super.onSaveState(state);
        // Uses the same key that onRestoreState reads.
        state.putString(STATE_NAME_KEY,savedName);
    }
}
