/*
 * Drives the device list screen. It fetches the account's devices from the server, keeps only
 * those with group value 4, and shows them, or a load error, on DeviceListActivity. It also stores
 * the chosen device's terminal guid in shared preferences and asks the server to unbind a device.
 * Each action is a restartable request: it is registered with its factory and view callbacks, then
 * started by id. onRestoreState registers the device load on every creation but starts it only
 * when there is no saved state. savedName is carried across restarts through the saved bundle.
 */
package com.mk.thermometer.main.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.drameria.common.exception.NotDataListException;
import com.drameria.common.nucleus.presenter.RxPresenter;
import com.drameria.common.rx.RESTResultTransformBoolean;
import com.drameria.common.rx.RESTResultTransformerList;
import com.drameria.common.rx.RxUtil;
import com.drameria.common.utils.SPUtil;
import com.mk.thermometer.database.AbstractDatabaseManager;
import com.mk.thermometer.main.ThermometerApplication;
import com.mk.thermometer.main.model.UserDevice;
import com.mk.thermometer.main.model.entity.Device;
import com.mk.thermometer.main.net.RestDataSoure;
import com.mk.thermometer.main.view.activity.DeviceListActivity;

import de.greenrobot.dao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

public class DeviceListPresenter  extends RxPresenter<DeviceListActivity>
{

    private static final String STATE_NAME_KEY = DeviceListPresenter.class.getName() + "#name";

    /**
     * Shared-preferences key under which selectDevice stores the chosen device's terminal guid.
     * MainPersenter declares the same string.
     */
    public static final String SP_KEY_CURRENT_DEVICE_GUID = "current_device_terminal_guid";

    /**
     * 请求加载设备列表
     */
    public static final int REQUEST_LOAD_DEVICES = 1;

    /**
     * 请求选择设备
     */
    public static final int REQUEST_SELECT_DEVICE = 2;

    /**
     * Id that removeDevice registers and starts its unbind request under.
     */
    private int REQUEST_DELETE_DEVICE = 3;



    /**
     * Defaults to the class name. It is written to the bundle in onSaveState and read back in
     * onRestoreState.
     */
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
        // Only a restored presenter has a bundle to read. A fresh one keeps the class-name
        // default.
        if (savedState != null)
        {
            savedName = savedState.getString(STATE_NAME_KEY);
        }

        // The request must be registered before the start below, since start runs the factory
        // registered under that id.
        loadDevices();

        // On a restored presenter the request is only registered here and is not started again by
        // this method.
        if (savedState == null)
        {
            start(REQUEST_LOAD_DEVICES);
        }
    }

    @Override
    public void onSaveState(@NonNull Bundle state) {
        super.onSaveState(state);
        // Uses the same key that onRestoreState reads.
        state.putString(STATE_NAME_KEY,savedName);
    }



    /**
     * 加载设备列表
     */
    public void loadDevices()
    {
        // This only registers the request. Nothing is fetched until
        // start(REQUEST_LOAD_DEVICES) is called.
        restartableLatestCache(REQUEST_LOAD_DEVICES, new Func0<Observable<List<UserDevice>>>() {
            @Override
            public Observable<List<UserDevice>> call() {
                return observable();
            }

            public Observable<List<UserDevice>> observable() {
                // The account guid is read from the application's user model each time the factory
                // runs, so the list belongs to whichever account is current at that moment.
                return RestDataSoure.getInstance().getUserDevice(
                        ThermometerApplication.getInstance().userModel.getAccountGuid())
                        .compose(RxUtil.jobToMainTransformer())
                        .compose(new RESTResultTransformerList())
                        .flatMap(new Func1<List<UserDevice>, Observable<List<UserDevice>>>()
                        {
                            @Override
                            public Observable<List<UserDevice>> call(List<UserDevice> userDevices)
                            {
                                List<UserDevice> rs = new ArrayList<UserDevice>();
                                // Keeps devices whose group value is exactly 4, in server order.
                                // For group values 4, 2, 4 the result holds the first and third
                                // devices.
                                for (UserDevice userDevice : userDevices)
                                {
                                    if (userDevice.getGroupValue() == 4){
                                        rs.add(userDevice);
                                    }


                                }
                                // An empty filtered list becomes NotDataListException, so the view
                                // gets showLoadError instead of showDevices with nothing.
                                if (rs.size() > 0) {
                                    return Observable.just(rs);
                                }
                                else {
                                    return Observable.error(new NotDataListException());
                                }
                            }
                        });
            }
        }, new Action2<DeviceListActivity, List<UserDevice>>() {
            @Override
            public void call(DeviceListActivity activity, List<UserDevice> devices) {
                activity.showDevices(devices);
            }
        }, new Action2<DeviceListActivity, Throwable>() {
            @Override
            public void call(DeviceListActivity activity, Throwable throwable) {
                activity.showLoadError(throwable);
            }
        });
    }

    /**
     * 选择设备
     * @param deviceTerminalGuid 设备guid
     */
    public void selectDevice(final String deviceTerminalGuid) {
        // The guid is written to preferences when the factory runs, and success sends true to
        // onReplaceResult. No error action is registered for this request.
        restartableFirst(REQUEST_SELECT_DEVICE,
                new Func0<Observable<Boolean>>()
                {
                    @Override
                    public Observable<Boolean> call() {
                        return observable();
                    }

                    public Observable<Boolean> observable() {
                        Observable<Boolean> rs;
                        // Any exception from the preference write becomes a new plain Exception,
                        // so the original cause is not carried to the subscriber.
                        try
                        {
                            SPUtil.saveStringSP(SP_KEY_CURRENT_DEVICE_GUID,deviceTerminalGuid);
                            rs = Observable.just(true);
                        } catch (Exception e)
                        {
                            rs = Observable.error(new Exception());
                        }
                        return rs;
                    }
                },
                new Action2<DeviceListActivity, Boolean>()
                {
                    @Override
                    public void call(DeviceListActivity activity, Boolean result)
                    {
                        activity.onReplaceResult(result);
                    }
                });
        start(REQUEST_SELECT_DEVICE);
    }



    /**
     * Unbinds the device's terminal on the server. The callback gets the same device, so the view
     * knows which entry the result belongs to; a failed request reaches it as false.
     */
    public void removeDevice(final UserDevice device)
    {
        restartableFirst(REQUEST_DELETE_DEVICE,
                new Func0<Observable<Boolean>>()
                {
                    @Override
                    public Observable<Boolean> call() {
                        return observable();
                    }

                    public Observable<Boolean> observable() {
                        // The server reply is turned into a Boolean first, then moved to the main
                        // thread. This is the reverse of the order in
                        // AddDevicePresenter.requestPersonalInfo.
                        return RestDataSoure.getInstance().unbindTerminal(device.getDeviceTerminalGuid())
                                .compose(new RESTResultTransformBoolean())
                                .compose(RxUtil.jobToMainTransformer());
                    }
                },
                new Action2<DeviceListActivity, Boolean>() {
                    @Override
                    public void call(DeviceListActivity activity, Boolean result) {
                        activity.onUnbindResult(device,result);
                    }
                },
                new Action2<DeviceListActivity, Throwable>() {
                    @Override
                    public void call(DeviceListActivity activity, Throwable throwable) {
                        activity.onUnbindResult(device,false);
                    }
                }
        );
        start(REQUEST_DELETE_DEVICE);
    }

}
