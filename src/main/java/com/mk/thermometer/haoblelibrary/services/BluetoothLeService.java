package com.mk.thermometer.haoblelibrary.services;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import java.util.UUID;

/**
 * A bound service that holds one GATT connection and reports what happens on it as broadcasts:
 * connecting, connected, disconnected, services discovered, a characteristic read
 * (ACTION_DATA_AVAILABLE) and a characteristic notification (ACTION_DATA_NOTIFICATION). The two
 * data broadcasts carry the value in EXTRA_DATA_RAW and the characteristic's UUID in
 * EXTRA_UUID_CHAR.
 */
@SuppressWarnings({"MissingPermission", "deprecation"})
public class BluetoothLeService extends Service {

    public static final String ACTION_GATT_CONNECTING = "com.mk.bluetooth.le.ACTION_GATT_CONNECTING";
    public static final String ACTION_GATT_CONNECTED = "com.mk.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.mk.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.mk.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.mk.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String ACTION_DATA_NOTIFICATION = "com.mk.bluetooth.le.ACTION_DATA_NOTIFICATION";

    public static final String EXTRA_DATA_RAW = "com.mk.bluetooth.le.EXTRA_DATA_RAW";
    public static final String EXTRA_UUID_CHAR = "com.mk.bluetooth.le.EXTRA_UUID_CHAR";

    /**
     * Client Characteristic Configuration descriptor, written to switch notifications on or off.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder binder = new LocalBinder();

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private String bluetoothDeviceAddress;
    private BluetoothGatt bluetoothGatt;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate(ACTION_GATT_CONNECTED);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            }
        }

        // Up to Android 12 the value travels in the characteristic; from Android 13 on the
        // overloads with a value parameter are called instead, and the others only by their
        // default bodies, which these overrides replace.

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastData(ACTION_DATA_AVAILABLE, characteristic, characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastData(ACTION_DATA_AVAILABLE, characteristic, value);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            broadcastData(ACTION_DATA_NOTIFICATION, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            broadcastData(ACTION_DATA_NOTIFICATION, characteristic, value);
        }
    };

    private void broadcastUpdate(String action) {
        sendBroadcast(new Intent(action));
    }

    private void broadcastData(String action, BluetoothGattCharacteristic characteristic, byte[] value) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_UUID_CHAR, characteristic.getUuid().toString());
        intent.putExtra(EXTRA_DATA_RAW, value);
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Once the last client is gone nobody listens, so the connection is released.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Gets the Bluetooth adapter.
     *
     * @return false when the phone has no Bluetooth
     */
    public boolean initialize() {
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        return true;
    }

    /**
     * Connects to the GATT server of the device with that MAC address. The result arrives as
     * ACTION_GATT_CONNECTED or ACTION_GATT_DISCONNECTED; ACTION_GATT_CONNECTING goes out first.
     * Asking again for the address of the current connection reconnects it.
     *
     * @return whether the connection attempt was started
     */
    public boolean connect(final String address) {
        if (bluetoothAdapter == null || address == null) {
            return false;
        }

        if (address.equals(bluetoothDeviceAddress) && bluetoothGatt != null) {
            if (bluetoothGatt.connect()) {
                broadcastUpdate(ACTION_GATT_CONNECTING);
                return true;
            }
            return false;
        }

        final BluetoothDevice device;
        try {
            device = bluetoothAdapter.getRemoteDevice(address);
        } catch (IllegalArgumentException e) {
            return false;
        }
        // A connection to another device is dropped first: the service keeps only one.
        close();
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        if (bluetoothGatt == null) {
            return false;
        }
        bluetoothDeviceAddress = address;
        broadcastUpdate(ACTION_GATT_CONNECTING);
        return true;
    }

    /**
     * Disconnects the current connection; ACTION_GATT_DISCONNECTED follows. connect can use it
     * again.
     */
    public void disconnect() {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.disconnect();
    }

    /**
     * Releases the connection; the next connect starts a new one.
     */
    public void close() {
        if (bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.close();
        bluetoothGatt = null;
        bluetoothDeviceAddress = null;
    }

    /**
     * @return the characteristic of that service on the connected device, or null when there is
     * no connection or the device doesn't offer it
     */
    public BluetoothGattCharacteristic getCharacteristic(UUID serviceUuid, UUID characteristicUuid) {
        if (bluetoothGatt == null) {
            return null;
        }
        BluetoothGattService service = bluetoothGatt.getService(serviceUuid);
        return service == null ? null : service.getCharacteristic(characteristicUuid);
    }

    /**
     * Requests a read; the value arrives as ACTION_DATA_AVAILABLE.
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * Switches notifications of the characteristic on or off, locally and on the device (through
     * its Client Characteristic Configuration descriptor). Values then arrive as
     * ACTION_DATA_NOTIFICATION.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.setCharacteristicNotification(characteristic, enabled);

        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            bluetoothGatt.writeDescriptor(descriptor);
        }
    }

    /**
     * @return a filter for every action this service broadcasts
     */
    public static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_GATT_CONNECTING);
        intentFilter.addAction(ACTION_GATT_CONNECTED);
        intentFilter.addAction(ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(ACTION_DATA_AVAILABLE);
        intentFilter.addAction(ACTION_DATA_NOTIFICATION);
        return intentFilter;
    }
}
