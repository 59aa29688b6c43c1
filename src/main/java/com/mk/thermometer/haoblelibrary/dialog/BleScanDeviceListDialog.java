/*
 * Lists BLE devices heard during a scan and hands a tapped one to ItemClickListener.
 * onCreateDialog builds the list, its adapter and a BluetoothScanner whose callback wraps each
 * result in a BluetoothLeDevice and posts it to the main thread, where DeviceAdapter adds or
 * replaces a row by MAC. onStart asks the scanner to scan for SCAN_DURATION and onStop stops it,
 * so each return to the foreground scans again while earlier rows stay. onDismiss drops results
 * still waiting in the handler.
 */
package com.mk.thermometer.haoblelibrary.dialog;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mk.thermometer.R;
import com.mk.thermometer.haoblelibrary.device.BluetoothLeDevice;
import com.mk.thermometer.haoblelibrary.util.BluetoothScanner;
import com.mk.thermometer.haoblelibrary.util.BluetoothUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans for BLE devices for SCAN_DURATION each time it starts and lists each one heard (name and
 * MAC). Tapping a row hands that device to the ItemClickListener; the dialog stays open until the
 * caller dismisses it.
 */
public class BleScanDeviceListDialog extends DialogFragment {

    /**
     * How long one scan runs, in ms.
     */
    private static final int SCAN_DURATION = 10000;

    public interface ItemClickListener {
        void onItemClick(BluetoothLeDevice bleDevice);
    }

    /**
     * May stay null; taps are then ignored.
     */
    private ItemClickListener itemClickListener;
    private BluetoothScanner bluetoothScanner;
    /**
     * Bound to the main looper, so posts from any thread run where the adapter may change.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DeviceAdapter deviceAdapter = new DeviceAdapter();

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ble_scan_device_list, null);
        ListView listView = (ListView) view.findViewById(R.id.ble_device_list);
        // The empty view shows in place of the list until the first device arrives.
        listView.setEmptyView(view.findViewById(R.id.ble_device_empty));
        listView.setAdapter(deviceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(deviceAdapter.getItem(position));
                }
            }
        });

        // Results can come on a binder thread; the list only changes on the main thread.
        BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // The timestamp is taken on the callback thread before posting, so it records when
                // the result was heard rather than when the row updates.
                final BluetoothLeDevice bleDevice =
                        new BluetoothLeDevice(device, rssi, scanRecord, System.currentTimeMillis());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deviceAdapter.addOrUpdate(bleDevice);
                    }
                });
            }
        };
        // Built here because onStart uses it and a DialogFragment creates its dialog before
        // onStart runs.
        bluetoothScanner = new BluetoothScanner(scanCallback, new BluetoothUtils(getActivity()));

        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.ble_scan_dialog_title)
                .setView(view)
                .setNegativeButton(R.string.ble_scan_dialog_cancel, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        bluetoothScanner.scanLeDevice(SCAN_DURATION, true);
    }

    @Override
    public void onStop() {
        // Ends the scan while the dialog is hidden; results already posted still reach the list
        // unless the dialog is dismissed.
        bluetoothScanner.scanLeDevice(false);
        super.onStop();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A null token removes every pending Runnable of this handler, so results posted just
        // before dismissal never touch the adapter.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDismiss(dialog);
    }

    /**
     * One row per MAC address; a device heard again replaces its row with the newer result.
     */
    private static class DeviceAdapter extends BaseAdapter {

        private final List<BluetoothLeDevice> devices = new ArrayList<>();

        /**
         * Example: with rows A and B, a new result for B replaces row 1 and the count stays 2,
         * while an unseen C is appended, so rows keep first-heard order.
         */
        void addOrUpdate(BluetoothLeDevice device) {
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).getMac().equals(device.getMac())) {
                    devices.set(i, device);
                    notifyDataSetChanged();
                    return;
                }
            }
            devices.add(device);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public BluetoothLeDevice getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row, else inflates one with the parent's layout params, leaving
            // ListView to attach it.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.ble_scan_device_item, parent, false);
            BluetoothLeDevice device = devices.get(position);
            // A null or empty name, which getName gives when neither the system nor the
            // advertisement has one, shows the unknown-name string.
            String name = device.getName();
            ((TextView) view.findViewById(R.id.ble_device_name)).setText(
                    name != null && !name.isEmpty() ? name
                            : parent.getContext().getString(R.string.ble_scan_dialog_unknown_name));
            ((TextView) view.findViewById(R.id.ble_device_mac)).setText(device.getMac());
            return view;
        }
    }
}
