package com.mk.thermometer.main.utils;

/**
 * Byte array helpers for the readings that come from the thermometers.
 */
public class BytesUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private BytesUtils() {
    }

    /**
     * Upper-case hex with one space between bytes: {0x0E, 0x6A} gives "0E 6A". An empty or null
     * array gives "".
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 3 - 1);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0F]);
            builder.append(HEX_DIGITS[bytes[i] & 0x0F]);
        }
        return builder.toString();
    }
}
