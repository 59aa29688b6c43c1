/*
 * Edits one device's measurement and alarm settings. showSettings keeps the loaded
 * DeviceSettingConfig and builds a DeviceSettingModel of display strings bound to the layout. Row
 * clicks ask the presenter to load options. The show…Picker methods take an option list and open a
 * picker; when an option is picked, they update both the display text and the same config object
 * in place. The complete click hands that config to the presenter's saveSettings, and onSaveResult
 * posts a DeviceSettingEvent and closes on success, while the last requested picker is kept so
 * back can dismiss it first.
 */
package com.mk.thermometer.main.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.drameria.common.base.BaseDataBindingActivity;
import com.drameria.common.nucleus.factory.RequiresPresenter;
import com.drameria.common.rx.RxBus;
import com.drameria.common.utils.KeyboardUtil;
import com.drameria.common.utils.ToastUtil;
import com.mk.thermometer.R;
import com.mk.thermometer.databinding.ActivityDeviceSettingBinding;
import com.mk.thermometer.main.model.DeviceSettingConfig;
import com.mk.thermometer.main.model.DeviceSettingModel;
import com.mk.thermometer.main.model.event.DeviceSettingEvent;
import com.mk.thermometer.main.presenter.DeviceSettingPresenter;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(presenterClass = DeviceSettingPresenter.class)
public class DeviceSettingActivity extends BaseDataBindingActivity<DeviceSettingPresenter,ActivityDeviceSettingBinding> {

    /**
     * Display strings bound to the layout. Each showSettings call replaces it, and the picker
     * callbacks write into it.
     */
    private DeviceSettingModel model;
    /**
     * The picker most recently requested through a show…Picker method; onKeyDown reads it.
     */
    private OptionsPickerView currentPicker;

    /**
     * Each picker is built once, on its first request, and reused afterwards with the option list
     * and listener it was built with.
     */
    private OptionsPickerView singleTimePicker;
    private OptionsPickerView continuousTimePicker;
    private OptionsPickerView warningTempPicker;
    private OptionsPickerView minWarningTempPicker;
    private OptionsPickerView warningWayPicker;

