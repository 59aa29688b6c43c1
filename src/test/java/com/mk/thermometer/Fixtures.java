package com.mk.thermometer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drameria.common.rx.RESTResultTransformerModel;
import com.mk.thermometer.main.ThermometerApplication;
import com.mk.thermometer.main.model.UserModel;
import com.mk.thermometer.main.net.RestDataSoure;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.Callable;

import stubs.server.ThermometerServer;

/**
 * Shared test fixtures: one REST stand-in on loopback for the whole run (RestDataSoure is a
 * singleton that reads its base URL once), accounts made through the app's own calls, and waiting
 * for answers that arrive on the main looper.
 */
public final class Fixtures {

    private static ThermometerServer server;

    private Fixtures() {
    }

    public static synchronized ThermometerServer server() {
        if (server == null) {
            try {
                server = new ThermometerServer(0);
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("thermometer.api.url", server.getBaseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** A unique email, so tests sharing the server never meet each other's accounts. */
    public static String newEmail() {
        return UUID.randomUUID().toString().substring(0, 8) + "@example.org";
    }

    /** Registers an account on the stand-in and logs it in as the app does. */
    public static UserModel loggedInUser(String name) {
        server();
        String email = newEmail();
        RestDataSoure.getInstance().register(name, email, "secret1").toBlocking().first();
        UserModel user = RestDataSoure.getInstance().login(email, "secret1")
                .compose(new RESTResultTransformerModel<UserModel>()).toBlocking().first();
        ThermometerApplication.getInstance().userModel = user;
        return user;
    }
}
