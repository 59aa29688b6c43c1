/*
 * Checks the application start under Robolectric: the app singleton and the AppManager context are
 * both the running Application, and the device settings load with 5, 39.0 and 25.0. It then checks
 * that the launcher intent opens LoginActivity and that setting up the screen, then pausing and
 * stopping it, posts one foreground and then one background event on RxBus. Finally it reads the
 * user list from an empty ACache.
 */
package com.mk.thermometer.main;

import static com.mk.thermometer.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.drameria.common.manager.AppManager;
import com.drameria.common.rx.RxBus;
import com.drameria.common.rx.RxEvent;
import com.drameria.common.utils.SPUtil;
import com.mk.thermometer.ACache;
import com.mk.thermometer.login.view.activity.LoginActivity;
import com.mk.thermometer.main.model.DeviceSettingConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The application start, the launcher, and the foreground/background events. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void startSetsUpTheAppAndReportsForegroundAndBackground() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, ThermometerApplication.getInstance());
        assertSame(app, AppManager.getContext());
        DeviceSettingConfig settings = DeviceSettingConfig.loadConfig();
        assertEquals(5, settings.getSingleMeasureTime().intValue());
        assertEquals(39.0f, settings.getAlarmTemperature(), 0f);
        assertEquals(25.0f, settings.getMinAlarmTemperature(), 0f);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        List<Object> events = new ArrayList<>();
        // Both subscriptions add to one list, so the list keeps the order in which the two events
        // were posted.
        RxBus.observe(RxEvent.AppEnterForegroundEvent.class).subscribe(events::add);
        RxBus.observe(RxEvent.AppEnterBackgroundEvent.class).subscribe(events::add);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, launch).setup();
        // Waiting for exactly one event before pausing keeps the foreground event from setup apart
        // from the background event that follows.
        waitFor(() -> events.size() == 1);
        // Once the only started screen is stopped, the app is expected to report that it went to
        // the background.
        login.pause().stop();
        waitFor(() -> events.size() == 2);
        assertTrue(events.get(0) instanceof RxEvent.AppEnterForegroundEvent);
        assertTrue(events.get(1) instanceof RxEvent.AppEnterBackgroundEvent);

        // Nothing cached yet: an empty list, which is not written back.
        ACache cache = ACache.get(app);
        // An empty cache must still give a list object, so getUsers() can be called without a null
        // check.
        assertTrue(ThermometerApplication.getInstance().getCacheUserList(cache).getUsers().isEmpty());
        assertNull(cache.getAsObject("CacheUserList"));
    }
}
