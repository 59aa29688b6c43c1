/*
 * Calls RestDataSoure methods directly against the shared server and unwraps each answer with the
 * app's RESTResult transformers, blocking on the first item. setUp logs in a new account and adds
 * a terminal under a random GUID, so no two tests share either. The test creates a device user,
 * connects it, updates the binding, sends and reads feedback, sends a temperature alert, and
 * finally checks that connecting an unknown user fails with a RestErrorException.
 */
package com.mk.thermometer.main.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.drameria.common.exception.RestErrorException;
import com.drameria.common.net.result.RESTResult;
import com.drameria.common.rx.RESTResultTransformBoolean;
import com.drameria.common.rx.RESTResultTransformData;
import com.drameria.common.rx.RESTResultTransformerList;
import com.drameria.common.rx.RESTResultTransformerModel;
import com.mk.thermometer.Fixtures;
import com.mk.thermometer.main.model.FeedbackModel;
import com.mk.thermometer.main.model.UserInfoModel;
import com.mk.thermometer.main.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;

import rx.Observable;

/** The REST calls no screen makes, answered through the app's transformers. */
@RunWith(RobolectricTestRunner.class)
public class RestCallsJobTest {

    private RestDataSoure rest;
    private UserModel user;
    private String terminal;

    @Before
    public void setUp() {
        user = Fixtures.loggedInUser("Carer");
        rest = RestDataSoure.getInstance();
        terminal = UUID.randomUUID().toString();
        Fixtures.server().addTerminal(terminal, 4, "温度计");
    }

    /**
     * toBlocking().first() waits on the calling thread, so these calls need no looper idling,
     * unlike the screen tests.
     */
    private static boolean ok(Observable<RESTResult> call) {
        return call.compose(new RESTResultTransformBoolean()).toBlocking().first();
    }

    private UserInfoModel bindingInfo(String guid) {
        return rest.getBindingInfo(guid).compose(new RESTResultTransformerModel<UserInfoModel>()).toBlocking().first();
    }

    /**
     * The blocking call rethrows the stream's error on this thread; the error is returned so the
     * caller can check its type and message.
     */
    private static Throwable error(Observable<?> call) {
        try {
            call.toBlocking().first();
        } catch (RuntimeException e) {
            return e;
        }
        // fail throws, so the return after it is there only for the compiler.
        fail("no error");
        return null;
    }

    @Test
    public void createsConnectsUpdatesAndSendsFeedbackAndAlert() throws Exception {
        // RESTResultTransformData gives the answer's data as a string, here the new device user's
        // id, which is later parsed and compared with the binding's user id.
        String userId = rest.createDeviceUser(user.getAccountGuid(), "Tom", "1", "2016-02-02", "Ann", "555",
                "Main St", "A", "80", "98", "", "").compose(new RESTResultTransformData()).toBlocking().first();
        assertTrue(ok(rest.connectDevice(user.getAccountGuid(), userId, terminal)));
        UserInfoModel info = bindingInfo(terminal);
        assertEquals("Tom", info.getFullName());
        assertEquals(Integer.parseInt(userId), info.getUserId());

        // Every field is sent again, and only the name and the link phone differ from creation, so
        // the two checks below show that the update reached the server.
        assertTrue(ok(rest.updateBindingTerminal(userId, user.getAccountGuid(), terminal, "Thomas", "1",
                "2016-02-02", "Ann", "556", "Main St", "A", "80", "98", "", "", "", "", "")));
        assertEquals("Thomas", bindingInfo(terminal).getFullName());
        assertEquals("556", bindingInfo(terminal).getLinkPhone());

        assertTrue(ok(rest.submitFeedback("too hot")));
        assertTrue(ok(rest.submitFeedback("works")));
        List<FeedbackModel> feedback = rest.getFeedback()
                .compose(new RESTResultTransformerList<FeedbackModel>()).toBlocking().first();
        // The feedback list must come back in the order it was sent.
        assertEquals("too hot", feedback.get(0).getContent());
        assertEquals("works", feedback.get(1).getContent());

        // The data in the alert's answer is expected to be "1".
        assertEquals("1", rest.sendDegreeAlert().compose(new RESTResultTransformData()).toBlocking().first());

        // a device user that does not exist cannot be connected
        Throwable unknown = error(rest.connectDevice(user.getAccountGuid(), "999999", terminal)
                .compose(new RESTResultTransformBoolean()));
        assertTrue(unknown instanceof RestErrorException);
        // The error message is expected to name the id that was not found.
        assertTrue(unknown.getMessage().contains("999999"));
    }
}
