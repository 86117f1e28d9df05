/*
 * Parses a reply whose history object is empty, hands the parsed item to the history data, and
 * checks both of its read paths.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;
import com.tencent.portfolio.stockdetails.fundflow.request.HSFundDataRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A history section that arrives without its day list gives no bars and no touch rows.
 */
@RunWith(RobolectricTestRunner.class)
public class FundFlowHistoryZlzjqsDataTest {

    @Test
    public void historyWithoutDaysGivesNoBars() {
        // historyFundFlow is present but holds no oneDayKlineList.
        String body = "{\"code\":\"0\",\"data\":{\"insCode\":\"sh600000\",\"historyFundFlow\":{}}}";
        FundFlowHistoryZlzjqsData data = new FundFlowHistoryZlzjqsData();
        data.setFundListItem((HSFundListItem) new HSFundDataRequest(null).inThreadParseResponseData(0, body));

        // Asks for 20 days. The result is an empty list, not null, so callers can iterate it.
        assertTrue(data.getRecentBars(20).isEmpty());
        // Index 0 with a window of 20 finds no day to report.
        assertNull(data.getTouchData(0, 20));
    }
}
