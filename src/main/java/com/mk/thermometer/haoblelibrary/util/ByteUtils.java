package com.mk.thermometer.haoblelibrary.util;

/**
 * Byte order helpers for BLE payloads, which are mostly little-endian.
 */
public class ByteUtils {

    private ByteUtils() {
    }

    /**
     * Reverses the array in place, e.g. turns a little-endian value into big-endian order.
     */
    public static void reverse(byte[] array) {
        if (array == null) {
            return;
        }
        for (int i = 0, j = array.length - 1; i < j; i++, j--) {
            byte tmp = array[i];
            array[i] = array[j];
            array[j] = tmp;
        }
    }
}
