package com.tencent.portfolio.hkpay.right;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Level-2 device register reply: null fails the request, anything else is delivered as success. */
@RunWith(RobolectricTestRunner.class)
public class RegisterDeviceRequestTest {

    @Test
    public void aReplyWithAFailureCodeFailsTheRequest() {
        RegisterDeviceRequest request = new RegisterDeviceRequest(null);

        assertNull(request.inThreadParseResponseData(0, "{\"code\":\"-1\",\"msg\":\"register failed\"}"));
    }
}
