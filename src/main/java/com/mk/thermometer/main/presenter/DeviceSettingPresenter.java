/*
 * Serves the device settings screen. It loads the stored DeviceSettingConfig for display, builds
 * the option lists for the screen's pickers, and saves an edited config. Every method registers a
 * restartable request under an id with a factory and view callbacks, then starts it at once. The
 * option lists are plain strings built from fixed ranges: minute labels come from the app
 * context's resources, and temperatures get a ℃ suffix. Each list goes to its own picker method on
 * DeviceSettingActivity. onRestoreState reloads the config on every creation, restored or fresh.
 */
package com.mk.thermometer.main.presenter;

import android.os.Bundle;

import com.drameria.common.manager.AppManager;
import com.drameria.common.nucleus.presenter.RxPresenter;
import com.drameria.common.rx.RxUtil;
import com.mk.thermometer.R;
import com.mk.thermometer.main.model.DeviceSettingConfig;
import com.mk.thermometer.main.view.activity.DeviceSettingActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func0;

public class DeviceSettingPresenter extends RxPresenter<DeviceSettingActivity> {

    public static final int REQUEST_LOAD_CYCLE_OPTIONS = 2;

    public static final int REQUEST_SAVE_CONFIG_EXTRA = 4;
    /**
     * Private request ids for the picker and save requests, each registered and started by one
     * method below.
     */
    private int REQUEST_LOAD_MINUTE_OPTIONS = 3;

    private int REQUEST_LOAD_TEMP_OPTIONS = 4;

    private int REQUEST_LOAD_VIBRATION_OPTIONS = 5;

    private int REQUEST_SAVE_CONFIG = 6;

    private int REQUEST_LOAD_MIN_TEMP_OPTIONS = 7;

    /**
     * Id of the config load, which loadSettingConfig registers and starts.
     */
    private static final int REQUEST_LOAD_CONFIG   = 1;
    private static final int REQUEST_LOAD_CYCLE    = 2;

    /**
     * Largest cycle value offered. The loop stops below this bound and adds one, so the list ends
     * at exactly 10.
     */
    private static final int MAX_CYCLE_MINUTES  = 10;
    /**
     * Largest continuous-time value offered, reached as the loop's last i plus one.
     */
    private static final int MAX_MINUTE_OPTION  = 30;

    /**
     * Top temperatures in the warning and minimum-warning pickers. Each list runs from 1 up to and
     * including its bound.
     */
    private static final int MAX_TEMP_OPTION  = 50;
    private static final int MAX_MIN_TEMP_OPTION  = 50;

    /**
     * Key for savedName in the saved bundle. onSaveState writes it, and this class reads nothing
     * back from it.
     */
    private String STATE_NAME_KEY = DeviceSettingPresenter.class.getName() + "#name";

    private String savedName = DeviceSettingPresenter.class.getName();

