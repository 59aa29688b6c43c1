/*
 * Runs the app end to end under Robolectric with native graphics, against the server from
 * Fixtures. It opens the launcher activity from the package manager, registers and logs in through
 * the screens' own views, and opens and closes the main screen's drawer. It then binds and
 * activates a terminal through RestDataSoure and posts a device-change event. show prints the
 * visible texts of each screen reached and writes a PNG of it. The steps must run in this order
 * because each screen is opened from the intent the previous one started.
 */
package com.mk.thermometer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drameria.common.utils.SPUtil;
import com.mk.thermometer.haoblelibrary.services.BluetoothLeService;
import com.mk.thermometer.main.model.event.ReplaceDeviceEvent;
import com.drameria.common.rx.RxBus;
import com.mk.thermometer.main.net.RestDataSoure;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host does (README: the start command): the REST stand-in on loopback, the
 * launcher activity from the manifest, an account registered and logged in through the screens, a
 * device bound on the main screen. Prints the texts of each screen it reaches and saves a PNG of
 * each under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("REST stand-in at " + Fixtures.server().getBaseUrl());
        // The host hands bound services to the app; Robolectric does so once told which.
        Application app = RuntimeEnvironment.getApplication();
        // The service is created first so that its binder can be registered for the app's bind
        // intent.
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BluetoothLeService.class),
                new ComponentName(app, BluetoothLeService.class), service.onBind(null));
        // Resolves the launcher activity declared in the manifest.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity login = open(launch);
        show("login", login);

        login.findViewById(R.id.login_register_text).performClick();
        // Opens the activity that the register link's click started.
        Activity register = open(shadowOf(login).getNextStartedActivity());
        // A fresh email each run keeps registration from meeting an existing account.
        String email = Fixtures.newEmail();
        type(register, R.id.ed_name, "Ann Lee");
        type(register, R.id.ed_email, email);
        type(register, R.id.ed_password, "secret1");
        show("register", register);
        register.findViewById(R.id.email_sign_in_button).performClick();
        // Registration counts as done once the register screen finishes itself.
        Fixtures.waitFor(register::isFinishing);

        type(login, R.id.login_email_edit, email);
        type(login, R.id.login_password_edit, "secret1");
        login.findViewById(R.id.login_button).performClick();
        // Login finishes after starting the main screen, so the next started intent is the main
        // screen.
        Fixtures.waitFor(login::isFinishing);
        Activity main = open(shadowOf(login).getNextStartedActivity());
        show("main", main);
        // Assumes the first child of the content root is the DrawerLayout; any other layout makes
        // this cast fail.
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // Opening without animation means the drawer is fully open when show draws.
        drawer.openDrawer(GravityCompat.START, false);
        show("drawer", main);
        drawer.closeDrawer(GravityCompat.START, false);

        // Bind a thermometer the stand-in knows and make it the current device.
        System.out.println("bind TM1001: " + RestDataSoure.getInstance()
                .bindTerminal("Ann", "TM1001", "0", "1990-01-01").toBlocking().first().getMessage());
        System.out.println("activate TM1001: " + RestDataSoure.getInstance()
                .activateTerminal("TM1001", "0A:1B:2C:3D:4E:5F", false).toBlocking().first().getMessage());
        // Stores TM1001 under the key current_device_terminal_guid, then posts a
        // ReplaceDeviceEvent with null on the bus for the main screen to act on.
        SPUtil.putString("current_device_terminal_guid", "TM1001");
        RxBus.post(new ReplaceDeviceEvent(null));
        // Runs the main looper every 20 ms for 3 seconds so that asynchronous replies reach the
        // screen before it is drawn.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        show("main-with-device", main);
        Fixtures.server().stop();
    }

    /** Creates and resumes the activity an intent names, as the host does. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; the class is loaded by that name and must be
        // an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup carries the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void show(String name, Activity activity) throws Exception {
        // Pending main-thread work and layout run before texts are read and the view is drawn.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + texts);
        // Width and height are clamped to at least 1 because Bitmap.createBitmap rejects a zero
        // size, which an unlaid-out root would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree depth first, skips invisible subtrees entirely, and collects non-empty texts
     * in tree order.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
