package com.mk.thermometer.haoblelibrary.device.adrecord;

/**
 * The data of one AD structure of a BLE advertisement, [length][type][data...]: the bytes after the
 * type byte. AdRecordStore keeps the records by type.
 */
public class AdRecord {

    /** Shortened local name. */
    public static final int BLE_GAP_AD_TYPE_SHORT_LOCAL_NAME = 0x08;
    /** Complete local name. */
    public static final int BLE_GAP_AD_TYPE_COMPLETE_LOCAL_NAME = 0x09;

    private final byte[] data;

    public AdRecord(byte[] data) {
        this.data = data;
    }

    /**
     * @return the data after the type byte
     */
    public byte[] getData() {
        return data;
    }
}
