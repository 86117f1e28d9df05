package com.tencent.portfolio.profitloss2.v2.ui;

import static org.junit.Assert.assertEquals;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.profitloss2.v2.data.GroupData;
import com.tencent.portfolio.profitloss2.v2.data.StockSummary;
import com.tencent.portfolio.settings.AppConfigureSynManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Today's holdings split by currency with the summary row on: only the first (main currency)
 * group holds the summary placeholder, so the first stock of the HKD group is a stock row.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfitLossTodaySummaryNewAdapterTest {

    private static StockSummary stock(String currency) {
        StockSummary summary = new StockSummary();
        summary.currency = currency;
        return summary;
    }

    @Test
    public void firstStockOfSecondCurrencyGroupIsAStockRow() {
        BaseAppSetup.attach();
        AppConfigureSynManager.INSTANCE.setGroupProfitLossByMarket(true);
        ProfitLossTodaySummaryNewAdapter adapter = new ProfitLossTodaySummaryNewAdapter(
                RuntimeEnvironment.application, null, null, null, null);
        ArrayList<StockSummary> stocks = new ArrayList<>();
        stocks.add(stock("CNY"));
        stocks.add(stock("HKD"));
        adapter.setData(stocks, new GroupData("0", "全部"), 1);

        assertEquals(2, adapter.getGroupCount());
        // Group 0: the summary placeholder, then the yuan stock.
        assertEquals(1, adapter.getRealChildType(0, 0));
        assertEquals(0, adapter.getRealChildType(0, 1));
        // Group 1 has no placeholder: its only child is the HKD stock.
        assertEquals(1, adapter.getRealChildrenCount(1));
        assertEquals(0, adapter.getRealChildType(1, 0));
    }
}
