/*
 * Collects a nickname, birthday and gender for a device and submits them through
 * AddDevicePresenter. The id passed in the EXTRA_RESULT extra is sent along. The success and error
 * callbacks close the loading state. On success they open ActivateDevcieActivity in activation
 * mode with that same id as the device GUID. The gender field is kept up to date by the segmented
 * radio group, and the birthday by a date picker that is built once and reused.
 */
package com.mk.thermometer.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.drameria.common.base.BaseDataBindingActivity;
import com.drameria.common.nucleus.factory.RequiresPresenter;
import com.drameria.common.utils.DateUtils;
import com.drameria.common.utils.StringUtil;
import com.drameria.common.utils.ToastUtil;
import com.mk.thermometer.R;
import com.mk.thermometer.databinding.ActivityAddDeviceBinding;
import com.mk.thermometer.haoblelibrary.device.BluetoothLeDevice;
import com.mk.thermometer.main.model.DeviceType;
import com.mk.thermometer.main.model.entity.Device;
import com.mk.thermometer.main.presenter.AddDevicePresenter;

import java.util.Calendar;
import java.util.Date;

@RequiresPresenter(presenterClass = AddDevicePresenter.class)
public class AddDeviceActivity extends BaseDataBindingActivity<AddDevicePresenter, ActivityAddDeviceBinding> implements RadioGroup.OnCheckedChangeListener {

    private static final String EXTRA_BLUETOOTH_LE_DEVICE = "bluetoothLeDevice";
    private static final String EXTRA_RESULT = "result";

    private BluetoothLeDevice bluetoothLeDevice;
    private Device device;

    // 默认设备类型
    private DeviceType deviceType = DeviceType.TEMPERATURE_STICK;
    private TimePickerView timePickerView;
    /**
     * Holds the birthday as formatted by DateUtils from the picker. Submission is refused while it
     * is empty.
     */
    public ObservableField<String> birthday = new ObservableField<>();//生日
    public ObservableField<String> nickname = new ObservableField<>();//姓名

    /**
     * Code sent with the personal info. It starts at "1" so a submit without touching the radio
     * group still carries a value.
     */
    public String gender="1";//性别


    public static Intent newIntentForDevice(Context context, BluetoothLeDevice bleDevice) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        intent.putExtra(EXTRA_BLUETOOTH_LE_DEVICE, bleDevice);
        return intent;
    }

    public static Intent newIntentForResult(Context context, String result) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        intent.putExtra(EXTRA_RESULT, result);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_device;
    }



    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        binding.toolbar.setTitle(R.string.title_add_device);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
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
    //钩子方法
    @Override
    protected void bindEvents() {
        binding.segmentedGroup.setOnCheckedChangeListener(this);
    }

    /**
     * 保存个人信息
     */
    public void addDeviceClick(View view) {
        // The name is read straight from the EditText, not from the nickname field. Either the
        // name or the birthday being empty stops the submit with a toast.
        if (StringUtil.isEmpty(binding.nameEdit) || StringUtil.isEmpty(birthday.get())) {

            ToastUtil.showShort(R.string.please_fill_in_your_nickname_or_birthday);
        } else {
            showLoading();
            // The second argument is the EXTRA_RESULT id. It is null when the screen was opened
            // through newIntentForDevice.
            getPresenter().submitPersonalInfo(binding.nameEdit.getText().toString(),
                    getIntent().getStringExtra(EXTRA_RESULT),
                    birthday.get(), gender);
        }
    }
    //弹出timePicker
    public void showBirthdayPicker() {
        // The picker is built only on the first call, so later calls reuse it and keep its
        // listener.
        if (timePickerView == null) {
            timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);

            Calendar calendar = Calendar.getInstance();
            // Years run from a hundred years back up to the current year, with the current date
            // preselected.
            timePickerView.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
            timePickerView.setTime(new Date());
            timePickerView.setCyclic(false);
            timePickerView.setCancelable(true);
            timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    birthday.set(DateUtils.format(date));
                }
            });
        }
        // Skipped while already visible, so a double tap does not show the picker twice.
        if (!timePickerView.isShowing()) {
            timePickerView.show();
        }
    }

    /**
     * 保存成功
     */
    public void onSaveSuccess(Boolean result) {
        Log.e("lgd", "保存设置" + result);
        Toast.makeText(this, R.string.setting_successful, Toast.LENGTH_SHORT).show();
        hideLoading();
        //跳转到激活页面
        navigator.startActivity(ActivateDevcieActivity.newIntent(this, getIntent().getStringExtra(EXTRA_RESULT),false));
    }

    /**
     * 保存失败
     */
    public void onSaveError(Throwable e) {
        Log.e("lgd", "保存失败" + e.getMessage());
        hideLoading();
        Toast.makeText(this, R.string.setting_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Man and pet both map to "1" and woman to "0". Any other id leaves the current value
        // unchanged.
        switch (checkedId) {
            case R.id.man:
                gender = "1";
                break;
            case R.id.woman:
                gender = "0";
                break;
            case R.id.pet:
                gender = "1";
                break;
        }
    }
}
