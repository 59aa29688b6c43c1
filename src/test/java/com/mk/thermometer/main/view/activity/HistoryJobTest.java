/*
 * Tests the history screen of MainActivity against the stub server, whose clock is fixed at NOW so
 * the Today, Yesterday and More pages bucket a known set of readings. setUp binds two devices,
 * stores readings for them at hours, days and months relative to NOW, and makes the first listed
 * device the application's current one; tearDown puts the server back on the system clock. The
 * test reads each page's LineChart as text through lines and the donut bars' private progress
 * field by reflection, switches pages and ranges, and changes the device through the name popup.
 */
package com.mk.thermometer.main.view.activity;

import static com.mk.thermometer.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.drameria.common.rx.RESTResultTransformerList;
import com.drameria.common.widget.circularprogressbar.DonutProgress;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.mk.thermometer.Fixtures;
import com.mk.thermometer.R;
import com.mk.thermometer.main.ThermometerApplication;
import com.mk.thermometer.main.model.UserDevice;
import com.mk.thermometer.main.model.UserModel;
import com.mk.thermometer.main.net.RestDataSoure;
import com.mk.thermometer.main.view.fragment.MoreFragment;
import com.mk.thermometer.main.view.fragment.TodayFragment;
import com.mk.thermometer.main.view.fragment.YesterdayFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.UUID;

import stubs.server.ThermometerServer;

