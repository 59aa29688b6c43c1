/*
 * Runs a temperature measurement screen for one selected device over Bluetooth Low Energy, in
 * three modes: accurate (timed, keeps the maximum), rapid (untimed, sampled and saved every
 * minute) and continuous (timed, charted, saves its last reading). Readings arrive by one of two
 * routes, picked by isThermometerModel. That model connects over GATT through a bound
 * BluetoothLeService and sends text notifications, which parseSerialData reads. Other models are
 * found by repeated LE scans, and parseAdRecord reads their manufacturer advertising record. Both
 * routes write currentTemperature, and the mode flags then send it to the live display, the
 * running maximum or nowhere. The presenter supplies the device through onDeviceSelected or
 * onDeviceError and receives finished readings through submitCentigrade.
 */
package com.mk.thermometer.main.view.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.iwgang.countdownview.CountdownView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.data.Entry;
import com.drameria.common.base.BaseDataBindingFragment;
import com.drameria.common.exception.NotDataListException;
import com.drameria.common.nucleus.factory.RequiresPresenter;
import com.drameria.common.rx.RxUtil;
import com.drameria.common.utils.CalendarUtil;
import com.drameria.common.utils.DateUtils;
import com.drameria.common.utils.ToastUtil;
import com.drameria.common.utils.UIUtil;
import com.mk.thermometer.R;
import com.mk.thermometer.databinding.FragmentMainThermometerBinding;
import com.mk.thermometer.haoblelibrary.device.BluetoothLeDevice;
import com.mk.thermometer.haoblelibrary.device.adrecord.AdRecord;
import com.mk.thermometer.haoblelibrary.services.BluetoothLeService;
import com.mk.thermometer.haoblelibrary.util.BluetoothScanner;
import com.mk.thermometer.haoblelibrary.util.BluetoothUtils;
import com.mk.thermometer.haoblelibrary.util.ByteUtils;
import com.mk.thermometer.main.ThermometerApplication;
import com.mk.thermometer.main.model.DeviceSettingConfig;
import com.mk.thermometer.main.model.UserDevice;
import com.mk.thermometer.main.model.entity.Centigrade;
import com.mk.thermometer.main.presenter.MainThermoeterPresenter;
import com.mk.thermometer.main.utils.BytesUtils;
import com.mk.thermometer.main.utils.ChartUtils;
import com.mk.thermometer.main.view.activity.ActivateDevcieActivity;
import com.mk.thermometer.main.view.activity.DeviceListActivity;
import com.mk.thermometer.main.view.activity.MainActivity;
import com.mk.thermometer.main.view.activity.MainThermometerActivity;
import com.mk.thermometer.main.view.activity.QRScanActivity;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 主页测量体温的Fragment
 */

