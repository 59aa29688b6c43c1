/*
 * Shows the user's devices as a checked list in a focusable drop-down under the anchor view given
 * to the constructor. setDevices and setCurrentDevice replace the shared state that the inner
 * adapter reads, then ask it to redraw. showPopup picks between the list and the empty text from
 * the device list at that moment, so it must run after setDevices for the right one to appear. A
 * row tap stores the picked device as current, dismisses the popup and then calls
 * onDeviceSelected, so the callback's onDismiss runs before onDeviceSelected.
 */
package com.mk.thermometer.main.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mk.thermometer.R;
import com.mk.thermometer.main.model.UserDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of the user's devices shown under an anchor view. The current device is checked;
 * picking a row closes the popup and reports the device.
 */
public class UserDevicePw extends PopupWindow {

    public interface Callback {
        void onDeviceSelected(int position, UserDevice device);

        void onDismiss();
    }

    private final View anchor;
    private final Callback callback;
    private final View emptyText;
    private final ListView listView;
    private final DeviceAdapter adapter;
    private List<UserDevice> devices = new ArrayList<>();
    private UserDevice currentDevice;

    public UserDevicePw(Context context, View anchor, Callback callback) {
        // The content view is inflated with no parent and sized to full width and wrap-content
        // height; the final true makes the popup focusable, so it takes input while shown.
        super(LayoutInflater.from(context).inflate(R.layout.user_device_pw, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.anchor = anchor;
        this.callback = callback;
        View content = getContentView();
        emptyText = content.findViewById(R.id.user_device_empty_text);
        listView = (ListView) content.findViewById(R.id.user_device_list);
        adapter = new DeviceAdapter(LayoutInflater.from(context));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows map one to one onto devices, so the click position indexes the list
                // directly. currentDevice is set before dismiss so that a reopened popup checks
                // this row.
                currentDevice = devices.get(position);
                dismiss();
                UserDevicePw.this.callback.onDeviceSelected(position, currentDevice);
            }
        });
        // A background lets a touch outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                UserDevicePw.this.callback.onDismiss();
            }
        });
    }

    /**
     * A null list shows the empty text.
     */
    public void setDevices(List<UserDevice> devices) {
        // A null list becomes an empty one so that getCount and showPopup's isEmpty never
        // dereference null; a non-null list is stored as given, not copied.
        this.devices = devices == null ? new ArrayList<UserDevice>() : devices;
        adapter.notifyDataSetChanged();
    }

    public void setCurrentDevice(UserDevice currentDevice) {
        this.currentDevice = currentDevice;
        adapter.notifyDataSetChanged();
    }

    public void showPopup() {
        // Visibility is decided only here, so calling setDevices while the popup is open redraws
        // rows but does not swap between the list and the empty text.
        boolean empty = devices.isEmpty();
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        showAsDropDown(anchor);
    }

    /**
     * Matches by identity first, then by terminal guid, so a device from a freshly loaded list
     * still shows as checked when its guid equals the current one. A device whose guid is null
     * matches only itself, and nothing is checked while no current device is set.
     */
    private boolean isCurrent(UserDevice device) {
        if (currentDevice == null) return false;
        if (device == currentDevice) return true;
        return device.getDeviceTerminalGuid() != null
                && device.getDeviceTerminalGuid().equals(currentDevice.getDeviceTerminalGuid());
    }

    private class DeviceAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        DeviceAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public UserDevice getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id; no stable ids are declared.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused when the list recycles a row; the root of user_device_item
            // must be a CheckedTextView or this cast fails.
            CheckedTextView nameText = (CheckedTextView) (convertView == null
                    ? inflater.inflate(R.layout.user_device_item, parent, false) : convertView);
            UserDevice device = getItem(position);
            nameText.setText(device.getUser());
            nameText.setChecked(isCurrent(device));
            return nameText;
        }
    }
}
