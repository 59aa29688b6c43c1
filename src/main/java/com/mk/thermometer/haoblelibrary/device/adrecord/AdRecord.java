package com.mk.thermometer.haoblelibrary.device.adrecord;

import java.util.Arrays;

/**
 * One AD structure of a BLE advertisement: [length][type][data...], where length counts the type
 * byte and the data.
 */
public class AdRecord {

    /** Shortened local name. */
    public static final int BLE_GAP_AD_TYPE_SHORT_LOCAL_NAME = 0x08;
    /** Complete local name. */
    public static final int BLE_GAP_AD_TYPE_COMPLETE_LOCAL_NAME = 0x09;

    private final int length;
    private final int type;
    private final byte[] data;

    public AdRecord(int length, int type, byte[] data) {
        this.length = length;
        this.type = type;
        this.data = data;
    }

    /**
     * @return the length byte of the structure: 1 (the type) plus the data length
     */
    public int getLength() {
        return length;
    }

    /**
     * @return the AD type, 0x00..0xFF
     */
    public int getType() {
        return type;
    }

    /**
     * @return the data after the type byte
     */
    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AdRecord{" +
                "length=" + length +
                ", type=0x" + Integer.toHexString(type) +
                ", data=" + Arrays.toString(data) +
                '}';
    }
}
