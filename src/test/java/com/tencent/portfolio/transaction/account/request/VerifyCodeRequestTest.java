package com.tencent.portfolio.transaction.account.request;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Checking an SMS code: a reply that is not JSON fails the request (null), so the account flow
 * does not go on as if the code were right.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeRequestTest {

    @Test
    public void replyThatIsNotJsonFailsTheCheck() {
        assertNull(new VerifyCodeRequest(null).inThreadParseResponseData(0, "<html>502 Bad Gateway</html>"));
    }
}
