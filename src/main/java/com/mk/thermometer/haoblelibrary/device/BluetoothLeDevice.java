package com.mk.thermometer.haoblelibrary.device;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.mk.thermometer.haoblelibrary.device.adrecord.AdRecord;
import com.mk.thermometer.haoblelibrary.device.adrecord.AdRecordStore;

/**
 * One scan result: the device, its signal strength and the advertisement it sent. Parcelable, so
 * it can travel in an Intent.
 */
@SuppressWarnings("MissingPermission")
public class BluetoothLeDevice implements Parcelable {

    private final BluetoothDevice device;
    private final int rssi;
    private final byte[] scanRecord;
    private final long timestamp;
    private final AdRecordStore adRecordStore;

    /**
     * @param device     the scanned device
     * @param rssi       signal strength in dBm
     * @param scanRecord the raw advertisement (and scan response) bytes
     * @param timestamp  when it was heard, in ms since the epoch
     */
    public BluetoothLeDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestamp) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestamp = timestamp;
        this.adRecordStore = new AdRecordStore(scanRecord);
    }

    protected BluetoothLeDevice(Parcel in) {
        this((BluetoothDevice) in.readParcelable(BluetoothDevice.class.getClassLoader()),
                in.readInt(), in.createByteArray(), in.readLong());
    }

    /**
     * @return the name the system knows for the device, else the local name in the advertisement,
     * else null
     */
    public String getName() {
        String name = device.getName();
        if (name == null) {
            name = adRecordStore.getRecordDataAsString(AdRecord.BLE_GAP_AD_TYPE_COMPLETE_LOCAL_NAME);
        }
        if (name == null) {
            name = adRecordStore.getRecordDataAsString(AdRecord.BLE_GAP_AD_TYPE_SHORT_LOCAL_NAME);
        }
        return name;
    }

    /**
     * @return the MAC address, e.g. "A4:C1:38:0F:22:9B"
     */
    public String getMac() {
        return device.getAddress();
    }

    public AdRecordStore getAdRecordStore() {
        return adRecordStore;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeInt(rssi);
        dest.writeByteArray(scanRecord);
        dest.writeLong(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BluetoothLeDevice> CREATOR = new Creator<BluetoothLeDevice>() {
        @Override
        public BluetoothLeDevice createFromParcel(Parcel in) {
            return new BluetoothLeDevice(in);
        }

        @Override
        public BluetoothLeDevice[] newArray(int size) {
            return new BluetoothLeDevice[size];
        }
    };
}
