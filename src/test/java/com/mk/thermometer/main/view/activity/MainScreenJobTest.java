/*
 * Tests MainThermometerActivity's drawer and its answer to device events on RxBus. setUp logs a
 * user in through Fixtures, builds and starts the activity, and keeps its ActivityController and
 * the data binding found from the toolbar view, which gives the drawer's text rows; tearDown runs
 * the activity through pause, stop and destroy. Started activities are taken one at a time from
 * the shadow's queue through next.
 */
package com.mk.thermometer.main.view.activity;

import static com.mk.thermometer.Fixtures.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.drameria.common.rx.RxBus;
import com.mk.thermometer.Fixtures;
import com.mk.thermometer.R;
import com.mk.thermometer.databinding.ActivityMainThermometerBinding;
import com.mk.thermometer.login.view.activity.LoginActivity;
import com.mk.thermometer.main.model.UserModel;
import com.mk.thermometer.main.model.event.ActiveDeviceEvent;
import com.mk.thermometer.main.model.event.DeviceSettingEvent;
import com.mk.thermometer.main.model.event.ReplaceDeviceEvent;
import com.mk.thermometer.main.model.event.UnBindDeviceEvent;
import com.mk.thermometer.main.view.fragment.MainThermometerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The main screen's drawer, its rows, and the device events that renew the fragment. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobTest {

    private UserModel user;
    private ActivityController<MainThermometerActivity> controller;
    private MainThermometerActivity main;
    private ActivityMainThermometerBinding binding;

    @Before
    public void setUp() {
        user = Fixtures.loggedInUser("Cleo");
        controller = Robolectric.buildActivity(MainThermometerActivity.class).setup();
        main = controller.get();
        binding = DataBindingUtil.findBinding(main.findViewById(R.id.toolbar));
    }

    /** RxBus outlives the test: a screen left open would still answer later tests' events. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Takes the next started intent and returns its component's class name; if nothing was
     * started, the null result makes this throw.
     */
    private String next(ShadowActivity shadow) {
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void drawerShowsTheUserAndItsRowsOpenTheirScreens() {
        ShadowActivity shadow = shadowOf(main);
        assertEquals("Cleo", ((TextView) main.findViewById(R.id.tvName)).getText().toString());
        assertEquals(user.getEmail(), ((TextView) main.findViewById(R.id.tvEmail)).getText().toString());

        // Without the camera permission the scanner waits for the user's answer.
        binding.addDeviceText.performClick();
        // The queued intent has no component, so the click did not start the scanner.
        assertNull("the permission dialog, not the scanner", shadow.getNextStartedActivity().getComponent());
        String[] camera = {Manifest.permission.CAMERA};
        assertArrayEquals(camera, shadow.getLastRequestedPermission().requestedPermissions);
        // Granting on the shadow application and then calling onRequestPermissionsResult with the
        // same request code and a GRANTED result replays the user's answer; only after that does
        // the scanner start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode, camera,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(QRScanActivity.class.getName(), next(shadow));
        // The queue is empty afterwards, so one grant started the scanner once.
        assertNull("the scanner opens once", shadow.getNextStartedActivity());

        binding.deviceListText.performClick();
        assertEquals(DeviceListActivity.class.getName(), next(shadow));
        binding.deviceSettingText.performClick();
        assertEquals(DeviceSettingActivity.class.getName(), next(shadow));

        // A second activity is opened before exit so the test shows that exit also finishes
        // activities other than the main one.
        Activity other = Robolectric.buildActivity(DeviceSettingActivity.class).setup().get();
        binding.exitText.performClick();
        assertTrue(main.isFinishing() && other.isFinishing());
    }

    @Test
    public void logoutReturnsToLogin() {
        binding.logoutText.performClick();
        assertEquals(LoginActivity.class.getName(), next(shadowOf(main)));
        assertTrue(main.isFinishing());
    }

    @Test
    public void deviceEventsSwapInAFreshFragment() {
        // The four event types are posted in turn, each with a null or empty payload; before is
        // taken again for each event, so every event must replace the fragment once more, and the
        // new one must reach resumed.
        for (Object event : new Object[]{new ReplaceDeviceEvent(null), new DeviceSettingEvent(null),
                new UnBindDeviceEvent(), new ActiveDeviceEvent()}) {
            Fragment before = fragment();
            RxBus.post(event);
            waitFor(() -> fragment() != before && fragment().isResumed());
            assertTrue(fragment() instanceof MainThermometerFragment);
        }
    }

    private Fragment fragment() {
        // The fragment currently in the main container, looked up again on each call because
        // events replace it.
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_thermometer);
    }
}
