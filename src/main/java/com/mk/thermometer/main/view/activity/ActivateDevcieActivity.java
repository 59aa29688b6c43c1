/*
 * Lets the user bind a thermometer to a device GUID by entering a MAC-style code, then sends it to
 * the server. The code comes either from a scanned QR code, delivered back through an ImeiEvent on
 * RxBus, or from picking a device in a BLE scan dialog. Both paths fill the same imei text field.
 * The activate button sends the GUID, that text and the update flag through RestDataSoure. On
 * success it posts ActiveDeviceEvent and returns to MainThermometerActivity. Camera and Bluetooth
 * permissions go through EasyPermissions, and the matching @AfterPermissionGranted method runs
 * again once they are granted.
 */
package com.mk.thermometer.main.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.drameria.common.base.BaseDataBindingActivity;
import com.drameria.common.manager.AppManager;
import com.drameria.common.rx.DefaultSubscriber;
import com.drameria.common.rx.RESTResultTransformBoolean;
import com.drameria.common.rx.RxBus;
import com.drameria.common.rx.RxUtil;
import com.drameria.common.utils.ToastUtil;
import com.mk.thermometer.R;
import com.mk.thermometer.databinding.ActivityActivateDevcieBinding;
import com.mk.thermometer.haoblelibrary.dialog.BleScanDeviceListDialog;
import com.mk.thermometer.haoblelibrary.util.BluetoothUtils;
import com.mk.thermometer.main.model.event.ActiveDeviceEvent;
import com.mk.thermometer.main.model.event.ImeiEvent;
import com.mk.thermometer.main.net.RestDataSoure;
import com.mk.thermometer.main.presenter.ActivateDevicePresenter;
import com.orhanobut.logger.Logger;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ActivateDevcieActivity extends BaseDataBindingActivity<ActivateDevicePresenter, ActivityActivateDevcieBinding> implements View.OnClickListener {

    private static final int REQUEST_CODE_CAMERA = 0x01;//开启相机
    private static final int REQUEST_CODE_BLUETOOTH = 0x02;//打开蓝牙

    /**
     * Stays null unless the launching intent carried it, and while null the activate click does
     * nothing.
     */
    private String deviceTerminalGuid;//设备guid
    /**
     * Read from the "isActivate" extra. It picks the button label and the toast texts, and it is
     * sent to the server as the update flag.
     */
    private boolean isUpdateMode;
    private BluetoothUtils bluetoothUtils;

    /**
     * 获取启动{@link ActivateDevcieActivity}的Intent
     *
     * @param context            上下文
     * @param deviceTerminalGuid 设备的guid
     * @param isActivate         是否是已激活
     * @return Intent
     */
    public static Intent newIntent(Context context, String deviceTerminalGuid, boolean isActivate) {
        Intent intent = new Intent(context, ActivateDevcieActivity.class);
        // These keys must match the ones read back in initViews.
        intent.putExtra("deviceTerminalGuid", deviceTerminalGuid);
        intent.putExtra("isActivate", isActivate);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_activate_devcie;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        binding.toolbar.setTitle(getString(R.string.title_activate_device));
        // A missing extra gives false, so the screen defaults to first-time activation.
        isUpdateMode = getIntent().getBooleanExtra("isActivate", false);
        bluetoothUtils = new BluetoothUtils(this);

        //获取设备的guid
        if (getIntent().getSerializableExtra("deviceTerminalGuid") != null) {
            deviceTerminalGuid = getIntent().getStringExtra("deviceTerminalGuid");
            //更新
            if (isUpdateMode) {
                binding.activateButton.setText(getString(R.string.update_imei_device));
            } else {
                //激活
                binding.activateButton.setText(getString(R.string.btn_activate_device));
            }
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void bindEvents() {
        binding.activateButton.setOnClickListener(this);
        binding.scanText.setOnClickListener(this);
        binding.imeiText.setOnClickListener(this);
        // Tied to this activity's lifecycle, so every ImeiEvent posted while the screen is alive
        // is checked by applyImei.
        RxBus.observeWithLifecycle(ImeiEvent.class, this).subscribe(imeiEvent -> applyImei(imeiEvent));
    }

    /**
     * 处理扫描到的二维码
     *
     * @param imeiEvent 二维码
     */
    private void applyImei(ImeiEvent imeiEvent) {
        // Six two-digit hex groups joined by five colons, such as "0A:1b:2C:3d:4E:5f".
        // String.matches needs the whole string to fit, so "0A1B2C3D4E5F" or a longer text is
        // rejected with a toast.
        String macRegex = "[0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5}";
        if (imeiEvent.imei.matches(macRegex)) {
            binding.imeiText.setText(imeiEvent.imei);
        } else {
            ToastUtil.showShort(R.string.tip_Illegal_device_qr_code);
        }
    }

    /**
     * 扫描二维码
     */
    @AfterPermissionGranted(REQUEST_CODE_CAMERA)
    public void scanQrCode() {
        String[] perms = {Manifest.permission.CAMERA};
        // With the permission already held the scanner opens at once. Otherwise only the request
        // is made, and the annotation calls this method again after the grant.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            navigator.startActivity(ScanActivateActivity.class);
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.request_code_camear),
                    REQUEST_CODE_CAMERA,
                    perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Runs when a requested permission is granted. The scan itself is repeated once, by the
        // method annotated with the request code, when every permission it asked for is granted.
        Logger.d("请求码：" + requestCode);
        if (requestCode == REQUEST_CODE_CAMERA) {
            Logger.d("处理扫一扫");
        } else {
            Logger.d("处理蓝牙扫描");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_scan:
                scanQrCode();//扫描二维码
                break;
            case R.id.tv_imei:
              scanBluetoothDevices();//打开蓝牙
                break;
            case R.id.btn_activate:
                //保存设置的内容
                if (deviceTerminalGuid != null && !binding.imeiText.getText().toString().equals("")) {
                    showLoading();

                    // ioToMainTransformer delivers the result on the main thread, where views and
                    // toasts are touched. RESTResultTransformBoolean turns the REST response into
                    // a single Boolean.
                    RestDataSoure.getInstance().activateTerminal(deviceTerminalGuid, binding.imeiText.getText().toString(), isUpdateMode)
                            .compose(RxUtil.ioToMainTransformer())
                            .compose(new RESTResultTransformBoolean())
                            .subscribe(new DefaultSubscriber<Boolean>() {
                                @Override
                                public void onNext(Boolean activated) {
                                    handleActivateResult(activated);

                                }

                                /**
                                 * 处理激活的结果
                                 * @param activated 激活结果
                                 */
                                private void handleActivateResult(Boolean activated) {
                                    // The loading indicator is hidden on both the true and the
                                    // false result, and onError hides it too, so it never stays
                                    // up.
                                    hideLoading();
                                    if (activated) {
                                        Toast.makeText(getApplicationContext(), isUpdateMode ? getString(R.string.post_succeed) : getString(R.string.activate_succeed), Toast.LENGTH_SHORT).show();
                                        // The event is posted before leaving so that listeners can
                                        // refresh, and then every screen above
                                        // MainThermometerActivity is closed.
                                        RxBus.post(new ActiveDeviceEvent());
                                        AppManager.getInstance().returnToActivity(MainThermometerActivity.class);
                                    } else {
                                        Toast.makeText(getApplicationContext(), isUpdateMode ? getString(R.string.post_fail) : getString(R.string.activate_fail), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    hideLoading();
                                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();

                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 扫描蓝牙设备
     */
    @AfterPermissionGranted(REQUEST_CODE_BLUETOOTH)
    public void scanBluetoothDevices() {
        // With Bluetooth off the user only gets a toast. No permission is requested and no scan
        // starts.
        if (!bluetoothUtils.isBluetoothEnabled()) {
            ToastUtil.showShort("请打开手机蓝牙");
        } else {
            // Coarse location is requested together with the Bluetooth permissions because Android
            // only returns BLE scan results to apps that hold a location permission.
            String[] perms = new String[]{Manifest.permission.BLUETOOTH,Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION};
            if (EasyPermissions.hasPermissions(this, perms)) {
                BleScanDeviceListDialog bleScanDeviceListDialog = new BleScanDeviceListDialog();
                bleScanDeviceListDialog.setItemClickListener(bleDevice -> {
                    // A device is accepted only if its name contains "iThermom" or equals "mtm".
                    // Unnamed devices are rejected, and the dialog stays open so another device
                    // can be picked.
                    if (bleDevice.getName()!=null&&(bleDevice.getName().contains("iThermom")||bleDevice.getName().equals("mtm"))) {
                        // The device MAC goes into the same field that QR scanning fills, so the
                        // activate button treats both sources alike.
                        binding.imeiText.setText(bleDevice.getMac());
                        bleScanDeviceListDialog.dismiss();
                    } else {
                        ToastUtil.showShort(R.string.tip_not_thermom);
                    }
                });
                bleScanDeviceListDialog.show(getSupportFragmentManager(), ActivateDevcieActivity.class.getName());
            } else {
                EasyPermissions.requestPermissions(this,
                        getString(R.string.bluetooth_permissions_granted),
                        REQUEST_CODE_BLUETOOTH,
                        perms);
            }
        }
    }


}
