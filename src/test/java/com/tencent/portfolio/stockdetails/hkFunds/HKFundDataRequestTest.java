package com.tencent.portfolio.stockdetails.hkFunds;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The HK fund flow reply: a day whose cell holds the "--" placeholder reads as 0, and the rest of
 * the history is still delivered.
 */
@RunWith(RobolectricTestRunner.class)
public class HKFundDataRequestTest {

    @Test
    public void placeholderCellKeepsTheHistory() {
        String body = "{\"code\":\"0\",\"data\":{\"history\":["
                + "[\"2024-01-02\",\"1\",\"2\",\"--\",\"4\",\"10.5\"],"
                + "[\"2024-01-03\",\"1\",\"2\",\"3\",\"4\",\"10.6\"]]}}";
        HKFundListItem item = (HKFundListItem) new HKFundDataRequest(null).inThreadParseResponseData(0, body);

        HKFundHistoryTrendData history = item.getHistoryTrendData();
        assertEquals(2, history.historyFundDataList.size());
        assertEquals(0.0, history.historyFundDataList.get(0).netCapitalInflow, 0.0);
        assertEquals(10.5, history.historyFundDataList.get(0).stockPrice, 0.0);
        assertEquals(3.0, history.historyFundDataList.get(1).netCapitalInflow, 0.0);
    }
}
