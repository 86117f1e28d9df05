/*
 * Checks that ProfitLossListRequest parses a reply keyed first by group id, then by stock code.
 * Two groups are set before parsing: g1 has an empty trade list and g2 has one buy. The result
 * must hold one DetailsSet per group, in the order the groups were given, with zero and one items.
 */
package com.tencent.portfolio.profitloss;

import static org.junit.Assert.assertEquals;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.mygroups.MyGroupsDataModel$SimpleGroupInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A stock's trades in each group: a group whose trade list is empty does not hide the others.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfitLossListRequestTest {

    /**
     * The id doubles as the name; the reply below uses the same strings, g1 and g2, as its keys.
     */
    private static MyGroupsDataModel$SimpleGroupInfo group(String id) {
        MyGroupsDataModel$SimpleGroupInfo group = new MyGroupsDataModel$SimpleGroupInfo();
        group.mGroupId = id;
        group.mGroupName = id;
        return group;
    }

    @Test
    public void anEmptyTradeListInOneGroupKeepsTheOtherGroupsTrades() {
        BaseAppSetup.attach();
        ProfitLossListRequest request = new ProfitLossListRequest(null, new BaseStockData("Bank", "sh600000", "GP-A"));
        ArrayList groups = new ArrayList();
        groups.add(group("g1"));
        groups.add(group("g2"));
        // The groups are set before parsing because the test expects one result set per group
        // given here.
        request.setGroupInfos(groups);
        String reply = "{\"code\":0,\"data\":{\"g1\":{\"sh600000\":{\"yk\":[]}},\"g2\":{\"sh600000\":{\"yk\":["
                + "{\"id\":\"1\",\"date\":\"2024-05-01\",\"deal\":\"buy\",\"number\":100,\"price\":\"9.5\",\"rates\":\"0\"}]}}}}";

        // Parsing is called directly, on the test thread, with the online-data type.
        List<DetailsSet> sets = (List<DetailsSet>) request.inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, reply);

        // g1's empty yk array still yields a set at index 0 instead of being dropped, and g2's
        // single trade is read at index 1.
        assertEquals(2, sets.size());
        assertEquals(0, sets.get(0).mDetailsItems.size());
        assertEquals(1, sets.get(1).mDetailsItems.size());
    }
}
