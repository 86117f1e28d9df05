package com.tencent.portfolio.profitloss2.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.profitloss2.data.DetailDataSummary;
import com.tencent.portfolio.profitloss2.data.DetailsSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * One stock's profit and loss in a group: the server's trade list and summary are read into the
 * stock's details, the figures follow the market price, and a run of five or more trades after a
 * profit row folds into one row that the user can open again.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailListRequestTest {

    private static final String TRADE = "{\"type\":\"cg\",\"date\":\"2024-02-0%d\",\"number\":\"%d\",\"ratio\":\"\",\"fhMoney\":%s,\"base\":\"\"}";

    private BaseStockData stock;

    @Before
    public void setUp() {
        BaseAppSetup.attach();
        stock = new BaseStockData("Bank", "sh600000", "GP-A");
    }

    private DetailsSet parse(String reply) {
        return (DetailsSet) new DetailListRequest(null, "g1", stock).inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, reply);
    }

    private static String trades(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            sb.append(String.format(TRADE, i, i * 100, i == count ? "12.345" : "0")).append(',');
        }
        return sb.toString();
    }

    @Test
    public void theTradeListAndSummaryGiveTheStocksProfitAtTheMarketPrice() {
        String reply = "{\"code\":0,\"data\":{\"maxnum\":3,\"yklist\":["
                + trades(5)
                + "{\"type\":\"yk\",\"date\":\"2024-03-01\",\"id\":\"7\",\"rates\":\"5\",\"deal\":\"s\",\"price\":\"9.87654\",\"number\":\"100\"}],"
                + "\"summary\":{\"number\":200,\"numberYesterday\":200,\"buyAmount\":2000,\"sellAmount\":500,\"fhAmount\":10,"
                + "\"cccb\":\"7.5\",\"tbcb\":\"7.45\",\"zsj\":9.5,\"buyAmountToday\":0,\"sellAmountToday\":0,\"fhAmountToday\":0,\"isDealToday\":0}}}";
        DetailsSet details = parse(reply);
        assertEquals("g1", details.mGroupID);
        assertEquals(3, details.mMaxnum);
        assertEquals(6, details.mSourceDetailDataItemList.size());
        // newest first on the wire, oldest first in the list; prices keep two decimals
        assertEquals("yk", details.mSourceDetailDataItemList.get(0).mType);
        assertEquals("9.88", details.mSourceDetailDataItemList.get(0).mPrice);

        PortfolioStockData quote = new PortfolioStockData(stock);
        quote.mStockPrice = TNumber.stringToNumber("10.00");
        details.updateWidthMartketPrice(quote);
        DetailDataSummary summary = details.mDetailDataSummary;
        assertEquals(2000.0, summary.mHoldStockMarketPrice.doubleValue, 1e-9);
        assertEquals(510.0, summary.mTotalProfitLoss.doubleValue, 1e-9);
        assertEquals(25.5, summary.mTotalProfitLossRate.doubleValue, 1e-9);
        assertEquals(500.0, summary.mChiCangProfitLoss.doubleValue, 1e-9);
        assertEquals(2.55, summary.mPerStockProfitLoss.doubleValue, 1e-9);
        assertEquals(100.0, summary.mDayProfitLossData.mDayProfitLossDataValue.doubleValue, 1e-9);

        // the five trades after the profit row fold into one row carrying their dividends
        details.calculateHideAllDetailDataItemList();
        assertEquals(2, details.mDetailDataItemList.size());
        assertEquals("hide", details.mDetailDataItemList.get(1).mType);
        assertEquals(5, details.mDetailDataItemList.get(1).mCount);
        assertEquals(12.35, details.mDetailDataItemList.get(1).mFHMoney, 1e-9);
        // a tap opens the fold again
        assertEquals(6, details.getTouchHideList(0, false).size());
    }

    @Test
    public void fourTradesAfterAProfitRowStayUnfolded() {
        DetailsSet details = parse("{\"code\":0,\"data\":{\"yklist\":[" + trades(4)
                + "{\"type\":\"yk\",\"date\":\"2024-03-01\",\"id\":\"7\",\"price\":\"9\",\"number\":\"100\"}]}}");
        details.calculateHideAllDetailDataItemList();
        assertEquals(5, details.mDetailDataItemList.size());
        assertNull(details.mDetailDataSummary);
    }
}
