/*
 * Reads a device id from a scanned QR code, asks the server for that device's group, and opens
 * AddDeviceActivity only for a device that is unbound and in group 4. Scanning stops at the first
 * result. A loading view covers the request and is hidden on both paths. Any failure shows the
 * same illegal-code toast: the request itself, the REST transformer or the flatMap check.
 */
package com.mk.thermometer.main.view.activity;

import android.os.Bundle;

import com.drameria.common.barcodescanner.AbstractZXingScannerActivity;
import com.drameria.common.rx.RESTResultTransformerModel;
import com.drameria.common.rx.RxUtil;
import com.drameria.common.utils.ToastUtil;
import com.mk.thermometer.R;
import com.mk.thermometer.main.ThermometerApplication;
import com.mk.thermometer.main.model.DeviceGroupModel;
import com.mk.thermometer.main.net.RestDataSoure;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class QRScanActivity extends AbstractZXingScannerActivity {

    /**
     * Kept in a field so the success callback can pass the same id on to AddDeviceActivity.
     */
    private String scannedDeviceId;

    @Override
    public void onScanResult(String result) {
        stopScanning();
        if (result != null) {
            // the device id is the last path segment of the scanned code
            String[] segments = result.split("/");
            // Java's split drops trailing empty strings. So "a/b/ABC" gives "ABC", "a/b/" gives
            // "b", and text with no slash is used whole.
            scannedDeviceId = segments[segments.length - 1];

            if (scannedDeviceId != null) {
                showLoading();
                // The results are bound to this activity's lifecycle and delivered on the main
                // thread. The REST transformer then yields a DeviceGroupModel for the flatMap to
                // check.
                RestDataSoure.getInstance()
                        .getDeviceGroup(ThermometerApplication.getInstance().userModel.getAccountGuid(), scannedDeviceId)
                        .compose(bindLifecycle())
                        .compose(RxUtil.jobToMainTransformer())
                        .compose(new RESTResultTransformerModel<DeviceGroupModel>())
                        .flatMap(new Func1<DeviceGroupModel, Observable<DeviceGroupModel>>() {
                            @Override
                            public Observable<DeviceGroupModel> call(DeviceGroupModel deviceGroupModel) {
                                // Both checks turn into errors. The error callback ignores their
                                // messages and shows only the generic toast.
                                if (deviceGroupModel.getIsBinding())
                                    return Observable.error(new Exception("该设备已绑定"));
                                if (deviceGroupModel.getDeviceGroupId() != 4)
                                    return Observable.error(new Exception("该设备不是温度计类型"));
                                return Observable.just(deviceGroupModel);
                            }
                        })
                        .subscribe(new Action1<DeviceGroupModel>() {
                            @Override
                            public void call(DeviceGroupModel deviceGroupModel) {
                                onGroupLoaded(deviceGroupModel);
                            }

                            private void onGroupLoaded(DeviceGroupModel deviceGroupModel) {
                                hideLoading();
                                navigator.startActivity(AddDeviceActivity.newIntentForResult(QRScanActivity.this, scannedDeviceId));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onGroupError(throwable);
                            }

                            private void onGroupError(Throwable throwable) {
                                hideLoading();
                                ToastUtil.show(R.string.tip_Illegal_device_qr_code);
                            }
                        });
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle(getString(R.string.QRCode));
    }

    @Override
    protected boolean isAutoFocusEnabled() {
        // Autofocus is turned off for this scanner.
        return false;
    }

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }
}
