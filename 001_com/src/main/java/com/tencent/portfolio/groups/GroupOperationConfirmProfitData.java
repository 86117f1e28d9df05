/*
 * Carries a portfolio group, a stock and a system-deletion flag as one pager operation payload;
 * toString prints all three fields.
 */
package com.tencent.portfolio.groups;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

class GroupOperationConfirmProfitData extends GroupPagerOperationData {

    PortfolioGroupData groupData;
    BaseStockData stock;
    boolean deleteSys;

    @Override
    public String toString() {
        return "GroupOperationConfirmProfitData{" +
                "groupData=" + groupData +
                ", stock=" + stock +
                ", isDeleteSys=" + deleteSys +
                '}';
    }
}
