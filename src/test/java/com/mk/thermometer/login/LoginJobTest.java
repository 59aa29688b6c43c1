/*
 * Drives the login and register screens against the shared ThermometerServer. The first test opens
 * RegisterActivity from the login screen, registers an account there, logs it in, and checks the
 * app-wide user, the next screen and the cached user list. The second checks that empty or wrong
 * input keeps the login screen and that the forgotten-password link ends in its toast. setUp
 * builds a fresh LoginActivity for each test, while the server and the application singleton stay
 * shared, so accounts get unique emails from Fixtures.newEmail.
 */
package com.mk.thermometer.login;

import static com.mk.thermometer.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.mk.thermometer.ACache;
import com.mk.thermometer.Fixtures;
import com.mk.thermometer.R;
import com.mk.thermometer.login.view.activity.LoginActivity;
import com.mk.thermometer.login.view.activity.RegisterActivity;
import com.mk.thermometer.main.ThermometerApplication;
import com.mk.thermometer.main.view.activity.MainThermometerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, the cached user list, and the checks on the way. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private LoginActivity login;

    @Before
    public void setUp() {
        // The server must be started before the activity is built, because starting it is what
        // sets the API URL property the app's requests use.
        Fixtures.server();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void registersThenLogsInAndCachesTheUser() {
        login.findViewById(R.id.login_register_text).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        String email = Fixtures.newEmail();
        ((EditText) register.findViewById(R.id.ed_name)).setText("Ann");
        ((EditText) register.findViewById(R.id.ed_email)).setText(email);
        ((EditText) register.findViewById(R.id.ed_password)).setText("pw-1");
        register.findViewById(R.id.email_sign_in_button).performClick();
        // Registration answers arrive on the main looper, so the test idles it until the register
        // screen finishes itself, which marks a successful registration.
        waitFor(register::isFinishing);

        type(R.id.login_email_edit, email);
        type(R.id.login_password_edit, "pw-1");
        login.findViewById(R.id.login_button).performClick();
        // The login screen finishes only once the login has succeeded and it has moved on, and
        // every assertion below depends on that.
        waitFor(login::isFinishing);

        assertEquals("Ann", ThermometerApplication.getInstance().userModel.getName());
        assertEquals(MainThermometerActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(email, ThermometerApplication.getInstance()
                .getCacheUserList(ACache.get(login)).getUsers().get(0).getEmail());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsKeepTheScreenAndAForgottenPasswordIsSent() {
        // An empty email is refused before any request is made, so the toast is already there
        // without waiting.
        type(R.id.login_email_edit, "");
        login.findViewById(R.id.login_button).performClick();
        assertEquals(login.getString(R.string.login_email_empty), ShadowToast.getTextOfLatestToast());

        String email = Fixtures.loggedInUser("Bob").getEmail();
        // loggedInUser sets the app-wide user; clearing it lets the later null check prove that
        // the failed login set nothing.
        ThermometerApplication.getInstance().userModel = null;
        type(R.id.login_email_edit, email);
        type(R.id.login_password_edit, "wrong");
        login.findViewById(R.id.login_button).performClick();
        // Waiting for isFinishing cannot work here because the screen must stay, so the re-enabled
        // button is taken as the sign that the failed answer was handled.
        waitFor(() -> login.findViewById(R.id.login_button).isEnabled());
        assertFalse(login.isFinishing());
        assertNull(ThermometerApplication.getInstance().userModel);
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);

        login.findViewById(R.id.login_forget_password_text).performClick();
        // The sent toast appears only after the request is answered, so the test waits for its
        // exact text instead of reading it at once.
        waitFor(() -> login.getString(R.string.login_forget_password_sent).equals(ShadowToast.getTextOfLatestToast()));
    }
}
