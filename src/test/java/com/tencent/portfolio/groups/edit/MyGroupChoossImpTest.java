/*
 * Checks that adding two stocks to the selected system group reports success and still adds the
 * second stock when the first is already in the group. The user's group data is loaded with the
 * plain store, and StockA is put into the system group before the call.
 */
package com.tencent.portfolio.groups.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Adding several picked stocks to the chosen groups.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGroupChoossImpTest {

    @Test
    public void stocksAfterOneAlreadyInTheGroupAreStillAdded() {
        BaseAppSetup.attach();
        // The host has no wcdb native library for the encrypted store: the plain one takes its place.
        PConfigurationCore.__open_groups_cipherDB = false;
        MyGroupsLogic.INSTANCE.initUserData();
        MyGroupsLogic.INSTANCE.addGroupStock(MyGroupsLogic.INSTANCE.getSystemGroup(), new BaseStockData("StockA", "sz000002", "GP-A"));

        GroupChooseData system = new GroupChooseData();
        system.mGroupData = MyGroupsLogic.INSTANCE.getSystemGroup();
        // Marks the system group as chosen, as the group picker would.
        system.isGroupSelected = true;
        ArrayList<GroupChooseData> groups = new ArrayList<>();
        groups.add(system);
        ArrayList<BaseStockData> stocks = new ArrayList<>();
        stocks.add(new BaseStockData("StockA", "sz000002", "GP-A"));
        stocks.add(new BaseStockData("StockB", "sh600000", "GP-A"));

        // StockA comes first in the list, so StockB is added only if the duplicate does not stop
        // the loop.
        String result = new MyGroupChoossImp().addStocksToGroups(groups, stocks);

        assertEquals("添加成功", result);
        // Success must mean StockB really reached the watchlist, not just the message.
        assertTrue(MyGroupsLogic.INSTANCE.isStockInPortfolioList("sh600000"));
    }
}
