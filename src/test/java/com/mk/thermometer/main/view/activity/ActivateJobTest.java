/*
 * Tests ActivateDevcieActivity. The first test logs in, binds a new terminal and keeps a stopped
 * MainThermometerActivity underneath. It then walks the activation screen through the camera
 * permission, a refused code, and a scanned MAC that activates the terminal on the server and
 * posts one ActiveDeviceEvent. The second test feeds two Bluetooth LE devices to the scan callback
 * and checks that only the one named as a thermometer fills in the MAC. The main controller is a
 * field so tearDown can destroy it.
 */
package com.mk.thermometer.main.view.activity;

import static com.mk.thermometer.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.drameria.common.rx.RESTResultTransformerList;
import com.drameria.common.rx.RxBus;
import com.mk.thermometer.Fixtures;
import com.mk.thermometer.R;
import com.mk.thermometer.main.model.UserDevice;
import com.mk.thermometer.main.model.UserModel;
import com.mk.thermometer.main.model.event.ActiveDeviceEvent;
import com.mk.thermometer.main.net.RestDataSoure;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The MAC scanned from the device's code activates the bound terminal, then back to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivateJobTest {

    private ActivityController<MainThermometerActivity> main;

    /** A main screen left alive would renew its fragment on the events of later tests. */
    @After
    public void tearDown() {
        // main stays null in the Bluetooth test, which never builds the main screen.
        if (main != null) {
            main.destroy();
        }
    }

    /**
     * Taps "scan the QR code" and scans the code on the scanner that opens; as on a phone, the
     * activation screen is paused and stopped under the scanner and comes back when it finishes.
     */
    private static void scanCode(ActivityController<ActivateDevcieActivity> activate, String code) {
        activate.get().findViewById(R.id.tv_scan).performClick();
        Intent scanner = shadowOf(activate.get()).getNextStartedActivity();
        activate.pause().stop();
        ScanActivateActivity scan = Robolectric.buildActivity(ScanActivateActivity.class, scanner).setup().get();
        // The code is handed straight to the scanner's result method instead of going through a
        // camera.
        scan.onScanResult(code);
        assertTrue(scan.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        activate.restart().start().resume();
        // Idling after the resume lets the screen finish handling the code before the caller
        // checks the toast or the MAC field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scannedMacActivatesTheBoundTerminal() {
        UserModel user = Fixtures.loggedInUser("Ann");
        String guid = UUID.randomUUID().toString();
        Fixtures.server().addTerminal(guid, 4, "温度计");
        RestDataSoure.getInstance().bindTerminal("Lily", guid, "1", "2015-03-04").toBlocking().first();
        main = Robolectric.buildActivity(MainThermometerActivity.class).setup();
        List<ActiveDeviceEvent> events = new ArrayList<>();
        // The subscription is made after the main screen is set up, so only events posted from
        // then on are counted in the final check.
        RxBus.observe(ActiveDeviceEvent.class).subscribe(events::add);
        main.pause().stop();
        ActivityController<ActivateDevcieActivity> controller = Robolectric.buildActivity(ActivateDevcieActivity.class,
                ActivateDevcieActivity.newIntent(main.get(), guid, false)).setup();
        ActivateDevcieActivity activate = controller.get();
        assertEquals("Activate device", ((Toolbar) activate.findViewById(R.id.toolbar)).getTitle().toString());
        TextView mac = (TextView) activate.findViewById(R.id.tv_imei);

        // Without the camera permission the tap asks for it; once it is granted the scanner opens once.
        shadowOf(activate).clearNextStartedActivities();
        activate.findViewById(R.id.tv_scan).performClick();
        // The intent started by the tap has no component, so it cannot be the scanner.
        assertNull("the permission dialog, not the scanner", shadowOf(activate).getNextStartedActivity().getComponent());
        String[] camera = {Manifest.permission.CAMERA};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        // The request code the activity used is passed back, so the result matches its own
        // request.
        activate.onRequestPermissionsResult(shadowOf(activate).getLastRequestedPermission().requestCode, camera,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ScanActivateActivity.class.getName(), shadowOf(activate).getNextStartedActivity().getComponent().getClassName());
        // A second null read shows that the grant started the scanner only once.
        assertNull(shadowOf(activate).getNextStartedActivity());

        // A code that is no MAC is refused, and with no MAC the button sends nothing.
        scanCode(controller, "A4-C1-38-0F-22-9B");
        assertEquals(activate.getString(R.string.tip_Illegal_device_qr_code), ShadowToast.getTextOfLatestToast());
        activate.findViewById(R.id.btn_activate).performClick();
        // Idling first means any work the tap queued has run before the check that the screen
        // stayed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activate.isFinishing());

        scanCode(controller, "A4:C1:38:0F:22:9B");
        assertEquals("A4:C1:38:0F:22:9B", mac.getText().toString());
        activate.findViewById(R.id.btn_activate).performClick();
        // The screen finishes once the activation request has been answered.
        waitFor(activate::isFinishing);

        assertEquals(1, events.size());
        // The main screen must outlive the activation screen that was started over it.
        assertFalse(main.get().isFinishing());
        // Reading the first device of the account back from the server shows that the activation
        // was stored there and not only shown.
        UserDevice device = RestDataSoure.getInstance().getUserDevice(user.getAccountGuid())
                .compose(new RESTResultTransformerList<UserDevice>()).toBlocking().first().get(0);
        assertTrue(device.getIsActivate());
        assertEquals("A4:C1:38:0F:22:9B", device.getMac());
    }

    @Test
    public void bleScanFillsInOnlyAThermometersMac() {
        // The Bluetooth and location permissions are granted before the screen is built, so the
        // tap on the MAC field can go straight to scanning.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // An enabled adapter is needed for the scan to start.
        shadowOf(adapter).setEnabled(true);
        ActivateDevcieActivity activate = Robolectric.buildActivity(ActivateDevcieActivity.class,
                ActivateDevcieActivity.newIntent(RuntimeEnvironment.getApplication(), "TM1001", false)).setup().get();
        TextView mac = (TextView) activate.findViewById(R.id.tv_imei);
        mac.performClick();
        // Idling lets the tap's work run, so the scan callback is registered before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        BluetoothAdapter.LeScanCallback heard = shadowOf(adapter).getSingleLeScanCallback();
        for (String[] addressAndName : new String[][] {{"11:22:33:44:55:66", "Phone"}, {"A4:C1:38:0F:22:9B", "iThermom-7"}}) {
            BluetoothDevice device = adapter.getRemoteDevice(addressAndName[0]);
            shadowOf(device).setName(addressAndName[1]);
            // The scan record is empty, and the name set on each device is what tells the phone
            // from the thermometer.
            heard.onLeScan(device, -40, new byte[0]);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The list in the newest dialog shows the devices in the order they were heard: the phone
        // at position 0 and the thermometer at 1.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.ble_device_list);

        list.performItemClick(null, 0, 0);
        assertEquals(activate.getString(R.string.tip_not_thermom), ShadowToast.getTextOfLatestToast());
        // Choosing the phone leaves the MAC field empty.
        assertEquals("", mac.getText().toString());
        list.performItemClick(null, 1, 1);
        assertEquals("A4:C1:38:0F:22:9B", mac.getText().toString());
        // Choosing a thermometer fills the field and also closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