@SuppressWarnings("MissingPermission") @RequiresPresenter(presenterClass = MainThermoeterPresenter.class)
public class MainThermometerFragment
    extends BaseDataBindingFragment<MainThermoeterPresenter, FragmentMainThermometerBinding> {

  private static final int DEFAULT_INTERVAL = 5;
  /**
   * These strings are turned into UUIDs with UUID.fromString when services are discovered. Only
   * SERVICE_UUID and CHARACTERISTIC_UUID are looked up in that step.
   */
  public static final String SERVICE_UUID = "0783b03e-8535-b5a0-7140-a304d2495cb7";
  public static final String SECOND_CHARACTERISTIC_UUID = "0783b03e-8535-b5a0-7140-a304d2495cba";
  public static final String CHARACTERISTIC_UUID = "0783b03e-8535-b5a0-7140-a304d2495cb8";
  public static final String ALT_CHARACTERISTIC_UUID = "0783b03e-8535-b5a0-7140-a304d2495cb8";

  /**
   * startBleScan creates the scan and check subscriptions and stopBleScan ends them.
   * saveSubscription belongs to rapid measurement alone.
   */
  private Subscription scanSubscription;
  private Subscription checkSubscription;
  private Subscription saveSubscription;

  /**
   * The device handed over by the presenter, or null when none is selected. updateDevice replaces
   * it, and every start method refuses to measure while it is null.
   */
  private UserDevice userDevice;

  /**
   * Loaded by DeviceSettingConfig.loadConfig only when a non-null device is selected. It supplies
   * the measure times and the alarm thresholds read by the level, alarm and stop-dialog code.
   */
  private DeviceSettingConfig settingConfig;

  private FloatingActionMenu actionMenu;

  /**
   * Besides building the sub-buttons, a non-null builder marks that the floating menu already
   * exists, so setupFloatingMenu builds it only once.
   */
  private SubActionButton.Builder subButtonBuilder;

  /**
   * The instant a rapid or continuous session started. Chart x-values are milliseconds since this
   * moment.
   */
  private long startTime;

  /**
   * INVALID means there has been no usable reading since the last reset or submission. ERROR means
   * an advertising record could not be parsed. These values are only ever assigned directly, so
   * the exact == and != checks against them are reliable, and every submit path skips both.
   */
  private final float INVALID_TEMPERATURE = -99f;
  private final float ERROR_TEMPERATURE = 99.99F;
  /**
   * Running maximum for accurate mode. It starts at -99, so the first real reading always replaces
   * it through Math.max. For example, readings 36.5, 36.8 and 36.7 leave 36.8.
   */
  private float maxTemperature = INVALID_TEMPERATURE;
  /**
   * The latest reading from either route. The rapid sampler and stopContinuousMeasure reset it to
   * INVALID after submitting it.
   */
  private float currentTemperature = INVALID_TEMPERATURE;

  /**
   * Built on the first disconnect during a measurement and shown again on later ones, so repeated
   * disconnects reuse one dialog.
   */
  private MaterialDialog materialDialog;

  /**
   * Length in minutes of an accurate countdown. updateDevice overwrites it with the configured
   * single-measure time.
   */
  private int measureMinutes = 1;

  /**
   * Length in minutes of a continuous countdown. It also sets the chart span, which never goes
   * below 5 minutes.
   */
  private int intervalMinutes = 5;

  /**
   * Mode flags. Continuous is isMeasuring alone, rapid adds isRapid, and accurate adds
   * isAccurate. Every stop path checks isAccurate first, then isRapid, and falls back to
   * continuous.
   */
  private boolean isMeasuring = false;
  /**
   * Set true when a rapid or continuous session starts, and cleared by the first valid reading
   * shown in showRapidResult.
   */
  private boolean isFirstReading = true;
  /**
   * Follows the GATT connection broadcasts and is cleared when the adapter turns on or off. For
   * the GATT model, the start methods refuse to measure while it is false.
   */
  private boolean isConnected = false;
  private boolean isAccurate = false;
  private boolean isRapid = false;
  /**
   * Set by onScanResult whenever the selected device is heard. The 30-second check in startBleScan
   * reads it and clears it.
   */
  private boolean isDeviceFound = false;
  /**
   * Set when the presenter reports NotDataListException. While it is set, every start method opens
   * QRScanActivity instead of measuring.
   */
  private boolean isDeviceMissing = false;
  private boolean isReady = true;
  /**
   * Records whether registerAdapterReceiver ran, so unregisterReceivers only unregisters a
   * receiver that was registered.
   */
  private boolean isAdapterReceiverRegistered = false;

  /**
   * The legacy LE scan callback passed to BluetoothScanner. It forwards every result to
   * onScanResult.
   */
  BluetoothAdapter.LeScanCallback scanCallback;
  private BluetoothScanner bluetoothScanner;
  /**
   * The characteristic that currently has notifications on. It is kept so a later service
   * discovery can switch it off before reading again.
   */
  private BluetoothGattCharacteristic notifyCharacteristic;

  public MainThermometerFragment() {
  }

  @Override public int getLayoutResource() {
    return R.layout.fragment_main_thermometer;
  }

  /**
   * The GATT receiver is registered before any service is bound, so the connecting and connected
   * broadcasts that follow a bind are received. onDestroy unregisters it.
   */
  @Override protected void setupReceivers(Bundle savedInstanceState) {

    registerGattReceiver();
  }

  /**
   * Runs the permission check, scanner creation and menu setup in setupBluetooth.
   */
  @Override protected void initData(Bundle savedInstanceState) {

    setupBluetooth();
  }

  @Override protected void bindClickListeners() {

    // The history button goes through openMainActivity, which needs a selected device. The
    // connection label doubles as a connect button for the GATT model.
    binding.fabHistory.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        openMainActivity(v);
      }
    });

    binding.bleConnectText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onConnectDeviceClick(v);
      }
    });
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    Logger.d("-----onDestroyView------");
  }

  /**
   * Teardown order: drop and close the GATT link, unbind the service, unregister the receivers,
   * then stop any scan still running.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    Logger.d("-----onDestroy------");
    if (bleService != null) {
      Logger.d("-----断开连接------");
      bleService.disconnect();
      bleService.close();
      unbindBleService();
    }
    unregisterReceivers();

    // Scans only run for activated devices that are not the GATT model, so only those need the
    // scanner stopped here.
    if (userDevice != null
        && userDevice.getIsActivate()
        && bluetoothScanner != null
        && !isThermometerModel()) {
      Logger.d("停止蓝牙扫描");
      bluetoothScanner.scanLeDevice(false);
    }
  }

  /**
   * Presenter callback once a device is chosen. updateDevice resets the screen and binds or
   * disconnects as the model requires.
   */
  public void onDeviceSelected(UserDevice userDevice) {
    Logger.d("有选中设备");
    updateDevice(userDevice);
  }

  /**
   * Any error clears the selected device. Only NotDataListException also marks the device as
   * missing, which redirects later measurement starts to QR scanning.
   */
  public void onDeviceError(Throwable ex) {

    Logger.d("没有设备");
    if (ex instanceof NotDataListException) {
      isDeviceMissing = true;
    }
    updateDevice(null);
  }

  /**
   * Presenter callback after submitCentigrade. The toast is shown whatever the value of result,
   * which is only logged.
   */
  public void onSaveResult(Boolean result) {

    Logger.d("保存成功" + result);
    ToastUtil.show("保存成功");
  }

  /**
   * Shown only while a measurement runs. The positive button asks the service to reconnect. The
   * negative button stops the running mode, checking accurate before rapid before continuous, the
   * same order the stop button uses.
   */
  private void showDisconnectDialog() {

    if (isMeasuring || isRapid) {
      if (materialDialog == null) {

        materialDialog = new MaterialDialog.Builder(getContext()).content(R.string.tip_ble_disconnect)
            .positiveText(R.string.connect)
            .negativeText(R.string.cancel)
            .onPositive(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                bleService.connect(userDevice.getMac());
                dialog.dismiss();
              }
            })
            .onNegative(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                if (isMeasuring || isRapid) {
                  if (isAccurate) {
                    stopAccurateMeasure();
                  } else if (isRapid) {
                    stopRapidMeasure();
                  } else {
                    stopContinuousMeasure();
                  }
                }
                updateMeasureButtonVisibility();
                dialog.dismiss();
              }
            })
            .show();
      } else {
        materialDialog.show();
      }
    }
  }

  /**
   * Hands the device to MainActivity through the application singleton rather than through intent
   * extras, so that field must be set before the router opens the activity.
   */
  public void openMainActivity(View view) {
    if (userDevice == null) {
      ToastUtil.show(R.string.str_choice_device);
    } else {
      ThermometerApplication.getInstance().userDevice = userDevice;
      getBaseActivity().router.open(MainActivity.class);
    }
  }

  /**
   * Handles BluetoothLeService broadcasts. Connection states update the label icon and
   * isConnected, service discovery turns notifications on, and each notification carries one
   * reading in text form.
   */
  BroadcastReceiver gattReceiver = new BroadcastReceiver() {

    @Override public void onReceive(Context context, Intent intent) {

      final String action = intent.getAction();

      if (BluetoothLeService.ACTION_GATT_CONNECTING.equals(action)) {

        Logger.d("正在连接");
        binding.bleConnectText.setText(R.string.str_connecting);
        isConnected = false;
        binding.bleConnectText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_ble_connect_normal, 0, 0, 0);
      } else if (BluetoothLeService.ACTION_GATT_CONNECTED.equals(action)) {

        Logger.d("连接成功");
        binding.bleConnectText.setText(R.string.str_connected);
        isConnected = true;
        binding.bleConnectText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_ble_connect_pressed, 0, 0, 0);
      } else if (BluetoothLeService.ACTION_GATT_DISCONNECTED.equals(action)) {

        // The dialog only reads the mode flags, so showing it before isConnected is cleared
        // changes nothing it decides.
        binding.bleConnectText.setText(R.string.str_connect_fail);
        showDisconnectDialog();
        isConnected = false;
        binding.bleConnectText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_ble_connect_normal, 0, 0, 0);
      } else if (BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
        Logger.d("发现服务");
        if (bleService != null) {
          // getCharacteristic looks up the reading characteristic inside the device's service.
          // When either is absent, chara is null and discovery does nothing more.
          BluetoothGattCharacteristic chara = bleService.getCharacteristic(UUID.fromString(SERVICE_UUID), UUID.fromString(CHARACTERISTIC_UUID));
          if (chara != null) {
            int charaProp = chara.getProperties();
            // For a readable characteristic, any earlier notification subscription is switched off
            // and forgotten first, and then a single read is issued.
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {

              if (notifyCharacteristic != null) {
                bleService.setCharacteristicNotification(notifyCharacteristic, false);
                notifyCharacteristic = null;
              }

              bleService.readCharacteristic(chara);
            }

            // With the notify property, this characteristic becomes notifyCharacteristic and its
            // notifications are enabled. Every later value then arrives as
            // ACTION_DATA_NOTIFICATION.
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
              notifyCharacteristic = chara;
              bleService.setCharacteristicNotification(chara, true);
            }
          }
        }
      } else if (BluetoothLeService.ACTION_DATA_AVAILABLE.equals(action)) {
        // Values from a plain read are only logged. Readings are taken from notifications alone.
        Logger.d("读成功");
      } else if (BluetoothLeService.ACTION_DATA_NOTIFICATION.equals(action)) {

        Logger.d("广播成功" + currentTemperature);

        // The raw bytes are decoded as UTF-8 text before parsing. Every Java platform supports
        // UTF-8, so the catch is not reached in practice.
        final byte[] data = intent.getByteArrayExtra(BluetoothLeService.EXTRA_DATA_RAW);
        try {
          parseSerialData(new String(data, "utf-8"));
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }

        // The same routing as onScanResult. Rapid and continuous modes show each reading through
        // the main-thread transformer, while accurate mode only folds it into the maximum.
        if (!isAccurate && isMeasuring) {

          Observable.just(currentTemperature).compose(RxUtil.<Float>jobToMainTransformer()).subscribe(new Action1<Float>() {
            @Override public void call(Float aFloat) {
              showRapidResult();
            }
          });
        } else if (isAccurate && isMeasuring) {
          maxTemperature = Math.max(maxTemperature, currentTemperature);
          Logger.d("一次测量：：" + maxTemperature + "结果：" + currentTemperature);
        }
      }
    }
  };

  /**
   * Handles adapter and device broadcasts. Found and bond-change events for the selected device's
   * MAC only change the label, while adapter state changes update the label and can end a
   * measurement.
   */
  BroadcastReceiver adapterReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {

      BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
      String action = intent.getAction();
      if (BluetoothDevice.ACTION_FOUND.equals(action)) {
        // The broadcast device is matched against getMac of the selected device.
        if (userDevice != null && device.getAddress().equals(userDevice.getMac())) {
          binding.bleConnectText.setText(R.string.found_device);
        }
      } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {

        if (userDevice != null && device.getAddress().equals(userDevice.getMac())) {
          binding.bleConnectText.setText(R.string.found_device);
        }
      } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
        // When the state extra is missing, BluetoothAdapter.ERROR is returned, which falls through
        // to the default branch and does nothing.
        final int state =
            intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

        switch (state) {
          // Turning the adapter off ends whichever measurement runs, checked in the same order as
          // the stop button; with none running nothing is stopped or submitted.
          case BluetoothAdapter.STATE_OFF:
            binding.bleConnectText.setText(R.string.ble_close);
            isConnected = false;
            if (isAccurate) {
              stopAccurateMeasure();
            } else if (isRapid) {
              stopRapidMeasure();
            } else if (isMeasuring) {
              stopContinuousMeasure();
            }
            updateMeasureButtonVisibility();
            break;
          case BluetoothAdapter.STATE_TURNING_OFF:
            binding.bleConnectText.setText(R.string.ble_closing);
            break;
          // An adapter that has just turned on holds no GATT link, so isConnected stays false
          // until the connected broadcast arrives.
          case BluetoothAdapter.STATE_ON:
            binding.bleConnectText.setText(R.string.open_bluetooth);
            isConnected = false;
            break;
          case BluetoothAdapter.STATE_TURNING_ON:
            binding.bleConnectText.setText(R.string.open_bluetooth_ing);

            break;
          default:
            break;
        }
      }
    }
  };

  /**
   * Receives the bound BluetoothLeService. If initialize fails, the hosting activity is finished.
   * Otherwise it connects at once, but only when the IMEI has the shape of a Bluetooth address:
   * six two-digit hex pairs joined by colons, such as 00:11:22:33:44:55.
   */
  private ServiceConnection serviceConnection = new ServiceConnection() {

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {

      bleService = ((BluetoothLeService.LocalBinder) service).getService();
      if (!bleService.initialize()) {
        getActivity().finish();
      }

      Logger.d(String.valueOf(userDevice));
      if (userDevice != null
          && userDevice.getImei() != null
          && !userDevice.getImei().equals("")
          && userDevice.getImei().matches("[0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5}")) {
        bleService.connect(userDevice.getImei());
      }
    }

    // The system calls this when the service's process is lost. A normal unbind does not trigger
    // it.
    @Override
    public void onServiceDisconnected(ComponentName className) {
      bleService.close();
    }
  };

  /**
   * Null until onServiceConnected runs, which happens only after bindBleService for the GATT
   * model.
   */
  private BluetoothLeService bleService;

  private void registerGattReceiver() {
    // The service's own filter decides which GATT actions reach gattReceiver.
    getContext().registerReceiver(gattReceiver, BluetoothLeService.makeGattUpdateIntentFilter());
  }

  /**
   * Registers for device found, bond, adapter state and ACL events, and records the registration
   * so unregisterReceivers can match it.
   */
  private void registerAdapterReceiver() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
    intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
    intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
    intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
    intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
    getContext().registerReceiver(adapterReceiver, intentFilter);
    isAdapterReceiverRegistered = true;
  }

  /**
   * The GATT receiver is unregistered without a check because setupReceivers always registers it.
   */
  private void unregisterReceivers() {
    getContext().unregisterReceiver(gattReceiver);
    // The adapter receiver is registered only once the location permission is held.
    if (isAdapterReceiverRegistered) {
      getContext().unregisterReceiver(adapterReceiver);
    }
  }

  /**
   * BIND_AUTO_CREATE creates the service if it is not running. onServiceConnected follows later on
   * the main thread, so bleService is still null when this returns. The view's context is used, so
   * a view must exist.
   */
  private void bindBleService() {
    Intent gattServiceIntent = new Intent(getActivity(), BluetoothLeService.class);
    getView().getContext().bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
  }

  /**
   * Unbinds from the app context. It is called from onDestroy only while bleService is non-null.
   */
  public void unbindBleService() {
    if (serviceConnection != null) {
      getContext().unbindService(serviceConnection);
    }
  }

  /**
   * The x-value is milliseconds since startTime, held as a float. For example, a reading 90 s into
   * the session is plotted at 90000.
   */
  private void addChartEntry() {

    float time = System.currentTimeMillis() - startTime;
    Entry entry = new Entry(time, currentTemperature);
    Logger.d("时间："+ DateUtils.format(System.currentTimeMillis(), "yyyy年MM月dd日hh小时mm分钟ss秒") + "-----体温："+ currentTemperature);
    ChartUtils.appendEntry(getContext(), binding.lineChart, entry);
  }

  /**
   * Reads record type 0xFF, manufacturer-specific data, and takes its first two bytes as a
   * little-endian count of hundredths of a degree. For example, bytes 4A 0E are reversed to 0E 4A,
   * parsed as hex 0E4A = 3658, and scaled to 36.58. A failure while parsing stores
   * ERROR_TEMPERATURE.
   */
  public void parseAdRecord(BluetoothLeDevice device) {
    AdRecord adRecord = device.getAdRecordStore().getRecord(0xFF);

    if (adRecord != null && adRecord.getData() != null) {
      byte[] manufacturerData = adRecord.getData();
      // The two bytes are copied into a new array, so the in-place reverse leaves the record's own
      // data unchanged.
      byte[] temp = new byte[2];
      for (int i = 0; i < 2; i++) {
        temp[i] = manufacturerData[i];
      }

      try {
        ByteUtils.reverse(temp);
        // Any spaces that BytesUtils puts between bytes are removed, so Integer.parseInt sees a
        // plain hex number.
        String tp = BytesUtils.toHexString(temp).replace(" ", "");		// Temperature
        BigDecimal b = new BigDecimal(Integer.parseInt(tp, 16));
        // The value is still a whole number here, so setScale changes only its representation. The
        // 0.01 factor on the next line is what turns it into degrees.
        float temperature = b.setScale(2, RoundingMode.HALF_UP).floatValue();

        currentTemperature = (float) (temperature * 0.01);
      } catch (Exception ex) {
        currentTemperature = ERROR_TEMPERATURE;
      }

      // In accurate mode the running maximum is kept here as well, so the value submitted at the
      // end is the highest reading of the session.
      if (isAccurate) {
        maxTemperature = Math.max(maxTemperature, currentTemperature);
      }
    }
  }

  /**
   * Expects text of the form key=value. All whitespace is removed, the part after the first '=' is
   * kept, every non-digit is deleted, and the result is read as hundredths of a degree. For
   * example, "T = 3658" becomes "3658", which gives 36.58. Text without '=' leaves
   * currentTemperature unchanged.
   */
  private void parseSerialData(String msg) {

    // The \s* alternative already covers tabs and line breaks, so all whitespace is removed before
    // the split.
    msg = msg.replaceAll("\\s*|\t|\r|\n","");

    if (msg.split("=").length > 1) {
      String tp = msg.split("=")[1];
      tp = tp.replaceAll("\\D","");		// Temperature

      // The product is a double with binary error, for example 36.580000000000005. Rounding
      // half-up to two places turns it into 36.58 before the float is stored.
      BigDecimal b = new BigDecimal(Float.valueOf(tp) * 0.01);
      float temperature = b.setScale(2, RoundingMode.HALF_UP).floatValue();

      currentTemperature = temperature;
    }
  }

  /**
   * The animated path rewrites the text on every animation frame using two decimals. With "#.00" a
   * value below 1 loses its leading zero, so 0.5 is shown as ".50". The plain path shows the float
   * as Java prints it, and shows nothing for 0.
   */
  private void showTemperature(boolean withAnimation, float temperature) {

    if (withAnimation) {
      if (binding.progressBar != null) {
        binding.progressBar.animateProgress(temperature, new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator valueAnimator) {
            BigDecimal b = new BigDecimal((float) valueAnimator.getAnimatedValue());
            float currentTem = b.setScale(2, RoundingMode.HALF_UP).floatValue();

            binding.temperatureText.setText(new DecimalFormat("#.00").format(currentTem) + "℃");
          }
        });
      }
    } else {
      binding.progressBar.setProgress(temperature);
      binding.temperatureText.setText(temperature != 0f ? temperature + "℃" : "");
    }
  }

  /**
   * Resets the readings and the stop button, then stores the new device. The config is reloaded
   * only for a non-null device, so passing null keeps the previous settings. The GATT model binds
   * the service, and other models drop any existing GATT link. Finally the label shows the adapter
   * and selection state.
   */
  private void updateDevice(UserDevice userDevice) {
    resetMeasureViews();
    updateMeasureButtonVisibility();

    ((MainThermometerActivity) getBaseActivity()).setToolbarTitle(getString(R.string.app_name));
    if (userDevice != null) {
      this.userDevice = userDevice;
      this.settingConfig = DeviceSettingConfig.loadConfig();
    } else {
      this.userDevice = null;
    }

    if (settingConfig != null) {
      measureMinutes = settingConfig.getSingleMeasureTime();
      intervalMinutes = settingConfig.getContinuousMeasureTime();
      // warningTemperature is a static field of ChartUtils, so the chart code sees the new alarm
      // level from here on.
      ChartUtils.warningTemperature = settingConfig.getAlarmTemperature();
    }

    // The parameter and the field refer to the same object here, because the field is non-null
    // only when the parameter was.
    if (this.userDevice != null) {
      ((MainThermometerActivity) getActivity()).setToolbarTitle(userDevice.getUser() != null
          && !userDevice.getUser().equals("") ? userDevice.getUser()
          : isThermometerModel() ? getString(R.string.thermometer_title)
              : getString(R.string.thermometer_stick_title));
      // For a device that is not activated, the dialog cannot be cancelled, and its only button
      // leads to activation using the device's terminal guid.
      if (!this.userDevice.getIsActivate()) {
        new MaterialDialog.Builder(getContext()).title(R.string.prompt)
            .content(R.string.ble_not_activated)
            .positiveText(R.string.sure)
            .cancelable(false)
            .onPositive(new MaterialDialog.SingleButtonCallback() {
              @Override public void onClick(@NonNull MaterialDialog dialog,
                  @NonNull DialogAction which) {
                getBaseActivity().router.open(
                    ActivateDevcieActivity.newIntent(getContext(),
                        MainThermometerFragment.this.userDevice.getDeviceTerminalGuid(), false));
              }
            })
            .show();
      }

      if (isThermometerModel()) {
        bindBleService();
      } else {
        if (bleService != null) {
          bleService.disconnect();
        }
      }

      binding.titleText.setText(R.string.start_monitor);
    } else if (isDeviceMissing) {
      binding.titleText.setText(R.string.not_device);
    } else {
      binding.titleText.setText(R.string.not_optional_device);
    }

    // The helper is rebuilt on every device change. The start and connect methods use it to check
    // whether the adapter is on.
    bluetoothUtils = new BluetoothUtils(getActivity());
    if (!bluetoothUtils.isBluetoothEnabled()) {
      binding.bleConnectText.setText(R.string.ble_not_use);
    } else {
      if (userDevice != null) {
        binding.bleConnectText.setText(R.string.ble_connect);
      } else {
        binding.bleConnectText.setText(R.string.select_equipment);
      }
    }
  }

  BluetoothUtils bluetoothUtils = null;

  /**
   * The permission check comes first because it also registers the adapter receiver. The scanner
   * wraps the callback, and the menu needs the scanner's owner to be ready.
   */
  private void setupBluetooth() {

    checkPermissions();

    bluetoothUtils = new BluetoothUtils(getBaseActivity());

    scanCallback = new BluetoothAdapter.LeScanCallback() {
      @Override
      public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

        onScanResult(device,rssi,scanRecord);
      }
    };

    bluetoothScanner = new BluetoothScanner(scanCallback, bluetoothUtils);

    setupFloatingMenu();
  }

  /**
   * Accepts only results whose address equals the selected device's IMEI, and only for scanning
   * models. isDeviceFound is set here so the 30-second check knows the device was heard in the
   * last period.
   */
  final void onScanResult(final BluetoothDevice device, int rssi, byte[] scanRecord) {

    if (device.getAddress().equals(userDevice.getImei()) && !isThermometerModel()) {
      isDeviceFound = true;

      // The timestamped wrapper gives parseAdRecord access to the parsed advertising records. In
      // accurate mode parseAdRecord has already folded the reading into the maximum, and taking
      // Math.max again leaves the result the same.
      BluetoothLeDevice btDevice =
          new BluetoothLeDevice(device, rssi, scanRecord, System.currentTimeMillis());
      parseAdRecord(btDevice);

      // Rapid and continuous modes both have isAccurate false, so each reading is shown as it
      // arrives, passed through RxUtil's main-thread transformer. Accurate mode only folds the
      // reading into the maximum and shows it at the end.
      if (!isAccurate && isMeasuring) {

        Observable.just(currentTemperature).compose(RxUtil.<Float>jobToMainTransformer()).subscribe(new Action1<Float>() {
          @Override public void call(Float aFloat) {
            showRapidResult();
          }
        });
      } else if (isAccurate && isMeasuring) {
        maxTemperature = Math.max(maxTemperature, currentTemperature);
        Logger.d("一次测量：：" + maxTemperature + "结果：" + currentTemperature);
      }

      Logger.d("------温度------" + currentTemperature);
    }
  }

  /**
   * Android only delivers LE scan results to apps holding location permission. With the permission
   * held, the adapter receiver is registered at once. Otherwise EasyPermissions asks using request
   * code 1, and onPermissionsGranted registers the receiver later.
   */
  private void checkPermissions() {

    String[] perms = { "android.permission.ACCESS_FINE_LOCATION" };
    if (EasyPermissions.hasPermissions(getContext(), perms)) {
      // Already have permission, do the thing
      registerAdapterReceiver();// 注册BluetoothAdapter变化的广播
    } else {
      // Do not have permissions, request them now
      EasyPermissions.requestPermissions(this, getString(R.string.found_ble_permissions), 1, perms);
    }
  }

  @Override public void onPermissionsGranted(int requestCode, List<String> perms) {
    // Some permissions have been granted
    registerAdapterReceiver();// 注册BluetoothAdapter变化的广播
  }

  /**
   * On denial the adapter receiver stays unregistered, and isAdapterReceiverRegistered stays false
   * so teardown skips it.
   */
  @Override public void onPermissionsDenied(int requestCode, List<String> perms) {
    // Some permissions have been denied
  }

  /**
   * Three 70 dp sub-buttons are laid out on an arc from 190 to 270 degrees around the main button.
   * Listeners are attached only after build, because getSubActionItems is filled by the builder.
   */
  private void setupFloatingMenu() {

    if (subButtonBuilder == null) {

      subButtonBuilder = new SubActionButton.Builder(getActivity());

      TextView accurateTab = (TextView) View.inflate(getContext(), R.layout.item_menu_subtab, null);
      accurateTab.setText(R.string.tab_accurate_measurement);

      TextView rapidTab = (TextView) View.inflate(getContext(), R.layout.item_menu_subtab, null);
      rapidTab.setText(R.string.rapid_measurement);

      TextView monitorTab = (TextView) View.inflate(getContext(), R.layout.item_menu_subtab, null);
      monitorTab.setText(R.string.continuously_monitor);

      actionMenu = new FloatingActionMenu.Builder(getActivity()).setStartAngle(190)
          .setEndAngle(270)
          .addSubActionView(subButtonBuilder.setContentView(accurateTab).build(), UIUtil.dpToPx(70.0F), UIUtil.dpToPx(70.0F))
          .addSubActionView(subButtonBuilder.setContentView(rapidTab).build(), UIUtil.dpToPx(70.0F), UIUtil.dpToPx(70.0F))
          .addSubActionView(subButtonBuilder.setContentView(monitorTab).build(), UIUtil.dpToPx(70.0F), UIUtil.dpToPx(70.0F))
          .attachTo(binding.fab)
          .build();
      setupMenuClickListeners();
    }
  }

  /**
   * For the GATT model, each start first asks for a connection. isConnected changes only when the
   * connected broadcast arrives later, so a start right after a first connect request still sees
   * it false and only shows the label as a toast.
   */
  private void setupMenuClickListeners() {

    // Sub-action indices follow the order in which addSubActionView was called: 0 accurate, the
    // single-measure time shown as its maximum; 1 rapid, untimed, each reading shown as it comes;
    // 2 continuous monitoring, the continuous-measure time with its chart.
    actionMenu.getSubActionItems().get(1).view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        if (isThermometerModel()) {
          onConnectDeviceClick(null);
        }

        startRapidMeasure();
        actionMenu.close(true);
      }
    });

    actionMenu.getSubActionItems().get(0).view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        actionMenu.close(true);

        if (isThermometerModel()) {
          onConnectDeviceClick(null);
        }

        startAccurateMeasure();
      }
    });

    actionMenu.getSubActionItems().get(2).view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        actionMenu.close(true);

        if (isThermometerModel()) {
          onConnectDeviceClick(null);
        }

        startContinuousMeasure();

      }
    });

    // 部分测量开始后的停止按钮
    binding.fab2.setOnClickListener(new View.OnClickListener() {
      @SuppressLint("StringFormatMatches")

      @Override public void onClick(View v) {
        // Taps are ignored unless a measurement runs. Each mode asks for confirmation first, and
        // the stop runs only on the positive button.
        if (isMeasuring) {
          Logger.d("停止测量");
          if (isAccurate) {

            // The message formats the configured single-measure minutes into the tip_end_mesure
            // text.
            new MaterialDialog.Builder(getContext()).title(R.string.prompt)
                .content(String.format(getString(R.string.tip_end_mesure),
                    settingConfig.getSingleMeasureTime()))
                .positiveText(R.string.sure)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                  @Override public void onClick(@NonNull MaterialDialog dialog,
                      @NonNull DialogAction which) {
                    stopAccurateMeasure();
                    updateMeasureButtonVisibility();
                  }
                })
                .show();
          } else if (isRapid) {

            new MaterialDialog.Builder(getContext()).title(R.string.prompt)
                .content(R.string.tip_stop_measurement)
                .positiveText(getString(R.string.sure))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                  @Override public void onClick(@NonNull MaterialDialog dialog,
                      @NonNull DialogAction which) {
                    stopRapidMeasure();
                    updateMeasureButtonVisibility();
                  }
                })
                .show();
          } else {

            new MaterialDialog.Builder(getContext()).title(R.string.prompt)
                .content(String.format(getString(R.string.tip_end_mesure),
                    settingConfig.getSingleMeasureTime()))
                .positiveText(getString(R.string.sure))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                  @Override public void onClick(@NonNull MaterialDialog dialog,
                      @NonNull DialogAction which) {
                    stopContinuousMeasure();
                    updateMeasureButtonVisibility();
                  }
                })
                .show();
          }
        }
      }
    });
  }

  /**
   * There are three background levels relative to the alarm temperature. With an alarm of 37.5:
   * 38.0 gives level 3, 36.0 gives level 2 (it is at least 35.5), and 35.0 gives level 1.
   */
  private void updateTemperatureLevel(float temperature) {
    if (temperature >= settingConfig.getAlarmTemperature()) {
      binding.imTemperatureBg.setImageLevel(3);
    } else if (temperature >= settingConfig.getAlarmTemperature() - 2
        && temperature < settingConfig.getAlarmTemperature()) {
      binding.imTemperatureBg.setImageLevel(2);
    } else {
      binding.imTemperatureBg.setImageLevel(1);
    }
  }

  /**
   * The stop button follows isMeasuring, so this runs after every change to that flag.
   */
  private void updateMeasureButtonVisibility() {
    if (isMeasuring) {
      binding.fab2.setVisibility(View.VISIBLE);
    } else {
      binding.fab2.setVisibility(View.GONE);
    }
  }

  /**
   * Does nothing before the menu is built or while it is closed.
   */
  public void closeFloatingMenu() {
    if (actionMenu != null) {
      if (actionMenu.isOpen()) {
        actionMenu.close(true);
      }
    }
  }

  /**
   * Acts only for the GATT model with a non-empty IMEI, which is used as the device address. It
   * skips the request when already connected and only warns when the adapter is off.
   */
  public void onConnectDeviceClick(View view) {

    if (userDevice != null
        && (userDevice.getImei() != null && !userDevice.getImei().equals(""))
        && isThermometerModel()) {

      if (!bluetoothUtils.isBluetoothEnabled()) {
        Toast.makeText(getContext(), R.string.tip_bluetooth_is_not_open, Toast.LENGTH_SHORT).show();
      } else if (!isConnected) {
        bleService.connect(userDevice.getImei());
      }
    }
  }// 连接蓝牙按钮点击事件

  /**
   * Guards are checked in this order: missing device (QR scan), no selection (device list), GATT
   * model not connected (the label as a toast), adapter off (toast). Only when all pass are the
   * flags set, the views reset, the scan started and the chart opened with the default span.
   */
  private void startRapidMeasure() {
    if (isDeviceMissing) {
      getBaseActivity().router.open(QRScanActivity.class);
      actionMenu.close(true);
    } else if (userDevice == null) {
      getBaseActivity().router.open(DeviceListActivity.class);
      ToastUtil.show(R.string.please_select_a_device);
      actionMenu.close(true);
    } else if (!isConnected && isThermometerModel()) {
      ToastUtil.show(binding.bleConnectText.getText().toString());
      actionMenu.close(true);
    } else if (!bluetoothUtils.isBluetoothEnabled()) {
      ToastUtil.show(R.string.tip_bluetooth_is_not_open);
      actionMenu.close(true);
    } else {
      binding.progressBar.stopMeasureAnimation();
      isFirstReading = true;
      isRapid = true;
      isMeasuring = true;
      resetMeasureViews();
      updateMeasureButtonVisibility();

      startBleScan();

      binding.titleText.setText(R.string.are_monitoring);
      binding.progressBar.startMeasureAnimation();
      binding.lineChart.setVisibility(View.VISIBLE);
      // startTime is assigned inside the call, so the chart's origin and the x-values from
      // addChartEntry share the same instant.
      ChartUtils.showTimeLine(getContext(), binding.lineChart, new ArrayList<Entry>(),
          startTime = System.currentTimeMillis(), CalendarUtil.getDefaultSpan(), 1);

      // During rapid measurement the latest reading is sampled every 60 seconds and submitted
      // with the current time, as long as it is neither sentinel; a submitted reading is not
      // submitted again. This repeats until stopRapidMeasure unsubscribes it or the lifecycle
      // ends.
      saveSubscription =
          Observable.interval(60L, TimeUnit.SECONDS).compose(bindToLifecycle())
              .flatMap(new Func1<Long, Observable<Float>>() {
                @Override public Observable<Float> call(Long aLong) {
                  // Observable.just runs inside the function, so each tick reads
                  // currentTemperature as it is at that moment, not as it was at subscription.
                  return Observable.just(currentTemperature);
                }
              })
              .subscribe(new Action1<Float>() {
                @Override public void call(Float aFloat) {
                  Logger.d("保存数据" + aFloat);
                  // aFloat is unboxed for these comparisons, so they compare values rather than
                  // references.
                  if (isRapid && aFloat != ERROR_TEMPERATURE && aFloat != INVALID_TEMPERATURE) {

                    Logger.d("判断保存数据" + currentTemperature);
                    getPresenter().submitCentigrade(
                        new Centigrade(System.currentTimeMillis(), userDevice.getImei(),
                            currentTemperature + "", System.currentTimeMillis() + "",
                            ThermometerApplication.getInstance().userModel.getAccountGuid(),
                            userDevice.getDeviceTerminalGuid()));
                    currentTemperature = INVALID_TEMPERATURE;
                  }
                }
              });
      // Rapid mode has no time limit, so both countdowns are hidden.
      binding.countdownView1.setVisibility(View.GONE);
      binding.countdownView.setVisibility(View.GONE);
      binding.stateText.setText("");
    }
  }

  /**
   * Clears both rapid flags, then ends the scan or drops the GATT link, whichever this model uses.
   * Unlike the other stops, it submits nothing, because the sampler has already saved readings
   * each minute.
   */
  private void stopRapidMeasure() {
    isMeasuring = false;
    isRapid = false;

    if (!isThermometerModel()) {
      stopBleScan();
    }

    if (isThermometerModel()) {
      bleService.disconnect();
    }

    // saveSubscription is assigned only in startRapidMeasure, so this stop assumes a rapid
    // measurement was started first.
    saveSubscription.unsubscribe();

    binding.progressBar.stopMeasureAnimation();
    binding.titleText.setText(R.string.end_of_the_monitoring);

    updateMeasureButtonVisibility();
  }

  /**
   * Refused while a continuous countdown is visible. Then it checks missing device, no selection,
   * adapter off, and finally the GATT connection, in that order. On success resetMeasureViews sets
   * maxTemperature back to INVALID, so the session's maximum starts fresh.
   */
  private void startAccurateMeasure() {
    // countdownView is visible only while a continuous measurement runs, so an accurate one cannot
    // start over it.
    if (binding.countdownView.getVisibility() == View.VISIBLE) {
      Toast.makeText(getContext(), R.string.continuous_measurement_is_in_progress, Toast.LENGTH_SHORT)
          .show();
      actionMenu.close(true);
    } else {
      if (isDeviceMissing) {
        getBaseActivity().router.open(QRScanActivity.class);

        actionMenu.close(true);
      } else if (userDevice == null) {
        getBaseActivity().router.open(DeviceListActivity.class);
        ToastUtil.show(R.string.please_select_a_device);
        actionMenu.close(true);
      } else {

        if (!bluetoothUtils.isBluetoothEnabled()) {
          ToastUtil.show(R.string.tip_bluetooth_is_not_open);
          actionMenu.close(true);
        } else if (!isConnected && isThermometerModel()) {
          ToastUtil.show(binding.bleConnectText.getText().toString());
        } else {

          isAccurate = true;
          isMeasuring = true;
          isRapid = false;

          startBleScan();

          binding.progressBar.startMeasureAnimation();
          binding.lineChart.setVisibility(View.GONE);

          binding.stateText.setText("");

          binding.countdownView1.setVisibility(View.VISIBLE);
          // An accurate measurement lasts measureMinutes, which is the configured single-measure
          // time. 1 minute is 60000 ms.
          binding.countdownView1.start(measureMinutes * 60 * 1000);

          resetMeasureViews();

          updateMeasureButtonVisibility();

          binding.titleText.setText(R.string.tip_measuring);

          // When the countdown ends, it calls the same stop as the confirmed stop button, so both
          // submit in the same way.
          binding.countdownView1.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override public void onEnd(CountdownView cv) {
              stopAccurateMeasure();
            }
          });
        }
      }
    }
  }

  /**
   * Shows the result before submitting because showMeasureResult reads maxTemperature. Resetting
   * it to INVALID afterwards means a second stop shows the no-result message and submits nothing.
   */
  private void stopAccurateMeasure() {
    isMeasuring = false;
    isAccurate = false;

    if (!isThermometerModel()) {
      stopBleScan();
    }

    if (isThermometerModel()) {
      bleService.disconnect();
    }

    binding.countdownView1.setVisibility(View.GONE);

    showMeasureResult();
    if (maxTemperature != ERROR_TEMPERATURE && maxTemperature != INVALID_TEMPERATURE) {
      getPresenter().submitCentigrade(
          new Centigrade(System.currentTimeMillis(), userDevice.getImei(), maxTemperature + "",
              System.currentTimeMillis() + "",
              ThermometerApplication.getInstance().userModel.getAccountGuid(),
              userDevice.getDeviceTerminalGuid()));
      maxTemperature = INVALID_TEMPERATURE;
    }
    updateMeasureButtonVisibility();
  }

  /**
   * INVALID shows the no-result prompt and ERROR shows a device error. Any other maximum is
   * animated onto the gauge and sets the background level. The time is always stamped.
   */
  private void showMeasureResult() {
    binding.progressBar.stopMeasureAnimation();
    binding.titleText.setText("");
    binding.stateText.setText(R.string.tip_measured);
    binding.countdownView1.setVisibility(View.GONE);
    Logger.d("一次测量：" + maxTemperature);
    if (maxTemperature == INVALID_TEMPERATURE) {
      binding.stateText.setText(R.string.not_measure_the_results_please_measure_again);
      binding.titleText.setText(R.string.measure_end);
    } else if (maxTemperature == ERROR_TEMPERATURE) {
      binding.stateText.setText(R.string.device_error);
      binding.titleText.setText(R.string.measure_end);
    } else {
      binding.titleText.setText(R.string.temperature);
      showTemperature(true, maxTemperature);
      updateTemperatureLevel(maxTemperature);
    }
    // The pattern gives times such as 14:05 09. format is given a long, which SimpleDateFormat
    // accepts as epoch milliseconds.
    SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm ss");
    binding.dateText.setText(mFormat.format(System.currentTimeMillis()));
  }

  /**
   * Rapid and continuous modes call this for every reading. A sentinel value only changes the
   * state text. A valid reading updates the text, the level, the chart, the time and the alarm
   * check.
   */
  private void showRapidResult() {

    if (currentTemperature == INVALID_TEMPERATURE) {
      binding.stateText.setText(R.string.not_measure_the_results_please_measure_again);

    } else if (currentTemperature == ERROR_TEMPERATURE) {

      binding.stateText.setText(R.string.device_error);
    } else {

      binding.titleText.setText(R.string.temperature);

      // A reading of exactly 0 leaves the text empty, while other values show two decimals and the
      // degree sign.
      binding.temperatureText.setText(currentTemperature != 0f ? new DecimalFormat("#.00").format(currentTemperature) + "℃" : "");
      updateTemperatureLevel(currentTemperature);
      addChartEntry();

      SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm ss");
      binding.dateText.setText(mFormat.format(System.currentTimeMillis()));

      // The alarm fires when the reading is at or above getAlarmTemperature or at or below
      // getMinAlarmTemperature. Prompt 0, 1 and 2 select the presenter's vibrate,
      // playAlarm and alarm. Any other value gives no alarm.
      if (currentTemperature >= settingConfig.getAlarmTemperature()
          || currentTemperature <= settingConfig.getMinAlarmTemperature()) {
        switch (settingConfig.getAlarmPrompt()) {
          case 0:
            getPresenter().vibrate(ThermometerApplication.getInstance());
            break;
          case 1:
            getPresenter().playAlarm(ThermometerApplication.getInstance());
            break;
          case 2:
            getPresenter().alarm(ThermometerApplication.getInstance());
            break;
          default:
            break;
        }
      }

      // isFirstReading goes false at the first valid reading shown in a session and is set again
      // by the next rapid or continuous start.
      if (isFirstReading) {
        isFirstReading = false;
      }
    }
  }

  /**
   * Refused while an accurate countdown is visible. The other guards match rapid mode, except that
   * the adapter check comes after the GATT connection check. On success both other mode flags are
   * cleared and a chart and countdown are started.
   */
  private void startContinuousMeasure() {
    // countdownView1 is visible only while an accurate measurement runs, so a continuous one cannot
    // start over it.
    if (binding.countdownView1.getVisibility() == View.VISIBLE) {
      Toast.makeText(getContext(), R.string.precision_measurement_is_in_progress, Toast.LENGTH_SHORT)
          .show();
      actionMenu.close(true);
    } else {
      if (isDeviceMissing) {
        getBaseActivity().router.open(QRScanActivity.class);
        actionMenu.close(true);
      } else if (userDevice == null) {
        getBaseActivity().router.open(DeviceListActivity.class);
        ToastUtil.show(R.string.please_select_a_device);
        actionMenu.close(true);
      } else if (!isConnected && isThermometerModel()) {
        ToastUtil.show(binding.bleConnectText.getText().toString());
      } else {

        if (!bluetoothUtils.isBluetoothEnabled()) {
          ToastUtil.show(R.string.tip_bluetooth_is_not_open);
          actionMenu.close(true);
        } else {

          isFirstReading = true;
          isMeasuring = true;
          isAccurate = false;
          isRapid = false;
          isReady = true;

          startBleScan();

          resetMeasureViews();

          updateMeasureButtonVisibility();

          binding.titleText.setText(R.string.are_monitoring);

          binding.progressBar.startMeasureAnimation();
          binding.lineChart.setVisibility(View.VISIBLE);

          // The chart spans at least 5 minutes. For example, 10 configured minutes give
          // getSpan(10), while 3 give getSpan(5).
          if (intervalMinutes > 5) {
            ChartUtils.showTimeLine(getContext(), binding.lineChart, new ArrayList<Entry>(),
                startTime = System.currentTimeMillis(), DateUtils.getSpan(intervalMinutes), 1);
          } else {
            ChartUtils.showTimeLine(getContext(), binding.lineChart, new ArrayList<Entry>(),
                startTime = System.currentTimeMillis(), DateUtils.getSpan(5), 1);
          }

          // The single-measure countdown is hidden and the continuous one shown. The start methods
          // use these visibilities to keep the two timed modes apart.
          binding.stateText.setText(R.string.tip_one_measuring);
          binding.countdownView1.setVisibility(View.GONE);
          binding.countdownView.setVisibility(View.VISIBLE);
          // A continuous measurement lasts intervalMinutes: 5 minutes is 5 × 60 × 1000 = 300000 ms.
          // When it ends, stopContinuousMeasure submits the last valid reading.
          binding.countdownView.start(intervalMinutes * 60 * 1000);

          // When the countdown ends it calls the same stop as the confirmed stop button.
          binding.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override public void onEnd(CountdownView cv) {
              stopContinuousMeasure();
            }
          });
        }
      }
    }
  }

  /**
   * Leaves isRapid and isAccurate as they are, because starting this mode already cleared them.
   * The last reading, or a sentinel message, is shown before the animation stops.
   */
  private void stopContinuousMeasure() {
    isMeasuring = false;

    if (!isThermometerModel()) {
      stopBleScan();
    }

    if (isThermometerModel()) {
      bleService.disconnect();
    }

    if (currentTemperature == INVALID_TEMPERATURE) {
      binding.stateText.setText(R.string.not_measure_the_results_please_measure_again);
      binding.titleText.setText(R.string.measure_end);
    } else if (currentTemperature == ERROR_TEMPERATURE) {
      binding.stateText.setText(R.string.device_error);
      binding.titleText.setText(R.string.measure_end);
    } else {
      binding.stateText.setText(R.string.tip_measured);
      showTemperature(true, currentTemperature);
    }

    updateMeasureButtonVisibility();

    binding.progressBar.stopMeasureAnimation();
    binding.countdownView.setVisibility(View.GONE);

    if (currentTemperature != INVALID_TEMPERATURE && currentTemperature != ERROR_TEMPERATURE) {
      getPresenter().submitCentigrade(
          new Centigrade(System.currentTimeMillis(), userDevice.getImei(), currentTemperature + "",
              System.currentTimeMillis() + "",
              ThermometerApplication.getInstance().userModel.getAccountGuid(),
              userDevice.getDeviceTerminalGuid()));
      // The reset means a later stop without new readings finds INVALID and submits nothing more.
      currentTemperature = INVALID_TEMPERATURE;
    }
  }

  /**
   * True only for a selected device whose model string equals this literal. That choice decides
   * between the GATT route and the scanning route throughout the class.
   */
  private boolean isThermometerModel() {
    return userDevice != null && userDevice.getModel().equals("温度计");
  }

  /**
   * Starts one 10-second scan now, then another 10-second scan every 15 seconds. Every 30 seconds
   * it checks isDeviceFound. The toast fires only during a rapid measurement when nothing was
   * heard. Otherwise the flag is cleared for the next period. Both subscriptions end with the
   * lifecycle or in stopBleScan.
   */
  private void startBleScan() {
    // The GATT model sends its readings as notifications, so it is not scanned for.
    if (isThermometerModel()) {
      return;
    }
    Logger.d("扫描一次蓝牙");
    // The first 10-second scan starts at once, because Observable.interval first emits only after
    // its 15-second period.
    bluetoothScanner.scanLeDevice(10000, true);
    scanSubscription = Observable.interval(15L, TimeUnit.SECONDS)
        .compose(bindToLifecycle())
        .compose(RxUtil.<Long>jobToMainTransformer())
        .flatMap(new Func1<Long, Observable<Boolean>>() {
          @Override public Observable<Boolean> call(Long aLong) {
            // The scanner's boolean result is passed on only to be logged.
            return Observable.just(bluetoothScanner.scanLeDevice(10000, true));
          }
        })
        .subscribe(new Action1<Boolean>() {
          @Override public void call(Boolean aBoolean) {
            Logger.d("每10秒扫描一次蓝牙");
          }
        });
    checkSubscription = Observable.interval(30L, TimeUnit.SECONDS)
        .compose(bindToLifecycle())
        .compose(RxUtil.<Long>jobToMainTransformer())
        .subscribe(new Action1<Long>() {
          @Override public void call(Long aLong) {
            Logger.d("每20秒判断一次是否收到设备");
            if (!isDeviceFound && isMeasuring && isRapid) {
              ToastUtil.show(R.string.tip_str_device_not_found);
            } else {
              isDeviceFound = false;
            }
          }
        });
  }

  /**
   * Stops any scan in progress and ends both timers. The null checks cover a stop before any scan
   * has started. Unsubscribing a Subscription that has already ended does nothing, so repeated
   * stops are harmless.
   */
  private void stopBleScan() {
    Logger.d("停止蓝牙搜索...");
    bluetoothScanner.scanLeDevice(false);
    if (scanSubscription != null) {
      scanSubscription.unsubscribe();
    }

    if (checkSubscription != null) {
      checkSubscription.unsubscribe();
    }
  }

  /**
   * Clears the maximum, the texts and the gauge. currentTemperature is not touched here.
   */
  private void resetMeasureViews() {
    maxTemperature = INVALID_TEMPERATURE;
    binding.titleText.setText("");
    binding.temperatureText.setText("");

    binding.progressBar.setProgress(0f);
  }
}
