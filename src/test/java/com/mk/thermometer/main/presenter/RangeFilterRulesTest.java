/*
 * Adds readings for one bound terminal to the shared server under a fixed server clock, opens
 * MainActivity with that terminal as the current device, and reads the x values of the first line
 * in each page's chart. Each range gets one period with a valid 37.0 reading and two periods with
 * only 99.99 or only -99, so a chart showing just the valid x proves the rule for that range.
 * tearDown puts the system clock back because the server lives for the whole run.
 */
package com.mk.thermometer.main.presenter;

import static com.mk.thermometer.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.mk.thermometer.Fixtures;
import com.mk.thermometer.R;
import com.mk.thermometer.main.ThermometerApplication;
import com.mk.thermometer.main.model.UserDevice;
import com.mk.thermometer.main.model.UserModel;
import com.mk.thermometer.main.net.RestDataSoure;
import com.mk.thermometer.main.view.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.UUID;

import stubs.server.ThermometerServer;

/**
 * The invalid-reading rule of the Today, Yesterday and More (week, month, year) presenters: a
 * period whose max is 99.99 or whose min is -99 is left out of the chart.
 */
@RunWith(RobolectricTestRunner.class)
public class RangeFilterRulesTest {

    /** Wednesday 13 March 2024, noon; the week runs from Sunday the 10th. */
    private static final LocalDateTime NOW = LocalDateTime.of(2024, 3, 13, 12, 0);

    private final ThermometerServer server = Fixtures.server();

    @After
    public void tearDown() {
        server.setClock(Clock.systemDefaultZone());
    }

    /** One valid period plus one period with only 99.99 and one with only -99. */
    private void periods(UserModel user, String guid, LocalDateTime valid, LocalDateTime max, LocalDateTime min) {
        // Each value is its own reading, so a period holding only 99.99 or only -99 has that value
        // as both its max and its min.
        read(user, guid, "37.0", valid);
        read(user, guid, "99.99", max);
        read(user, guid, "-99", min);
    }

    private static void read(UserModel user, String guid, String degree, LocalDateTime at) {
        // Times are turned into epoch millis in the system zone, the same zone as the fixed server
        // clock, so the hours and days land where the test expects.
        Fixtures.server().addReading(user.getAccountGuid(), guid, degree,
                at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    /** The x values of the min line once the page has data. */
    private static String shown(Fragment page) {
        LineChart chart = (LineChart) page.getView().findViewById(R.id.line_chart);
        // Chart data arrives only after the request is answered on the main looper, so the page is
        // polled until the line data exists.
        waitFor(() -> chart.getLineData() != null);
        LineDataSet set = chart.getLineData().getDataSetByIndex(0);
        StringBuilder xs = new StringBuilder();
        for (int i = 0; i < set.getEntryCount(); i++) {
            // x values are cast to int and joined by spaces, so entries at 14 and 20 give "14 20".
            xs.append(i > 0 ? " " : "").append((int) set.getEntryForIndex(i).getX());
        }
        return xs.toString();
    }

    @Test
    public void everyRangeDropsPeriodsWithAnInvalidMaxOrMin() {
        // The clock is fixed before any reading is added, so for the server today is 13 March.
        server.setClock(Clock.fixed(NOW.atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault()));
        UserModel user = Fixtures.loggedInUser("Rules");
        String guid = UUID.randomUUID().toString();
        server.addTerminal(guid, 4, "温度计");
        RestDataSoure.getInstance().bindTerminal("Kid", guid, "1", "2015-05-05").toBlocking().first();
        // Today: valid at 8, 99.99 at 9 and -99 at 10, so the hourly chart must show only "8".
        periods(user, guid, NOW.withHour(8), NOW.withHour(9), NOW.withHour(10));
        LocalDateTime yesterday = NOW.minusDays(1);
        periods(user, guid, yesterday.withHour(8), yesterday.withHour(9), yesterday.withHour(10));
        // Week: valid on Thursday the 14th, 99.99 on Sunday the 10th, -99 on Monday the 11th.
        periods(user, guid, NOW.withDayOfMonth(14), NOW.withDayOfMonth(10), NOW.withDayOfMonth(11));
        // Month: valid on the 20th, invalid on the 2nd and 3rd; the 14th also has a valid reading,
        // and the 12th and 13th have invalid marks, giving "14 20".
        periods(user, guid, NOW.withDayOfMonth(20), NOW.withDayOfMonth(2), NOW.withDayOfMonth(3));
        // Year: valid in May, invalid in January and February; March also has both marks, so only
        // "5" should remain.
        periods(user, guid, NOW.withMonth(5), NOW.withMonth(1), NOW.withMonth(2));
        UserDevice device = new UserDevice();
        device.setUser("Kid");
        device.setDeviceTerminalGuid(guid);
        // The pages chart the device set on the application, so it must be set before MainActivity
        // is built.
        ThermometerApplication.getInstance().userDevice = device;

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp);
        // The test relies on the fragment manager listing the pages in the order today, yesterday,
        // more.
        Fragment[] pages = activity.getSupportFragmentManager().getFragments().toArray(new Fragment[0]);
        assertEquals("8", shown(pages[0]));
        pager.setCurrentItem(1);
        // Yesterday's readings sit at the same hours as today's, so the hourly page must also show
        // only "8".
        assertEquals("8", shown(pages[1]));
        pager.setCurrentItem(2);
        // days 12 and 13 hold both marks; Thursday the 14th is weekday 4
        assertEquals("4", shown(pages[2]));
        pages[2].getView().findViewById(R.id.rb_month).performClick();
        assertEquals("14 20", shown(pages[2]));
        pages[2].getView().findViewById(R.id.rb_years).performClick();
        assertEquals("5", shown(pages[2]));
    }
}
