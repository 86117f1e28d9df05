package com.tencent.portfolio.transaction.account.request;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Asking for an SMS code: a reply that is not JSON fails the request (null) instead of telling
 * the user a code is on its way.
 */
@RunWith(RobolectricTestRunner.class)
public class GetPhoneVerificationCodeRequestTest {

    @Test
    public void replyThatIsNotJsonFailsTheRequest() {
        assertNull(new GetPhoneVerificationCodeRequest(null).inThreadParseResponseData(0, "{\"code\":0,"));
    }
}
