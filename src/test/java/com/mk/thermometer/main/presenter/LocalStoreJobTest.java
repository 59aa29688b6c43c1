/*
 * Adds devices through the AddDevicePresenter of a real AddDeviceActivity, then reads the greenDAO
 * tables directly to check what was stored. The two anonymous AbstractDatabaseManager subclasses
 * only supply the device DAO and the device-setting DAO from daoSession, and loadAll and
 * queryBuilder come from the base class. Each add waits until the presenter starts the next
 * screen, which is taken as the end of the save.
 */
package com.mk.thermometer.main.presenter;

import static com.mk.thermometer.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mk.thermometer.database.AbstractDatabaseManager;
import com.mk.thermometer.main.model.dao.DeviceDao;
import com.mk.thermometer.main.model.entity.Device;
import com.mk.thermometer.main.model.entity.DeviceSetting;
import com.mk.thermometer.main.view.activity.ActivateDevcieActivity;
import com.mk.thermometer.main.view.activity.AddDeviceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.dao.AbstractDao;

import java.util.List;

/** AddDevicePresenter stores devices and their settings in the local greenDAO database. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreJobTest {

    private AddDeviceActivity activity;
    private final AbstractDatabaseManager<Device, Long> devices = new AbstractDatabaseManager<Device, Long>() {
        @Override
        public AbstractDao<Device, Long> getAbstractDao() {
            return daoSession.getDeviceDao();
        }
    };
    private final AbstractDatabaseManager<DeviceSetting, Long> settings = new AbstractDatabaseManager<DeviceSetting, Long>() {
        @Override
        public AbstractDao<DeviceSetting, Long> getAbstractDao() {
            return daoSession.getDeviceSettingDao();
        }
    };

    @Before
    public void setUp() {
        Intent intent = AddDeviceActivity.newIntentForResult(RuntimeEnvironment.getApplication(), "TM1001");
        activity = Robolectric.buildActivity(AddDeviceActivity.class, intent).setup().get();
    }

    private static Device device(String nickname) {
        // Every field except the nickname is the same for all devices, so only the nickname tells
        // the rows apart.
        return new Device(null, nickname, 0, "account-1", "AA:BB:CC:00:00:01", "温度计", null, "2024-03-13 12:00:00", null);
    }

    private Intent add(Device device, long settingId, float alarm) {
        // Each add uses its own setting id, so three adds give three setting rows even though one
        // device is saved twice.
        device.setDeviceSetting(new DeviceSetting(settingId, 10, 60, alarm, 35f, 1, device.getDeviceId()));
        activity.getPresenter().addDevice(device);
        // peek leaves the intent in place while waiting, and get then takes it, so the next add
        // has to wait for a new intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void addsDevicesWithSettingsAndSelectsTheFirst() {
        Intent next = add(device("Tom"), 1, 38.5f);
        assertEquals(ActivateDevcieActivity.class.getName(), next.getComponent().getClassName());
        add(device("Amy"), 2, 39f);
        // saving Tom's device again replaces its row instead of adding one
        Device tom = devices.loadAll().get(0);
        tom.setNickname("Tommy");
        // Tom already has a stored id now, so his row is replaced, but his new setting with id 3
        // is added beside the old one, which is why three settings are counted.
        add(tom, 3, 38f);

        List<Device> rows = devices.queryBuilder().orderAsc(DeviceDao.Properties.DeviceId).list();
        assertEquals(2, rows.size());
        assertEquals("Tommy", rows.get(0).getNickname());
        // Only the first device added is marked as selected, and the second keeps a null flag
        // rather than false.
        assertEquals(Boolean.TRUE, rows.get(0).getSelected());
        assertEquals(null, rows.get(1).getSelected());
        // Amy's alarm of 39 is read through the relation from her device row to its setting.
        assertEquals(39f, rows.get(1).getDeviceSetting().getAlarmTemperature(), 0f);
        assertEquals(3, settings.loadAll().size());
    }
}
