/*
 * Runs the measuring screen, MainThermometerFragment inside MainThermometerActivity, against the
 * stub server, with Bluetooth simulated by Robolectric shadows. Readings arrive two ways:
 * advertise feeds a raw advertisement record to each LE scan callback the app registered, and
 * notifyText broadcasts the data notification that BluetoothLeService sends for a connected GATT
 * device. The fields hold one test's state: the terminal guid set by start, the adapter and
 * activity set by open, and the fragment binding that fragmentShown refreshes, since device events
 * replace the fragment. Uploads are checked by fetching today's centigrade rows for the guid from
 * the server, and tearDown resets the RxJava hooks and destroys the activity so nothing carries
 * into the next test.
 */
package com.mk.thermometer.main.view.fragment;

import static com.mk.thermometer.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drameria.common.executor.JobExecutor;
import com.drameria.common.rx.RESTResultTransformerList;
import com.drameria.common.rx.RxBus;
import com.drameria.common.utils.SPUtil;
import com.mk.thermometer.Fixtures;
import com.mk.thermometer.R;
import com.mk.thermometer.databinding.FragmentMainThermometerBinding;
import com.mk.thermometer.haoblelibrary.services.BluetoothLeService;
import com.mk.thermometer.main.model.CentigradeModel;
import com.mk.thermometer.main.model.DeviceSettingConfig;
import com.mk.thermometer.main.model.TimeType;
import com.mk.thermometer.main.model.event.ReplaceDeviceEvent;
import com.mk.thermometer.main.net.RestDataSoure;
import com.mk.thermometer.main.view.activity.DeviceListActivity;
import com.mk.thermometer.main.view.activity.MainThermometerActivity;
import com.mk.thermometer.main.view.activity.QRScanActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * Measuring with the current device (readings, chart, alarm, upload), and the rules it
 * rests on: the two reading parsers, the alarm range and what each mode uploads.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasuringJobTest {

    /**
     * Every terminal bound here is activated with this address; advertisements from any other
     * address are ignored.
     */
    private static final String MAC = "0A:1B:2C:3D:4E:5F";
    /**
     * Model strings given to addTerminal: STICK terminals are read from LE advertisements,
     * GATT_MODEL terminals over a GATT connection with no scan.
     */
    private static final String STICK = "体温枪";
    private static final String GATT_MODEL = "温度计";
    /** The floating menu's entries by their labels: "Monitor" the continuous-measure-time run with
     *  its chart, "Accurate" the single-measure-time run shown as its maximum, "Rapid" the untimed one. */
    private static final int CONTINUOUS = R.string.continuously_monitor;
    private static final int ACCURATE = R.string.tab_accurate_measurement;
    private static final int RAPID = R.string.rapid_measurement;

    private final Application app = RuntimeEnvironment.getApplication();
    private String guid;
    private BluetoothAdapter adapter;
    private ActivityController<MainThermometerActivity> controller;
    private MainThermometerActivity main;
    private FragmentMainThermometerBinding binding;

    /** Binds a fresh terminal of that group and model to the logged-in user through the app's calls. */
    private String bind(String model, int group) {
        // The terminal is also activated with MAC, which gives it the address that the
        // advertisements and the GATT connection use.
        String terminal = UUID.randomUUID().toString();
        Fixtures.server().addTerminal(terminal, group, model);
        RestDataSoure.getInstance().bindTerminal("Eve", terminal, "1", "2015-05-05").toBlocking().first();
        RestDataSoure.getInstance().activateTerminal(terminal, MAC, false).toBlocking().first();
        return terminal;
    }

    /** Opens the main screen with Bluetooth on and waits for the fragment's title. */
    private void open(int title) {
        // Bluetooth is enabled and fine location granted before the activity is built, because
        // setup runs it through start at once.
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(MainThermometerActivity.class).setup();
        main = controller.get();
        fragmentShown(title);
    }

    private void fragmentShown(int title) {
        waitFor(() -> {
            // The binding is read again on every check, because the fragment in the container can
            // be replaced; once the title matches, binding belongs to the fragment now shown.
            binding = DataBindingUtil.getBinding(main.getSupportFragmentManager()
                    .findFragmentById(R.id.activity_main_thermometer).getView());
            return text(title).equals(binding.titleText.getText().toString());
        });
    }

    /** A fresh user whose current device is a fresh one of that model. */
    private void start(String model) {
        Fixtures.loggedInUser("Dan");
        guid = bind(model, 4);
        // Storing the guid as the current device before open makes the screen start with this
        // device.
        SPUtil.putString("current_device_terminal_guid", guid);
        open(R.string.start_monitor);
    }

    /** RxBus outlives the test: a screen left open would still answer later tests' events. */
    @After
    public void tearDown() {
        // reset undoes the computation scheduler swap of the rapid test, so other tests get the
        // real scheduler.
        RxJavaHooks.reset();
        controller.pause().stop().destroy();
    }

    private String text(int id) {
        return app.getString(id);
    }

    private String shown() {
        return binding.temperatureText.getText().toString();
    }

    /** Opens the floating menu and picks the entry with that label, each after the menu's animation. */
    private void pick(int label) {
        binding.fab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ArrayList<View> found = new ArrayList<>();
        // The entry is found by its label text and its parent is clicked, because the parent is
        // the clickable item; the first match on the decor view is taken.
        main.getWindow().getDecorView().findViewsWithText(found, text(label), View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** An advertisement from mac whose manufacturer-specific record (0xFF) carries data. */
    private void advertise(String mac, int... data) {
        // One advertisement structure whose length byte counts the type byte plus the data: two
        // data bytes give length 3 in a 5-byte array, whose last byte stays 0 and ends the record.
        byte[] record = new byte[data.length + 3];
        record[0] = (byte) (data.length + 1);
        record[1] = (byte) 0xFF;
        for (int i = 0; i < data.length; i++) {
            record[i + 2] = (byte) data[i];
        }
        // Every registered scan callback gets the record with RSSI -60; the idle then lets their
        // main-thread updates run.
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(adapter.getRemoteDevice(mac), -60, record);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void notifyText(String text) {
        // The text goes as raw UTF-8 bytes under EXTRA_DATA_RAW, the extra the fragment's receiver
        // reads.
        app.sendBroadcast(new Intent(BluetoothLeService.ACTION_DATA_NOTIFICATION)
                .putExtra(BluetoothLeService.EXTRA_DATA_RAW, text.getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<CentigradeModel> today() {
        // Errors become an empty list, so a failed fetch only makes the wait in uploadedMax check
        // again.
        return RestDataSoure.getInstance().getCentigrade(TimeType.TODAY, guid)
                .compose(new RESTResultTransformerList<CentigradeModel>())
                .onErrorReturn(e -> new ArrayList<>()).toBlocking().first();
    }

    private double uploadedMax() {
        waitFor(() -> !today().isEmpty());
        // The first row of today holds the uploaded maximum as text.
        return Double.parseDouble(today().get(0).maxCentigrade);
    }

    /**
     * The scan timers subscribe on the shared job threads; the test clock is not safe to advance
     * while they still put their timers on it. Three tasks running at once on the three threads
     * mean everything queued before them is done.
     */
    private static void jobThreadsDone() throws InterruptedException {
        CountDownLatch all = new CountDownLatch(3);
        // Each task counts down and then waits on the latch, so none finishes before all three
        // have started; the latch reaches zero only when three threads run the tasks together.
        for (int i = 0; i < 3; i++) {
            JobExecutor.getInstance().execute(() -> {
                all.countDown();
                try {
                    all.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that catching the exception cleared.
                    Thread.currentThread().interrupt();
                }
            });
        }
        // Fails the test after ten seconds rather than hanging if the three tasks never run
        // together.
        assertTrue(all.await(10, TimeUnit.SECONDS));
    }

    private void idleMinutes(int minutes) {
        // Advances the main looper's clock, so timers and countdowns posted there within those
        // minutes fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    @Test
    public void continuousMonitoringChartsAlarmsAndUploadsTheLastReading() {
        start(STICK);
        assertEquals("Eve", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        pick(CONTINUOUS);

        advertise("11:22:33:44:55:66", 0x6A, 0x0E);
        // The address is not MAC, so nothing is shown.
        assertEquals("an unknown device is ignored", "", shown());

        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        advertise(MAC, 0x6A, 0x0E);
        waitFor(() -> "36.90℃".equals(shown()));
        // 36.90 stays below the alarm temperature, so no vibration yet; 39.50 is above it and
        // vibrates.
        assertFalse(shadowOf(vibrator).isVibrating());
        advertise(MAC, 0x6E, 0x0F);
        waitFor(() -> "39.50℃".equals(shown()));
        assertTrue(shadowOf(vibrator).isVibrating());
        // One chart entry per accepted reading: two readings from MAC, none from the unknown
        // address.
        assertEquals(2, binding.lineChart.getLineData().getEntryCount());

        // The countdown of the continuous-measure time (10 min) ends it and uploads the last reading.
        idleMinutes(10);
        // The uploaded maximum is the last reading, 39.5, not a maximum taken over the run.
        assertEquals(39.5, uploadedMax(), 0.001);
        assertEquals(View.GONE, binding.countdownView.getVisibility());
    }

    @Test
    public void gattNotificationsAreParsedAndTextWithoutEqualsKeepsTheReading() {
        // The real service is created and its binder is given to the shadow application, so the
        // fragment's bindService for BluetoothLeService connects to this instance.
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BluetoothLeService.class),
                new ComponentName(app, BluetoothLeService.class), service.onBind(null));
        start(GATT_MODEL);
        waitFor(() -> text(R.string.str_connecting).equals(binding.bleConnectText.getText().toString()));
        // Reports the GATT connection to MAC as established, which moves the status text from
        // connecting to connected.
        shadowOf(adapter.getRemoteDevice(MAC)).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS,
                BluetoothProfile.STATE_CONNECTED);
        waitFor(() -> text(R.string.str_connected).equals(binding.bleConnectText.getText().toString()));

        pick(CONTINUOUS);
        assertTrue("the GATT model is not scanned for", shadowOf(adapter).getLeScanCallbacks().isEmpty());
        // The text T = 36.85 with its line ending sets the reading to 36.85.
        notifyText("T = 36.85\r\n");
        waitFor(() -> "36.85℃".equals(shown()));
        notifyText("READY");
        // READY has no '=', yet it adds a second chart entry that keeps the value 36.85.
        waitFor(() -> binding.lineChart.getLineData().getEntryCount() == 2);
        assertEquals(36.85f, binding.lineChart.getLineData().getDataSets().get(0).getEntryForIndex(1).getY(), 0.001f);
    }

    @Test
    public void withoutAMatchingDeviceMeasuringLeadsToAddingOrChoosingOne() {
        Fixtures.loggedInUser("Fay");
        // The saved current device is a group 2 terminal, so no thermometer is available and the
        // title says so.
        SPUtil.putString("current_device_terminal_guid", bind("定位器", 2));
        open(R.string.not_device);      // no thermometer (group 4) bound at all
        // A Bluetooth device found while no device is chosen changes nothing.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice(MAC)));
        shadowOf(Looper.getMainLooper()).idle();
        pick(CONTINUOUS);
        // With no thermometer bound, measuring opens the QR scanner to add one.
        assertEquals(QRScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A thermometer is now bound but is not the saved current device; the ReplaceDeviceEvent
        // makes the screen build a fresh fragment that tells the user to choose a device.
        bind(STICK, 4);                 // bound, but not the saved current device
        RxBus.post(new ReplaceDeviceEvent(null));
        fragmentShown(R.string.not_optional_device);
        assertEquals("the replaced fragment's receiver went with it", 1,
                shadowOf(app).getReceiversForIntent(new Intent(BluetoothLeService.ACTION_DATA_NOTIFICATION)).size());
        pick(CONTINUOUS);
        // With a thermometer bound but not chosen, measuring opens the device list instead.
        assertEquals(DeviceListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alarmOnlyOutsideTheRangeWithSoundAndVibration() {
        // Alarm prompt 2 is stored before the screen opens; the media provider gives every source
        // a 500 ms length with no preparation delay so the shadow player can play, and the create
        // listener gathers each player the app creates.
        SPUtil.put(DeviceSettingConfig.ALARM_PROMPT_KEY, 2);
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        start(STICK);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        pick(CONTINUOUS);
        advertise(MAC, 0x74, 0x0E);     // 37.00: between the minimum 25 and the alarm 39
        waitFor(() -> "37.00℃".equals(shown()));
        // A reading inside the range neither vibrates nor creates a player.
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(players.isEmpty());
        advertise(MAC, 0xC4, 0x09);     // 25.00: at the minimum
        waitFor(() -> "25.00℃".equals(shown()));
        // A reading equal to the minimum still alarms, so the low bound counts as outside the
        // range, with both vibration and sound.
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void accurateMeasurementUploadsTheSessionMaximum() {
        start(STICK);
        pick(ACCURATE);
        advertise(MAC, 0x88, 0x0E);     // 37.20
        advertise(MAC, 0x00, 0x0F);     // 38.40
        advertise(MAC, 0xB0, 0x0E);     // 37.60
        // While the accurate run lasts, readings are gathered but not shown.
        assertEquals("shown only at the end", "", shown());
        // Five idle minutes end the single-measure time; then the largest of the three, 38.40, is
        // shown and uploaded.
        idleMinutes(5);
        waitFor(() -> "38.40℃".equals(shown()));
        assertEquals(38.4, uploadedMax(), 0.001);
    }

    @Test
    public void rapidMeasurementUploadsTheReadingEveryMinuteUntilStopped() throws InterruptedException {
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler timer runs on the TestScheduler, so the per-minute upload
        // fires only when the clock is advanced.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        start(STICK);
        pick(RAPID);
        advertise(MAC, 0x74, 0x0E);
        waitFor(() -> "37.00℃".equals(shown()));
        // Waits until the scan timers are on the test clock before it is advanced.
        jobThreadsDone();
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        // The first minute uploads the one reading so far, 37.0.
        assertEquals(37.0, uploadedMax(), 0.001);
        // A minute with no new reading uploads nothing: 37 and then 38 average 37.5.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        // The half-second sleep lets work from the empty minute finish before the next reading
        // arrives.
        Thread.sleep(500);
        advertise(MAC, 0xD8, 0x0E);     // 38.00
        waitFor(() -> "38.00℃".equals(shown()));
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        // The second upload makes today's row max 38 and mean 37.5, from the two uploads 37 and
        // 38.
        waitFor(() -> "38".equals(today().get(0).maxCentigrade));
        assertEquals("37.5", today().get(0).meanCentigrade);

        binding.fab2.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text(R.string.end_of_the_monitoring), binding.titleText.getText().toString());
        assertEquals(View.GONE, binding.fab2.getVisibility());
        // Bluetooth turned off with no measurement running stops nothing.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text(R.string.end_of_the_monitoring), binding.titleText.getText().toString());
    }
}