    //设备配置
    DeviceSettingConfig config;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        binding.toolbar.setTitle(R.string.title_activity_device_setting);
        setSupportActionBar(binding.toolbar);
        if( getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @SuppressLint("StringFormatMatches")
    public void showSettings(DeviceSettingConfig loadedConfig){
        // The pickers and onCompleteClick edit and save this same object, so showSettings must run
        // before any of them.
        config = loadedConfig;

        this.model = new DeviceSettingModel();
        // Both measurement times use the same format string and receive the values exactly as the
        // config returns them.
        this.model.singleMeasureTime.set(String.format(getString(R.string.precise_measurement_time), loadedConfig.getSingleMeasureTime()));
        this.model.continuousMeasureTime.set(String.format(getString(R.string.precise_measurement_time), loadedConfig.getContinuousMeasureTime()));
        this.model.alarmTemperature.set(String.format(getString(R.string.warning_temperature), loadedConfig.getAlarmTemperature()));
        this.model.minAlarmTemperature.set(String.format(getString(R.string.min_warning_temperature), loadedConfig.getMinAlarmTemperature()));
        // Prompt codes are 0 for vibration, 1 for bell, and any other value for vibration with
        // ring. The warning way picker writes these same codes as its option index.
        if(loadedConfig.getAlarmPrompt() == 0){
            this.model.alarmPrompt.set(getString(R.string.str_warning_vibration));
        }else if(loadedConfig.getAlarmPrompt() == 1){
            this.model.alarmPrompt.set(getString(R.string.str_warning_bell));
        }else{
            this.model.alarmPrompt.set(getString(R.string.str_warning_vibration_rings));
        }

        // Binding the new model makes the layout show the new strings.
        binding.setModel(this.model);
    }

    public void onLoadError(Throwable ex){
        // Without a loaded config no picker or save can work, so the screen closes.
        ToastUtil.showRes(R.string.tip_failure);
        finish();
    }

    /**
     * 精确测量时间点击事件
     */
    public void onSingleMeasureTimeClick(View v){
        // Each click only asks the presenter to load an option list; the matching show…Picker
        // method opens the picker itself.
        getPresenter().loadCycleOptions();
    }

    /**
     * 连续测量时间点击事件
     */
    public void onContinuousMeasureTimeClick(View v){
        getPresenter().loadMinuteOptions();
    }

    /**
     * 报警温度点击事件
     */
    public void onAlarmTemperatureClick(View v){
        getPresenter().loadTempOptions();
    }

    /**
     * 最低报警温度点击事件
     */
    public void onMinAlarmTemperatureClick(View v){
        getPresenter().loadMinTempOptions();
    }

    /**
     * 报警方式点击事件
     */
    public void onAlarmPromptClick(View v){
        getPresenter().loadVibrationOptions();
    }

    /**
     * 完成点击事件
     */
    public void onCompleteClick(View v){
        // Sends config with every change made through the pickers so far; nothing else is read
        // from the screen.
        getPresenter().saveSettings(config);
    }

    /**
     * 显示 精确测量时间选择控件
     */
    public void showSingleTimePicker(final List<String> list){
        // The first call creates the picker, which createPicker already shows. Later calls show it
        // again only if it is not showing, and the list passed on later calls is not used.
        if(singleTimePicker == null) {
            singleTimePicker = createPicker(list, getString(R.string.str_single_mesure_title),
                    new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            // The label is the tip text followed by the picked option text.
                            model.singleMeasureTime.set(getString(R.string.tip_single_mesure_time) + list.get(options1));
                            // The stored value is the option index plus 3: index 0 gives 3, index
                            // 2 gives 5.
                            config.setSingleMeasureTime(options1+1+2);
                        }
                    });
        }else if(!singleTimePicker.isShowing()){
            singleTimePicker.show();
        }
        // Keyboard hiding and currentPicker both apply on every call, so back dismisses this
        // picker next.
        KeyboardUtil.hideKeyboard(this);
        currentPicker = singleTimePicker;
    }

    /**
     * 显示 连续测量时间选择控件
     */
    public void showContinuousTimePicker(final List<String> list){
        if(continuousTimePicker == null) {
            continuousTimePicker = createPicker(list, getString(R.string.str_continuous_mesure_title),
                    new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            model.continuousMeasureTime.set(getString(R.string.tip_continuous_mesure_time) + list.get(options1));
                            // The stored value is the option index plus 5: index 0 gives 5, index
                            // 3 gives 8.
                            config.setContinuousMeasureTime(options1+1+4);
                        }
                    });
        }else if(!continuousTimePicker.isShowing()) {
            continuousTimePicker.show();
        }
        KeyboardUtil.hideKeyboard(this);
        currentPicker = continuousTimePicker;
    }

    /**
     * 显示报警温度选择控件
     */
    public void showWarningTempPicker(final List<String> list){
        if(warningTempPicker == null) {
            warningTempPicker = createPicker(list, getString(R.string.str_warning_temperatuer_title),
                    new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            // Options carry a ℃ suffix, which is stripped before parsing: "38.5℃"
                            // gives 38.5.
                            String temp = list.get(options1).replace("℃", "");
                            float temperature = Float.valueOf(temp);

                            // The new value must be strictly above the current minimum alarm
                            // temperature, the rule the minimum's picker keeps from its side.
                            if(temperature > config.getMinAlarmTemperature()) {
                                // The label is built from the parsed float, so "38℃" shows as
                                // 38.0.
                                model.alarmTemperature.set(String.format(getString(R.string.warning_temperature),"" + temperature));
                                config.setAlarmTemperature(temperature);
                            }else{
                                ToastUtil.showRes(R.string.tip_set_min_temp_error);
                            }
                        }
                    });
        }else if(!warningTempPicker.isShowing()) {
            warningTempPicker.show();
        }
        KeyboardUtil.hideKeyboard(this);
        currentPicker = warningTempPicker;
    }

    /**
     * 显示最低报警温度选择控件
     */
    public void showMinWarningTempPicker(final List<String> list){
        if(minWarningTempPicker == null) {
            minWarningTempPicker = createPicker(list, getString(R.string.str_warning_temperatuer_title),
                    new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            String temp = list.get(options1).replace("℃", "");
                            float temperature = Float.valueOf(temp);

                            // Strictly below: with an alarm temperature of 38.0, picking 38.0 is
                            // refused with a toast and config keeps the old minimum.
                            if(temperature < config.getAlarmTemperature()) {
                                model.minAlarmTemperature.set(String.format(getString(R.string.min_warning_temperature), "" + temperature));
                                config.setMinAlarmTemperature(temperature);
                            }else{
                                //最低报警温度必须低于报警温度
                                ToastUtil.showRes(R.string.tip_set_min_temp_error);
                            }
                        }
                    });
        }else if(!minWarningTempPicker.isShowing()) {
            minWarningTempPicker.show();
        }
        KeyboardUtil.hideKeyboard(this);
        currentPicker = minWarningTempPicker;
    }

    /**
     * 显示报警方式选择控件
     */
    public void showWarningWayPicker(final List<String> list){
        if(warningWayPicker == null) {
            warningWayPicker = createPicker(list,  getString(R.string.str_warning_way),
                    new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            // Index 0 is vibration, 1 is bell, and anything higher is vibration
                            // with ring, the same mapping as in showSettings.
                            if(options1 == 0){
                                model.alarmPrompt.set(getString(R.string.str_warning_vibration));
                            }else if(options1 == 1){
                                model.alarmPrompt.set(getString(R.string.str_warning_bell));
                            }else{
                                model.alarmPrompt.set(getString(R.string.str_warning_vibration_rings));
                            }
                            // The index itself is stored as the prompt code.
                            config.setAlarmPrompt(options1);
                        }
                    });
        }else if(!warningWayPicker.isShowing()) {
            warningWayPicker.show();
        }
        KeyboardUtil.hideKeyboard(this);
        currentPicker = warningWayPicker;
    }

    private OptionsPickerView createPicker(final List<String> list,
                                            String title,
                                            OptionsPickerView.OnOptionsSelectListener listener){
        OptionsPickerView<String> pickerView = new OptionsPickerView<>(this);
        pickerView.setTitle(title);
        // The list is cast to a raw ArrayList, so callers must pass an ArrayList or the cast
        // fails.
        pickerView.setPicker((ArrayList) list);
        pickerView.setCancelable(true);
        // Not cyclic, so the wheel stops at its first and last option.
        pickerView.setCyclic(false);
        // Callers read only options1, the index in the first and only column.
        pickerView.setOnoptionsSelectListener(listener);
        // A new picker is shown at once, so the first show…Picker call needs no separate show.
        if(!pickerView.isShowing()) {
            pickerView.show();
        }
        KeyboardUtil.hideKeyboard(this);
        return pickerView;
    }

    public void onSaveResult(DeviceSettingConfig setting){
        // A null result counts as failure, and the screen stays open so the user can save again.
        if(setting != null){
            ToastUtil.showRes(R.string.setting_successful);
            // The event carries the config returned by the save, not the local config field.
            RxBus.post(new DeviceSettingEvent(setting));
            finish();
        }else{
            ToastUtil.showRes(R.string.setting_fail);
        }
    }

    public void onSaveError(Throwable ex){
        // A save error only shows a toast; config keeps the picked values for another try.
        ToastUtil.showRes(R.string.setting_fail);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the last-shown picker is showing, back is consumed here and the activity
        // stays open. Otherwise back is handled normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentPicker != null && currentPicker.isShowing()) {
            currentPicker.dismiss();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
