/*
 * Runs the add-device screen's work as restartable requests whose results go to AddDeviceActivity.
 * addDevice stores a device and its setting in the local greenDAO database, and marks the device
 * selected when the Device table is empty. submitPersonalInfo instead sends a person's details to
 * the server to bind a terminal. Both report through the view's onSaveSuccess and onSaveError.
 * loadDeviceTypes builds localized type names from the view's string resources. Each public method
 * first registers its request under an id with a factory and view callbacks, then starts that id,
 * so registration always comes before start.
 */
package com.mk.thermometer.main.presenter;

import android.os.Bundle;

import com.drameria.common.nucleus.presenter.RxPresenter;
import com.drameria.common.rx.RESTResultTransformBoolean;
import com.drameria.common.rx.RxUtil;
import com.mk.thermometer.R;
import com.mk.thermometer.database.AbstractDatabaseManager;
import com.mk.thermometer.main.model.DeviceType;
import com.mk.thermometer.main.model.entity.Device;
import com.mk.thermometer.main.model.entity.DeviceSetting;
import com.mk.thermometer.main.net.RestDataSoure;
import com.mk.thermometer.main.view.activity.AddDeviceActivity;

import de.greenrobot.dao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

public class AddDevicePresenter extends RxPresenter<AddDeviceActivity> {

    private static final int REQUEST_ADD_DEVICE         = 1;
    private static final int REQUEST_LOAD_DEVICE_TYPES  = 2;

    private static final String STATE_NAME_KEY = AddDevicePresenter.class.getName() + "#name";

    /**
     * Access to the local Device table. The anonymous subclass only supplies the greenDAO DAO,
     * taken from daoSession.
     */
    private AbstractDatabaseManager<Device, Long> deviceManager = new AbstractDatabaseManager<Device, Long>() {
        @Override
        public AbstractDao<Device, Long> getAbstractDao() {
            return daoSession.getDeviceDao();
        }
    };

    /**
     * Access to the local DeviceSetting table, used by addDevice to insert the device's own
     * setting.
     */
    private AbstractDatabaseManager<DeviceSetting, Long> deviceSettingManager = new AbstractDatabaseManager<DeviceSetting, Long>() {
        @Override
        public AbstractDao<DeviceSetting, Long> getAbstractDao() {
            return daoSession.getDeviceSettingDao();
        }
    };

    @Override
    protected void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);
    }

    /**
     * Saves a device and its setting locally. The view gets onSaveSuccess with true only when both
     * inserts report true, and gets onSaveError if either insert throws.
     */
    public void addDevice(final Device device) {
        //1.数据库中没有设备时，设为选中设备
        //2.插入数据库
        restartableLatestCache(REQUEST_ADD_DEVICE, new Func0<Observable<Boolean>>() {
               @Override
               public Observable<Boolean> call() {
                return observable();
               }
            public Observable<Boolean> observable() {

                // Both writes run on subscription, on the io thread, in order: the device is
                // saved, and its selection decided, before its setting is inserted. The zipped
                // result is true only when both inserts returned true.
                return Observable.zip(
                        Observable.fromCallable(() -> saveDevice(device)),
                        Observable.fromCallable(() -> deviceSettingManager.insert(device.getDeviceSetting())),
                        new Func2<Boolean, Boolean, Boolean>() {
                            @Override
                            public Boolean call(Boolean deviceSaved, Boolean settingSaved) {
                                return deviceSaved && settingSaved;
                            }
                        }
                ).compose(RxUtil.<Boolean>ioToMainTransformer());
            }
        }, new Action2<AddDeviceActivity, Boolean>() {
            @Override
            public void call(AddDeviceActivity addDeviceActivity, Boolean saved) {
                addDeviceActivity.onSaveSuccess(saved);
            }
        }, new Action2<AddDeviceActivity, Throwable>() {
            @Override
            public void call(AddDeviceActivity addDeviceActivity, Throwable throwable) {
                addDeviceActivity.onSaveError(throwable);
            }
        });
        start(REQUEST_ADD_DEVICE);
    }

    /**
     * Binds a terminal on the server for a person. Birthday comes before sex in this signature,
     * while requestPersonalInfo takes sex before birthday, and the call below passes them in that
     * order.
     */
    public void submitPersonalInfo( String fullName, String deviceTerminalGuid,  String birthday , String sex )
    {
        // requestPersonalInfo returns a raw Observable, which is why the success value is cast to
        // Boolean before it reaches the view.
        restartableFirst(REQUEST_ADD_DEVICE, () -> requestPersonalInfo(fullName, deviceTerminalGuid, sex, birthday),
                (view, o) -> view.onSaveSuccess((Boolean) o),
                (view, o) -> view.onSaveError(o));
        start(REQUEST_ADD_DEVICE);

    }


    /**
     * Builds the bind request. The job-to-main transformer is applied first, and the REST result
     * is turned into a Boolean after it.
     */
    private static Observable requestPersonalInfo(String fullName, String deviceTerminalGuid,  String sex , String birthday ) {
        return RestDataSoure.getInstance().bindTerminal(fullName, deviceTerminalGuid, sex, birthday)
                .compose(RxUtil.jobToMainTransformer())
                .compose(new RESTResultTransformBoolean());
    }

    /**
     * The device is marked selected only if the Device table has no rows, so the first device
     * stored becomes the selected one. Later devices keep whatever flag they already carry. With
     * insertOrReplace, a device whose key already exists overwrites the stored row.
     */
    private boolean saveDevice(Device device) {
        if (deviceManager.queryBuilder().count() == 0) {
            device.setSelected(true);
        }
        return deviceManager.insertOrReplace(device);
    }

    /**
     * Builds device type names in list order. With the two types added below, the result is the
     * stick name followed by the thermometer name.
     */
    public void loadDeviceTypes() {
        restartableLatestCache(REQUEST_LOAD_DEVICE_TYPES, new Func0<Observable<List<String>>>() {
            @Override
            public Observable<List<String>> call() {
               return observable();
            }

            public Observable<List<String>> observable() {
                // The order of this list sets the order of the names built below. The success
                // action is empty, so the view receives none of them.
                List<DeviceType> deviceTypes = new ArrayList<>();
                deviceTypes.add(DeviceType.TEMPERATURE_STICK);
                deviceTypes.add(DeviceType.THERMOMETER);
                return Observable.just(deviceTypes).flatMap(new Func1<List<DeviceType>, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(List<DeviceType> deviceTypes) {
                        List<String> typeNames = new ArrayList<>();
                        for (int i  = 0 ; i < deviceTypes.size(); i++ )
                        {
                            // A type with no case here adds no name, so the result can be shorter
                            // than deviceTypes.
                            switch (deviceTypes.get(i))
                            {
                                case TEMPERATURE_STICK :
                                    // The names come from the view's resources as the flatMap
                                    // runs, so they use the view attached at that moment.
                                    typeNames.add(getView().getString(R.string.device_type_thermometer_stick));
                                    break;
                                case THERMOMETER :
                                    typeNames.add(getView().getString(R.string.device_type_thermometer));
                                    break;
                            }
                        }
                        return Observable.just(typeNames);
                    }
                });
            }
        }, new Action2<AddDeviceActivity, List<String>>() {
            @Override
            public void call(AddDeviceActivity addDeviceActivity, List<String> typeNames) {

            }
        });
        start(REQUEST_LOAD_DEVICE_TYPES);
    }
}
