package com.mk.thermometer.haoblelibrary.device.adrecord;

import android.util.SparseArray;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * The AD structures of one scan record, by type. The record is a run of [length][type][data...]
 * structures that ends at a zero length or at the end of the bytes; when a type occurs twice the
 * first one is kept.
 */
public class AdRecordStore {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final SparseArray<AdRecord> records = new SparseArray<>();

    public AdRecordStore(byte[] scanRecord) {
        if (scanRecord == null) {
            return;
        }
        int index = 0;
        while (index < scanRecord.length) {
            int length = scanRecord[index] & 0xFF;
            // A zero length marks the end of the significant part; a structure that runs past the
            // end of the bytes is cut off and not used.
            if (length == 0 || index + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[index + 1] & 0xFF;
            byte[] data = Arrays.copyOfRange(scanRecord, index + 2, index + 1 + length);
            if (records.get(type) == null) {
                records.put(type, new AdRecord(data));
            }
            index += length + 1;
        }
    }

    /**
     * @return the structure of that AD type, or null when the record has none
     */
    public AdRecord getRecord(int type) {
        return records.get(type);
    }

    /**
     * @return the data of that AD type read as UTF-8 text (as local names are), or null when the
     * record has none
     */
    public String getRecordDataAsString(int type) {
        AdRecord record = records.get(type);
        return record == null ? null : new String(record.getData(), UTF_8);
    }
}