/** The history screen's Today / Yesterday / More charts and the device switch. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobTest {

    /** Wednesday 13 March 2024, noon: yesterday, this week, month and year are all known. */
    private static final LocalDateTime NOW = LocalDateTime.of(2024, 3, 13, 12, 0);

    private ThermometerServer server;
    private UserModel user;
    private List<UserDevice> devices;
    /**
     * Kept as a field so the test can add readings for kid B after setUp.
     */
    private String kidB;

    @Before
    public void setUp() {
        server = Fixtures.server();
        // The fixed clock makes today, yesterday, this week, month and year the same on whatever
        // day the test runs.
        server.setClock(Clock.fixed(NOW.atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault()));
        user = Fixtures.loggedInUser("Parent");
        String kidA = bound("Kid A");
        kidB = bound("Kid B");
        // Kid A gets readings at several distances from NOW so that each range has its own: four
        // today, one yesterday, two and ten days back, and one and two months back; kid B has one
        // reading today.
        read(kidA, "36.5", NOW.withHour(8));
        read(kidA, "37.5", NOW.withHour(8).plusMinutes(30));
        read(kidA, "38.0", NOW.withHour(10));
        read(kidA, "99.99", NOW.withHour(11));
        read(kidA, "36.8", NOW.minusDays(1).withHour(20));
        read(kidA, "36.6", NOW.minusDays(2).withHour(9));
        read(kidA, "37.2", NOW.minusDays(10));
        read(kidA, "36.9", NOW.minusMonths(2));
        read(kidA, "37.1", NOW.minusMonths(1));
        read(kidB, "39.1", NOW.withHour(9));
        // The device list is read back through the app's own call, and its first entry becomes
        // ThermometerApplication's current device; the first page's data shows this to be kid A.
        devices = RestDataSoure.getInstance().getUserDevice(user.getAccountGuid())
                .compose(new RESTResultTransformerList<UserDevice>()).toBlocking().first();
        ThermometerApplication.getInstance().userDevice = devices.get(0);
    }

    @After
    public void tearDown() {
        server.setClock(Clock.systemDefaultZone());
    }

    private String bound(String name) {
        String guid = UUID.randomUUID().toString();
        server.addTerminal(guid, 4, "温度计");
        RestDataSoure.getInstance().bindTerminal(name, guid, "1", "2015-05-05").toBlocking().first();
        return guid;
    }

    /**
     * The local time is turned into epoch millis in the system zone, the same zone the fixed clock
     * uses.
     */
    private void read(String guid, String degree, LocalDateTime at) {
        server.addReading(user.getAccountGuid(), guid, degree, at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    private static LineChart chart(Fragment fragment) {
        return (LineChart) fragment.getView().findViewById(R.id.line_chart);
    }

    /** x and y of the min, max and mean lines, e.g. "8.0:36.5 10.0:38.0|8.0:37.5 ...". */
    private static String lines(Fragment fragment) {
        StringBuilder text = new StringBuilder();
        LineData data = chart(fragment).getLineData();
        for (LineDataSet set : data.getDataSets()) {
            if (text.length() > 0) text.append('|');
            for (int i = 0; i < set.getEntryCount(); i++) {
                text.append(i > 0 ? " " : "").append(set.getEntryForIndex(i).getX()).append(':')
                        .append(set.getEntryForIndex(i).getY());
            }
        }
        return text.toString();
    }

    private static float progress(Fragment fragment, int id) throws Exception {
        // Reads the private float field named progress of the DonutProgress with that id by
        // reflection, so a rename of that field breaks the test; the value is whatever the bar
        // holds at that moment, which is why the test idles the looper before reading it.
        Field field = DonutProgress.class.getDeclaredField("progress");
        field.setAccessible(true);
        return field.getFloat(fragment.getView().findViewById(id));
    }

    private static <T> T page(MainActivity activity, Class<T> type) {
        // Returns the first fragment of that type in the manager; if the pager has not created it
        // yet, the AssertionError names the type.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    @Test
    public void chartsEachRangeAndSwitchesDevice() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TodayFragment today = page(activity, TodayFragment.class);
        waitFor(() -> chart(today).getLineData() != null);
        // hour 8 holds 36.5 and 37.5, hour 10 holds 38; the 99.99 row of hour 11 is dropped
        assertEquals("8.0:36.5 10.0:38.0|8.0:37.5 10.0:38.0|8.0:37.0 10.0:38.0", lines(today));
        // The two-second idle lets the bars reach their values before progress reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(36.5f, progress(today, R.id.p_min_bar), 0.01f);
        assertEquals(37.5f, progress(today, R.id.p_max_bar), 0.01f);

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp);
        pager.setCurrentItem(1);
        YesterdayFragment yesterday = page(activity, YesterdayFragment.class);
        waitFor(() -> chart(yesterday).getLineData() != null);
        // Yesterday has one reading at hour 20, so the min, max and mean lines are the same single
        // point.
        assertEquals("20.0:36.8|20.0:36.8|20.0:36.8", lines(yesterday));

        pager.setCurrentItem(2);
        MoreFragment more = page(activity, MoreFragment.class);
        waitFor(() -> chart(more).getLineData() != null);
        // the week of Sunday 10 March by weekday (1 Monday); the 13th went with its 99.99 row
        assertEquals("1.0:36.6 2.0:36.8|1.0:36.6 2.0:36.8|1.0:36.6 2.0:36.8", lines(more));
        // The month is charted by day of the month: day 3 is ten days back, and days 11 and 12 are
        // two days back and yesterday.
        more.getView().findViewById(R.id.rb_month).performClick();
        waitFor(() -> chart(more).getLineData() != null);
        // Only the first set is compared; each month bucket holds one reading, so the other sets
        // would repeat it.
        assertEquals("3.0:37.2 11.0:36.6 12.0:36.8", lines(more).split("\\|")[0]);
        more.getView().findViewById(R.id.rb_years).performClick();
        waitFor(() -> chart(more).getLineData() != null);
        // The year is charted by month: months 1 and 2 hold the readings from two months back and
        // one month back.
        assertEquals("1.0:36.9 2.0:37.1", lines(more).split("\\|")[0]);

        // the popup lists both devices; picking the second reloads the year for it
        activity.findViewById(R.id.llName).performClick();
        // devicePopup is the activity's popup; its list holds one row per bound device.
        ListView list = (ListView) activity.devicePopup.getContentView().findViewById(R.id.user_device_list);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertEquals("Kid B", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        // Kid B has one reading, today's 39.1, so after the reload the year's second set starts
        // with it.
        waitFor(() -> chart(more).getLineData() != null && chart(more).getLineData().getDataSetByIndex(1).getEntryForIndex(0).getY() == 39.1f);

        // Shown again after another page, More loads the year again, not the week.
        read(kidB, "36.4", NOW.minusMonths(1));
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        waitFor(() -> chart(more).getLineData() != null && lines(more).startsWith("2.0:36.4 3.0:39.1|"));

        // A range or day whose rows are all dropped (a -99 reading) leaves the bars at 0, not at
        // the values shown before.
        read(kidB, "-99", NOW.withHour(9));
        more.getView().findViewById(R.id.rb_month).performClick();
        waitFor(() -> chart(more).getLineData() != null && chart(more).getLineData().getEntryCount() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0f, progress(more, R.id.p_min_bar), 0.01f);
        // Back on Today for kid B, the day holds only 39.1 and -99, so its chart is empty as well.
        pager.setCurrentItem(0);
        waitFor(() -> chart(today).getLineData() != null && chart(today).getLineData().getEntryCount() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0f, progress(today, R.id.p_max_bar), 0.01f);
    }
}
