package com.mk.thermometer.haoblelibrary.util;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs timed BLE scans that report every advertisement heard to one LeScanCallback.
 */
@SuppressWarnings({"MissingPermission", "deprecation"})
public class BluetoothScanner {

    private final BluetoothAdapter.LeScanCallback leScanCallback;
    private final BluetoothUtils bluetoothUtils;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean scanning;

    private final Runnable stopScan = new Runnable() {
        @Override
        public void run() {
            scanLeDevice(false);
        }
    };

    public BluetoothScanner(BluetoothAdapter.LeScanCallback leScanCallback, BluetoothUtils bluetoothUtils) {
        this.leScanCallback = leScanCallback;
        this.bluetoothUtils = bluetoothUtils;
    }

    /**
     * Starts a scan that stops by itself after duration ms, or stops a running one. Starting while
     * a scan runs keeps that scan and counts the duration again from now.
     *
     * @param duration ms until the scan stops; 0 or less scans until scanLeDevice(false)
     * @return whether a scan is running after the call (false when Bluetooth is off or the
     * adapter refused to scan)
     */
    public synchronized boolean scanLeDevice(int duration, boolean enable) {
        handler.removeCallbacks(stopScan);
        BluetoothAdapter adapter = bluetoothUtils.getBluetoothAdapter();
        if (enable) {
            if (!scanning && bluetoothUtils.isBluetoothEnabled()) {
                scanning = adapter.startLeScan(leScanCallback);
            }
            if (scanning && duration > 0) {
                handler.postDelayed(stopScan, duration);
            }
        } else if (scanning) {
            scanning = false;
            if (adapter != null) {
                adapter.stopLeScan(leScanCallback);
            }
        }
        return scanning;
    }

    /**
     * Same as scanLeDevice(0, enable): starts a scan without a time limit, or stops the scan.
     */
    public boolean scanLeDevice(boolean enable) {
        return scanLeDevice(0, enable);
    }
}
