package com.tencent.portfolio.tradex.hs.account.request;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sending and checking the phone verification code: a reply that is not JSON (an error page, a
 * cut-off body) is a failure, not a success.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeRequestTest {

    @Test
    public void verifyingFailsOnReplyThatIsNotJson() {
        assertNull(new VerifyCodeRequest().inThreadParseResponseData(0, "<html>502 Bad Gateway</html>"));
    }

    @Test
    public void sendingCodeFailsOnReplyThatIsNotJson() {
        assertNull(new GetPhoneVerificationCodeRequest().inThreadParseResponseData(0, "{\"code\":0,"));
    }
}
