/*
 * Walks adding a device. QRScanActivity refuses a locator code and accepts a link that ends in a
 * new terminal GUID, which opens AddDeviceActivity. The wearer form is filled through its data
 * binding and submitted, which binds the terminal on the server and opens ActivateDevcieActivity
 * with that GUID. The binding is then read back from the server, and a second scan of the same
 * GUID is refused.
 */
package com.mk.thermometer.main.view.activity;

import static com.mk.thermometer.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.drameria.common.rx.RESTResultTransformerModel;
import com.mk.thermometer.Fixtures;
import com.mk.thermometer.R;
import com.mk.thermometer.databinding.ActivityAddDeviceBinding;
import com.mk.thermometer.main.model.UserInfoModel;
import com.mk.thermometer.main.net.RestDataSoure;

import android.databinding.DataBindingUtil;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

/** Scan a terminal's code, fill in the wearer, bind it on the server, go on to activation. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceJobTest {

    @Test
    public void scansBindsAndOpensActivation() {
        Fixtures.loggedInUser("Ann");
        String guid = UUID.randomUUID().toString();
        Fixtures.server().addTerminal(guid, 4, "温度计");
        QRScanActivity scan = Robolectric.buildActivity(QRScanActivity.class).setup().get();

        // A locator (group 2) is refused and nothing opens.
        scan.onScanResult("LC3001");
        // The refusal toast comes only after the code has been checked, so the test waits for it
        // before reading its text.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(scan.getString(R.string.tip_Illegal_device_qr_code), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan).getNextStartedActivity());

        // The terminal GUID is taken from the end of the link, as the extra checked further down
        // shows.
        scan.onScanResult("https://qr.example/t/" + guid);
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(AddDeviceActivity.class.getName(), next.getComponent().getClassName());

        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, next).setup().get();
        // The layout root is the first child of the content view, and findBinding returns the
        // binding attached to that view.
        ActivityAddDeviceBinding b = DataBindingUtil.findBinding(
                ((ViewGroup) add.findViewById(android.R.id.content)).getChildAt(0));
        b.nameEdit.setText("Lily");
        b.birthdayText.performClick();
        // The birthday picker's view tagged "submit" confirms its date, which the activity keeps
        // in add.birthday and which is compared with the stored birth date below.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit").performClick();
        b.womanRadio.performClick();
        // The woman choice is stored on the server as sex 0.
        b.submitButton.performClick();
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);

        Intent activate = shadowOf(add).getNextStartedActivity();
        assertEquals(ActivateDevcieActivity.class.getName(), activate.getComponent().getClassName());
        assertEquals(guid, activate.getStringExtra("deviceTerminalGuid"));
        UserInfoModel wearer = RestDataSoure.getInstance().getBindingInfo(guid)
                .compose(new RESTResultTransformerModel<UserInfoModel>()).toBlocking().first();
        assertEquals("Lily", wearer.getFullName());
        assertEquals(0, wearer.getSex());
        assertEquals(add.birthday.get(), wearer.getBirthDate());

        // Once bound, the same code is refused.
        ShadowToast.reset();
        scan.onScanResult(guid);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNull(shadowOf(scan).getNextStartedActivity());
    }
}
