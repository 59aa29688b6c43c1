/*
 * Exercises the device setting screen by opening each row's picker dialog, turning its first wheel
 * and submitting, then checking the row texts, the toasts, the stored DeviceSettingConfig and the
 * DeviceSettingEvent on RxBus. Rows are found by child position, so the layout's order of rows and
 * dividers is part of what the tests rely on. The second test uses DeviceSettingConfig alone, with
 * no screen.
 */
package com.mk.thermometer.main.view.activity;

import static com.mk.thermometer.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.drameria.common.rx.RxBus;
import com.mk.thermometer.R;
import com.mk.thermometer.databinding.ActivityDeviceSettingBinding;
import com.mk.thermometer.main.model.DeviceSettingConfig;
import com.mk.thermometer.main.model.event.DeviceSettingEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Measuring and alarm settings chosen on pickers are stored and announced. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingJobTest {

    /** The value view of setting row k (0 accurate time .. 4 alarm mode); rows and dividers alternate. */
    private static TextView row(ActivityDeviceSettingBinding b, int k) {
        // Row k is child 2k because a divider follows each row; e.g. the alarm row, k = 2, is
        // child 4, and its first child is the value text.
        return (TextView) ((ViewGroup) b.activityDeviceSetting.getChildAt(2 * k)).getChildAt(0);
    }

    /** Opens the picker behind the row, turns its wheel to index and submits. */
    private static void pick(View row, int index) {
        // The click opens the picker and the idle lets the dialog show before it is read.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The wheels are found through the submit button: its grandparent's second child holds the
        // NumberPickers, and only the first is turned. index is a wheel position, not the value:
        // index 37 on the alarm row shows 38.0 ℃ later.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) dialog.getWindow().getDecorView()
                .findViewWithTag("submit").getParent().getParent()).getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(index);
        dialog.getWindow().getDecorView().findViewWithTag("submit").performClick();
    }

    @Test
    public void pickedSettingsAreSavedAndPosted() {
        List<DeviceSettingEvent> events = new ArrayList<>();
        RxBus.observe(DeviceSettingEvent.class).subscribe(events::add);
        DeviceSettingActivity activity = Robolectric.buildActivity(DeviceSettingActivity.class).setup().get();
        ActivityDeviceSettingBinding b = DataBindingUtil.findBinding(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // 39.0 ℃ is the alarm temperature shown before any pick.
        assertEquals("39.0 ℃", row(b, 2).getText().toString());
        // An alarm temperature not above the low alarm temperature (25) is refused.
        pick(row(b, 2), 24);
        // Idles so the refusal toast has been posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.tip_set_min_temp_error), ShadowToast.getTextOfLatestToast());
        // The refused pick leaves the shown value unchanged.
        assertEquals("39.0 ℃", row(b, 2).getText().toString());

        pick(row(b, 0), 4);
        pick(row(b, 1), 3);
        pick(row(b, 2), 37);
        // A low alarm temperature not below the alarm temperature is refused.
        pick(row(b, 3), 39);
        assertEquals(activity.getString(R.string.tip_set_min_temp_error), ShadowToast.getTextOfLatestToast());
        pick(row(b, 3), 35);
        pick(row(b, 4), 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 2 shows the value from index 37, and the earlier refused pick of the low alarm row
        // left it as it was.
        assertEquals("38.0 ℃", row(b, 2).getText().toString());
        assertEquals(activity.getString(R.string.str_warning_bell), row(b, 4).getText().toString());
        // Completing stores the settings, posts one DeviceSettingEvent and finishes the activity.
        b.completeButton.performClick();
        waitFor(() -> events.size() == 1);

        assertTrue(activity.isFinishing());
        DeviceSettingConfig saved = DeviceSettingConfig.loadConfig();
        // The stored values are wheel values, not indices: index 4 on row 0 gave 7, 3 on row 1
        // gave 8, 37 on row 2 gave 38 and 35 on row 3 gave 36.
        assertEquals(7, saved.getSingleMeasureTime().intValue());
        assertEquals(8, saved.getContinuousMeasureTime().intValue());
        assertEquals(38f, saved.getAlarmTemperature(), 0f);
        assertEquals(36f, saved.getMinAlarmTemperature(), 0f);
        assertEquals(1, saved.getAlarmPrompt().intValue());
        // The posted event carries the same settings that were stored.
        assertEquals(36f, events.get(0).deviceSetting.getMinAlarmTemperature(), 0f);
    }

    @Test
    public void defaultsReplaceEverySavedSetting() {
        // Every field is first set and stored with its own value, so a field that saveDefaults
        // skipped would still hold the value set here.
        DeviceSettingConfig mine = DeviceSettingConfig.loadConfig();
        mine.setSingleMeasureTime(3);
        mine.setContinuousMeasureTime(30);
        mine.setAlarmTemperature(41f);
        mine.setMinAlarmTemperature(20f);
        mine.setAlarmPrompt(2);
        DeviceSettingConfig.saveConfig(mine);
        DeviceSettingConfig.saveDefaults();

        DeviceSettingConfig loaded = DeviceSettingConfig.loadConfig();
        assertEquals(DeviceSettingConfig.SINGLE_MEASURE_TIME_DEFAULT, loaded.getSingleMeasureTime().intValue());
        assertEquals(DeviceSettingConfig.CONTINUOUS_MEASURE_TIME_DEFAULT, loaded.getContinuousMeasureTime().intValue());
        assertEquals(DeviceSettingConfig.ALARM_TEMPERATURE_DEFAULT, loaded.getAlarmTemperature(), 0f);
        assertEquals(DeviceSettingConfig.MIN_ALARM_TEMPERATURE_DEFAULT, loaded.getMinAlarmTemperature(), 0f);
        assertEquals(DeviceSettingConfig.ALARM_PROMPT_DEFAULT, loaded.getAlarmPrompt().intValue());
    }
}
