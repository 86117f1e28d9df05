/*
 * Starts a second-factor request on the call center, stops the request it actually sent, then
 * reports a network failure for that request's code by hand. Each test checks that the callback
 * ran once and that the same check can be started again, then cancels that new request. Both tests
 * count answers through the same callback field.
 */
package com.tencent.portfolio.tradehk.ax.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.foundation.JarConfig;
import com.tencent.foundation.connection.TPAsyncRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * A second-factor check whose request fails on the network must still answer its caller and free
 * its slot, so the user can try again.
 */
@RunWith(RobolectricTestRunner.class)
public class AXRequestCallCenterTest {

    /**
     * A one-element array, so the anonymous callback can raise the count.
     */
    private final int[] answers = new int[1];
    private final AXRequestCallCenter.IAXGetDataCallBack callBack = new AXRequestCallCenter.IAXGetDataCallBack() {
        @Override
        public void onAXGetDataCompleted(int studyCode, int connectionCode, int requestCode, Object reqResultObj) {
            answers[0]++;
        }
    };

    @Before
    public void setUp() {
        JarConfig.sApplicationContext = RuntimeEnvironment.getApplication();
    }

    private static TPAsyncRequest.AsyncRequestStruct failedNetwork(int reqHashCode) {
        TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
        struct.reqHashCode = reqHashCode;
        // ERequestException in connectionCode marks the failure as a network one.
        struct.connectionCode = TPAsyncRequest.ERequestException;
        return struct;
    }

    /** Stops the request the call center really sent, so only the result faked here reaches it. */
    static void stopSentRequest(AXRequestCallCenter center, String field) throws Exception {
        ((TPAsyncRequest) ReflectionHelpers.getField(center, field)).cancelRequest();
    }

    @Test
    public void failedTokenCheckAnswersAndLetsTheNextOneGo() throws Exception {
        AXRequestCallCenter center = AXRequestCallCenter.getInstance();
        assertTrue(center.verifyUserToken("user1", "123456", false, callBack));
        stopSentRequest(center, "verifyUserTokenRequest");
        // onReqeustFailed is the failure path; 14 is the code this test uses for the token check.
        center.onReqeustFailed(failedNetwork(14));

        assertEquals(1, answers[0]);
        // A true return here shows that the earlier check no longer holds the slot.
        assertTrue(center.verifyUserToken("user1", "123456", false, callBack));
        // The new check is cancelled so that the call center is left idle for the next test.
        center.cancelRequest(14);
    }

    @Test
    public void failed2FA2CheckAnswersAndLetsTheNextOneGo() throws Exception {
        AXRequestCallCenter center = AXRequestCallCenter.getInstance();
        assertTrue(center.checkChk2FA2("user1", callBack));
        stopSentRequest(center, "chk2FA2Request");
        center.onReqeustFailed(failedNetwork(15));

        assertEquals(1, answers[0]);
        assertTrue(center.checkChk2FA2("user1", callBack));
        center.cancelRequest(15);
    }
}