    @Override
    protected void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);

        // loadSettingConfig also calls start, so the stored config is loaded again on every
        // creation.
        loadSettingConfig();
    }

    public void loadSettingConfig()
    {
        restartableLatestCache(REQUEST_LOAD_CONFIG,
                new Func0<Observable<DeviceSettingConfig>>() {
                    @Override
                    public Observable<DeviceSettingConfig> call() {
                        return observable();
                    }

                    public Observable<DeviceSettingConfig> observable() {
                        // loadConfig runs when the factory is invoked, on the calling thread,
                        // because no scheduler transformer is applied. just only wraps the result
                        // that was already computed.
                        return Observable.just(DeviceSettingConfig.loadConfig());
                    }
                },
                new Action2<DeviceSettingActivity, DeviceSettingConfig>() {
                    @Override
                    public void call(DeviceSettingActivity deviceSettingActivity, DeviceSettingConfig deviceSetting) {
                        deviceSettingActivity.showSettings(deviceSetting);
                    }
                },
                new Action2<DeviceSettingActivity, Throwable>() {
                    @Override
                    public void call(DeviceSettingActivity deviceSettingActivity, Throwable throwable) {
                        deviceSettingActivity.onLoadError(throwable);
                    }
                }
        );
        start(REQUEST_LOAD_CONFIG);
    }

    /**
     * Cycle options are the labels for 3 to 10 minutes, eight entries in all. Picker position p
     * stands for p + 3 minutes.
     */
    public void loadCycleOptions() {
        restartableFirst(REQUEST_LOAD_CYCLE_OPTIONS,
                new Func0<Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call() {
                        return observable();
                    }

                    public Observable<List<String>> observable() {
                        List<String> cycleOptions = new ArrayList<>();
                        // Starting at 2 and adding one gives a first value of 3. The last i is 9,
                        // so the last value is 10.
                        for (int i = 2; i < MAX_CYCLE_MINUTES; i++) {
                            cycleOptions.add((i + 1) + AppManager.getContext()
                                    .getString(R.string.minute));
                        }
                        return Observable.just(cycleOptions);
                    }
                },
                new Action2<DeviceSettingActivity, List<String>>() {
                    @Override
                    public void call(DeviceSettingActivity deviceSettingActivity, List<String> cycleOptions) {
                        deviceSettingActivity.showSingleTimePicker(cycleOptions);
                    }
                }

        );
        start(REQUEST_LOAD_CYCLE_OPTIONS);
    }

    /**
     * Continuous-time options run from 5 to 30 minutes, 26 entries. Position p stands for p + 5
     * minutes.
     */
    public void loadMinuteOptions() {
        restartableFirst(REQUEST_LOAD_MINUTE_OPTIONS,
                new Func0<Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call() {
                        return observable();
                    }

                    public Observable<List<String>> observable() {
                        List<String> minuteOptions = new ArrayList<>();
                        // i runs from 4 to 29, giving labels 5 through 30, each followed by the
                        // minute string.
                        for (int i = 4; i < MAX_MINUTE_OPTION; i++) {
                            minuteOptions.add((i + 1) + AppManager.getContext()
                                    .getString(R.string.minute));
                        }
                        return Observable.just(minuteOptions);
                    }

                },
                new Action2<DeviceSettingActivity, List<String>>() {
                    @Override
                    public void call(DeviceSettingActivity deviceSettingActivity, List<String> minuteOptions) {
                        deviceSettingActivity.showContinuousTimePicker(minuteOptions);
                    }
                }
        );
        start(REQUEST_LOAD_MINUTE_OPTIONS);
    }

    /**
     * Warning temperatures run from 1℃ to 50℃, 50 entries. Position p stands for p + 1 degrees.
     */
    public void loadTempOptions() {
        restartableFirst(REQUEST_LOAD_TEMP_OPTIONS,
                new Func0<Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call() {
                        return observable();
                    }

                    public Observable<List<String>> observable() {
                        List<String> tempOptions = new ArrayList<>();
                        for (int i = 0; i < MAX_TEMP_OPTION; i++) {
                            tempOptions.add((i + 1) + "℃");
                        }
                        return Observable.just(tempOptions);
                    }
                },
                new Action2<DeviceSettingActivity, List<String>>() {
                    @Override
                    public void call(DeviceSettingActivity deviceSettingActivity, List<String> tempOptions) {
                        deviceSettingActivity.showWarningTempPicker(tempOptions);
                    }
                }
        );
        start(REQUEST_LOAD_TEMP_OPTIONS);
    }

    /**
     * Same range and labels as loadTempOptions, but sent to the minimum-warning picker instead.
     */
    public void loadMinTempOptions() {
        restartableFirst(REQUEST_LOAD_MIN_TEMP_OPTIONS,
                new Func0<Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call() {
                        return observable();
                    }

                    public Observable<List<String>> observable() {
                        List<String> tempOptions = new ArrayList<>();
                        for (int i = 0; i < MAX_MIN_TEMP_OPTION; i++) {
                            tempOptions.add((i + 1) + "℃");
                        }
                        return Observable.just(tempOptions);
                    }
                },
                new Action2<DeviceSettingActivity, List<String>>() {
                    @Override
                    public void call(DeviceSettingActivity deviceSettingActivity, List<String> tempOptions) {
                        deviceSettingActivity.showMinWarningTempPicker(tempOptions);
                    }
                }
        );
        start(REQUEST_LOAD_MIN_TEMP_OPTIONS);
    }

    /**
     * Three alert modes in fixed order: the vibration, bell and bell-and-vibration strings. A
     * picker position maps to a mode by this order.
     */
    public void loadVibrationOptions() {
        restartableFirst(REQUEST_LOAD_VIBRATION_OPTIONS,
                new Func0<Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call() {
                        return observable();
                    }

                    public Observable<List<String>> observable() {
                        List<String> vibrationOptions = new ArrayList<>();
                        vibrationOptions.add(AppManager.getContext().getString(R.string.vibration));
                        vibrationOptions.add(AppManager.getContext().getString(R.string.bell));
                        vibrationOptions.add(AppManager.getContext().getString(R.string.bell_and_vibration));
                        return Observable.just(vibrationOptions);
                    }
                },
                new Action2<DeviceSettingActivity, List<String>>() {
                    @Override
                    public void call(DeviceSettingActivity deviceSettingActivity, List<String> vibrationOptions) {
                        deviceSettingActivity.showWarningWayPicker(vibrationOptions);
                    }
                }
        );
        start(REQUEST_LOAD_VIBRATION_OPTIONS);
    }

    /**
     * Saves an edited config. On failure the view gets onSaveError with the throwable.
     */
    public void saveSettings(DeviceSettingConfig deviceSetting) {
        restartableLatestCache(REQUEST_SAVE_CONFIG,
                new Func0<Observable<DeviceSettingConfig>>() {
                    @Override
                    public Observable<DeviceSettingConfig> call() {
                        return observable();
                    }

                    public Observable<DeviceSettingConfig> observable() {
                        // saveConfig runs on subscription, on the io thread; the result is
                        // delivered on the main thread.
                        return Observable.fromCallable(() -> DeviceSettingConfig.saveConfig(deviceSetting)).compose(RxUtil.ioToMainTransformer());

                    }
                },
                new Action2<DeviceSettingActivity, DeviceSettingConfig>() {
                    @Override
                    public void call(DeviceSettingActivity deviceSettingActivity, DeviceSettingConfig savedSetting) {
                        // onSaveResult is handed the deviceSetting argument. The value emitted by
                        // saveConfig is not passed on.
                        deviceSettingActivity.onSaveResult(deviceSetting);
                    }
                },
                new Action2<DeviceSettingActivity, Throwable>() {
                    @Override
                    public void call(DeviceSettingActivity deviceSettingActivity, Throwable throwable) {
                        deviceSettingActivity.onSaveError(throwable);
                    }
                }
        );
        start(REQUEST_SAVE_CONFIG);

    }

    @Override
    protected void onSaveState(Bundle state) {
        super.onSaveState(state);
        state.putString(STATE_NAME_KEY,savedName);
    }

}
