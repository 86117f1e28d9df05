package com.tencent.portfolio.match.request;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The match ranking: a reply that is not JSON, e.g. a gateway's error page, is a failed request. */
@RunWith(RobolectricTestRunner.class)
public class GetMatchRankRequestTest {

    @Test
    public void aReplyThatIsNotJsonFails() {
        assertNull(new GetMatchRankRequest(null).inThreadParseResponseData(0, "<html>502 Bad Gateway</html>"));
    }
}
