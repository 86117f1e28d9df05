package com.tencent.portfolio.transaction.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.portfolio.transaction.account.data.AccountQsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The A-share account-opening broker list: each broker with its name, commission, entry page and
 * whether it opens in H5 or is the default; a failing return code gives no list.
 */
@RunWith(RobolectricTestRunner.class)
public class GetQsListRequestTest {

    @Test
    @SuppressWarnings("unchecked")
    public void brokersComeWithTheirEntryAndFlags() {
        String body = "{\"retcode\":0,\"qs_list\":["
                + "{\"dealer_code\":\"qs1\",\"name\":\"First\",\"commission\":\"0.025%\",\"entry\":\"https://open.broker.example\",\"jumph5\":\"1\",\"is_default\":\"1\"},"
                + "{\"dealer_code\":\"qs2\",\"name\":\"Second\",\"jumph5\":\"0\",\"is_default\":\"true\"}"
                + "]}";
        List<AccountQsData> brokers = (List<AccountQsData>) new GetQsListRequest(null).inThreadParseResponseData(0, body);

        assertEquals(2, brokers.size());
        assertEquals("qs1", brokers.get(0).qsId);
        assertEquals("0.025%", brokers.get(0).commission);
        assertEquals("https://open.broker.example", brokers.get(0).h5url);
        assertTrue(brokers.get(0).isJumpH5);
        assertTrue(brokers.get(0).isDefault);
        // Only "1" sets a flag.
        assertFalse(brokers.get(1).isJumpH5);
        assertFalse(brokers.get(1).isDefault);

        assertNull(new GetQsListRequest(null).inThreadParseResponseData(0, "{\"retcode\":5,\"retmsg\":\"busy\"}"));
    }
}
