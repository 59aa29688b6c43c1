/*
 * Checks how RestDataSoure answers when the connectivity shadow reports the network as down, using
 * the server from Fixtures. The first device read is made online before binding, so the empty
 * answer is what gets kept. Offline, the same GET must return that empty answer again instead of
 * the new binding, and a POST must fail at once with NetworkErrorException. Back online, the GET
 * reaches the server and returns the bound terminal.
 */
package com.drameria.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.drameria.common.exception.NetworkErrorException;
import com.drameria.common.net.result.RESTResult;
import com.drameria.common.rx.RESTResultTransformBoolean;
import com.mk.thermometer.Fixtures;
import com.mk.thermometer.main.model.UserDevice;
import com.mk.thermometer.main.model.UserModel;
import com.mk.thermometer.main.net.RestDataSoure;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.observers.TestSubscriber;

/** AbRestNetDataSource's cache rule: online answers are fetched and kept, offline GETs read them. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheRuleTest {

    private static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Changes the connected state of the active network info as the shadow reports it to
        // ConnectivityManager callers.
        shadowOf(manager.getActiveNetworkInfo()).setConnectionStatus(online);
    }

    @Test
    public void offlineGetsAreAnsweredFromTheCacheAndPostsFailAtOnce() {
        UserModel user = Fixtures.loggedInUser("Di");
        // A random guid keeps the terminal distinct from those added by other runs.
        String guid = UUID.randomUUID().toString();
        Fixtures.server().addTerminal(guid, 4, "温度计");
        RestDataSoure rest = RestDataSoure.getInstance();
        assertFalse(rest.getUserDevice(user.getAccountGuid()).toBlocking().first().getResult().isHasData());
        rest.bindTerminal("Kid", guid, "1", "2015-01-01").compose(new RESTResultTransformBoolean()).toBlocking().first();

        setOnline(false);
        // Still empty although the server now holds the binding, which shows the offline read came
        // from the answer kept at the first read.
        assertFalse(rest.getUserDevice(user.getAccountGuid()).toBlocking().first().getResult().isHasData());
        TestSubscriber<RESTResult> post = new TestSubscriber<>();
        rest.submitFeedback("offline").subscribe(post);
        // The POST is not served from the cache; it errors without reaching the server.
        post.assertError(NetworkErrorException.class);

        setOnline(true);
        RESTResult<UserDevice> online = rest.getUserDevice(user.getAccountGuid()).toBlocking().first();
        assertTrue(online.getResult().isHasData());
        assertEquals(guid, online.getResult().getList().get(0).getDeviceTerminalGuid());
    }
}
