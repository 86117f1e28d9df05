/*
 * Parses a broker list reply of five entries. Only entries whose recom is 1 are kept, ordered by
 * index from high to low, with the market field carried over. An empty array and an object reply
 * both give null.
 */
package com.tencent.portfolio.tradex.hs.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.portfolio.tradex.hs.data.BrokerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The trade page's broker list: only the recommended brokers are offered, highest index first;
 * an empty reply gives no list.
 */
@RunWith(RobolectricTestRunner.class)
public class GetTradeBrokersRequestTest {

    @Test
    @SuppressWarnings("unchecked")
    public void recommendedBrokersComeHighestIndexFirst() {
        // a (index 1), c (index 5) and e (no index) are recommended. b is marked 0 and d has no
        // recom, so both drop out despite their higher index. Sorted high to low this gives c, a,
        // e, so e without an index ranks below index 1.
        String body = "[{\"code\":\"a\",\"name\":\"A\",\"recom\":\"1\",\"index\":1,\"market\":\"hs\"},"
                + "{\"code\":\"b\",\"name\":\"B\",\"recom\":\"0\",\"index\":9},"
                + "{\"code\":\"c\",\"name\":\"C\",\"recom\":\"1\",\"index\":5},"
                + "{\"code\":\"d\",\"name\":\"D\",\"index\":7},"
                + "{\"code\":\"e\",\"name\":\"E\",\"recom\":\"1\"}]";
        List<BrokerData> brokers = (List<BrokerData>) new GetTradeBrokersRequest(null).inThreadParseResponseData(0, body);

        assertEquals(3, brokers.size());
        assertEquals("c", brokers.get(0).code);
        assertEquals("a", brokers.get(1).code);
        assertEquals("e", brokers.get(2).code);
        assertEquals("hs", brokers.get(1).market);

        // An empty array and a reply that is an object rather than an array both come back as
        // null, not as an empty list.
        assertNull(new GetTradeBrokersRequest(null).inThreadParseResponseData(0, "[]"));
        assertNull(new GetTradeBrokersRequest(null).inThreadParseResponseData(0, "{\"code\":1}"));
    }
}
