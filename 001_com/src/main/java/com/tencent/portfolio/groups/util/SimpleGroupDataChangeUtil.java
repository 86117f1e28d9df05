/*
 * Builds, from local group data and in the order the groups are given, the id and name of each
 * group that holds a given stock.
 */
package com.tencent.portfolio.groups.util;

import com.example.func_basegeneralmodule.uiconfig.BaseConstants;
import com.tencent.portfolio.groups.data.SimpleGroupInfo;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;

import java.util.ArrayList;

public enum  SimpleGroupDataChangeUtil {

    /**
     * 单例
     */
    INSTANCE;

    /**
     * 查找包含指定股票的分组（跳过关注分组）
     * @param stockCode 需要查询的自选股代码
     * @param groups 本地自选股分组列表
     */
    public ArrayList<SimpleGroupInfo> getContainsStockSimpleGroupInfos(String stockCode, ArrayList<PortfolioGroupData> groups) {
        // sGroupCountLimit is only the starting capacity; the list grows if more groups match.
        ArrayList<SimpleGroupInfo> containsStockSimpleGroupInfos = new ArrayList<>(BaseConstants.sGroupCountLimit);

        for (PortfolioGroupData group : groups) {
            // Follow groups are never reported, even when they hold the stock.
            if (group.mIsFollowGroup) {
                continue;
            }
            for (PortfolioGroupItem groupItem : group.mGroupItems) {
                // The stock code is rendered with toString(12) and compared with equals, so
                // stockCode must be in that same form. The break adds each group at most once,
                // even if it holds the stock twice.
                if (groupItem.mStock.mStockCode.toString(12).equals(stockCode)) {
                    SimpleGroupInfo simpleGroupInfo = new SimpleGroupInfo();
                    simpleGroupInfo.mGroupId = group.mGroupID;
                    simpleGroupInfo.mGroupName = group.mGroupName;
                    containsStockSimpleGroupInfos.add(simpleGroupInfo);
                    break;
                }
            }
        }

        return containsStockSimpleGroupInfos;
    }
}
