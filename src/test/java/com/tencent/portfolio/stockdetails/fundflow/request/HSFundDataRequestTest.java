/*
 * Parses one full A-share fund-flow reply in a single call to the request's parsing method. It
 * then walks each section of the returned item: today's flow, the minute trend, the five-day list,
 * and the history with its summary. A final call checks that a reply made of only a non-zero code
 * gives null.
 */
package com.tencent.portfolio.stockdetails.fundflow.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The A-share fund flow: today's flow, the intraday trend, the five days and the history with
 * its summary come from one reply; without a precision the values show two decimals, and a
 * failing reply code gives nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HSFundDataRequestTest {

    @Test
    public void oneReplyFillsTodayFiveDaysAndHistory() {
        // The second minute row holds only a time, and no key anywhere in the reply sets a
        // precision.
        String body = "{\"code\":\"0\",\"data\":{\"insCode\":\"sh600000\","
                + "\"todayFundFlow\":{\"mainNetIn\":\"1.5\",\"mainIn\":\"9\",\"mainOut\":\"7.5\",\"superFlow\":\"0.8\"},"
                + "\"todayFundTrend\":{\"minList\":[{\"time\":\"0930\",\"Price\":\"10.5\",\"MainNetInflow\":\"0.1\"},{\"time\":\"0931\"}]},"
                + "\"fiveDayFundFlow\":{\"fiveDayMainNetIn\":\"3.2\",\"DayMainNetInList\":[{\"date\":\"2024-01-02\",\"mainNetIn\":\"0.7\"}]},"
                + "\"historyFundFlow\":{\"oneDayKlineList\":[{\"date\":\"2024-01-02\",\"mainNetIn\":\"0.7\",\"price\":\"10.4\"}],"
                + "\"summary\":{\"jlrd5\":\"1\",\"jlrd10\":\"2\",\"jlrd20\":\"3\",\"ltszb5\":\"0.1\"}}}}";
        HSFundListItem flow = (HSFundListItem) new HSFundDataRequest(null).inThreadParseResponseData(0, body);

        // With no precision key in the reply, the item reports 2.
        assertEquals(2, flow.getPrecision());
        assertEquals("sh600000", flow.getInsCode());
        // Values stay as the reply's strings, so "1.5" is compared as text.
        assertEquals("1.5", flow.getTodayFundFlow().getMainNetIn());
        assertEquals("7.5", flow.getTodayFundFlow().getMainOut());
        // Both minute rows are kept, including the one that carries only a time.
        assertEquals(2, flow.getTodayFundTrend().getMinList().size());
        assertEquals("10.5", flow.getTodayFundTrend().getMinList().get(0).getPrice());
        assertEquals("3.2", flow.getFiveDayFundFlow().getFiveDayMainNetIn());
        assertEquals("0.7", flow.getFiveDayFundFlow().getDayMainNetInList().get(0).getMainNetIn());
        // The history's list is read from the oneDayKlineList key, one entry per day.
        assertEquals("10.4", flow.getHistoryFundFlow().getKlineList().get(0).getPrice());
        // jlrd20 comes back as the raw string "3", not as a number.
        assertEquals("3", flow.getHistoryFundFlow().getSummary().getJlrd20());

        // Code "2" with no data key gives null rather than an empty item.
        assertNull(new HSFundDataRequest(null).inThreadParseResponseData(0, "{\"code\":\"2\"}"));
    }
}
