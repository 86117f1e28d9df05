/*
 * Checks that ProfitLossSummaryCalculationCenter.calculateSummary still attaches the day's trade
 * record to a stock during the opening auction. The market refresh time is 09:20 and the stock's
 * latest price is left unset. The test loads one group holding one stock into MyGroupsDataModel,
 * then puts composite data (position, today's buy, exchange rates) and the same group into the
 * center under "g1". It then runs the summary and checks that the stock carries the very day-data
 * object.
 */
package com.tencent.portfolio.profitloss2.data;

import static org.junit.Assert.assertSame;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.groups.db.GroupStoreSnapshot;
import com.tencent.portfolio.mygroups.MyGroupsDataModel;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A group's summary during the opening auction (zero latest price): each stock still carries
 * today's trades.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfitLossSummaryCalculationCenterTest {

    private GroupStoreSnapshot store;

    /** The groups set here go to the user's group store too: it gets back what it held. */
    @After
    public void restoreTheStore() throws InterruptedException {
        store.restore();
    }

    @Test
    public void duringTheAuctionTodaysTradesStayWithTheStock() {
        BaseAppSetup.attach();
        // The host has no wcdb native library for the encrypted store: the plain one takes its place.
        PConfigurationCore.__open_groups_cipherDB = false;
        // The snapshot is taken after the cipher flag is switched and before
        // updateGroupListAndStocksInfo writes the groups, so it holds the store as it was before
        // this test.
        store = new GroupStoreSnapshot();
        PortfolioGroupData group = new PortfolioGroupData();
        group.mGroupID = "g1";
        PortfolioGroupItem item = new PortfolioGroupItem();
        item.mGroupID = "g1";
        item.mStock = new PortfolioStockData(new BaseStockData("Bank", "sh600000", "GP-A"));
        // Only the zsj value 10 is set; the latest price field keeps its default, which is the
        // zero-price case this test covers.
        item.mStock.mStockZsj = TNumber.stringToNumber("10");
        group.mGroupItems.add(item);
        ArrayList<PortfolioGroupData> groups = new ArrayList<>();
        groups.add(group);
        MyGroupsDataModel.INSTANCE.updateGroupListAndStocksInfo(groups);
        // 09:20 falls in the pre-open auction period of the Shanghai market.
        MarketsStatus.shared().refreshTime = "2024-01-02 09:20:00";

        ProfitLossData stock = new ProfitLossData();
        stock.setStockCode("sh600000");
        // The position is 100 shares at cost 1000, and today's record shows those same 100 shares
        // bought for 1000, so the whole holding was bought today.
        stock.setNumbers(100);
        stock.setCost(TPNumber.stringToNumber("1000"));
        DayProfitLossData today = new DayProfitLossData();
        today.mCurrentDayBuyMoney = 1000;
        today.mCurrentDayBuyStockCount = 100;
        CompositeData data = new CompositeData();
        data.items = new ArrayList<>();
        data.items.add(stock);
        data.itemMap = new HashMap();
        data.itemMap.put("sh600000", today);
        data.exchange = new ExchangeData(TPNumber.stringToNumber("0.9"), TPNumber.stringToNumber("7.1"));
        // The composite data and the group data are stored under the same id "g1" that
        // calculateSummary is then called with.
        ProfitLossSummaryCalculationCenter.getInstance().putCompositeData("g1", data);
        ProfitLossSummaryCalculationCenter.getInstance().putGroupData("g1", group);

        ProfitLossSummaryCalculationCenter.getInstance().calculateSummary("g1");

        // The day data must be the very object stored in itemMap under sh600000, the code set on
        // the ProfitLossData.
        assertSame(today, stock.getDayProfitLoss());
    }
}
