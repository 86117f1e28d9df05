/*
 * Checks whether stocks have profit/loss records in one or more portfolio groups, and builds the
 * warning text shown before a delete or move. Each check reduces to
 * querySingleStockHasProfitInSingleGroup, which asks ProfitLossDetailsCalculationCenter to filter
 * the stock against a group. The multi-group checks use the system and user-created groups from
 * MyGroupsLogic.
 */
package com.tencent.portfolio.groups.util;

import androidx.annotation.Nullable;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.profitloss2.data.ProfitLossDetailsCalculationCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-element enum used as a process-wide singleton with no fields.
 */
public enum MyGroupProfitRecordUtil {
    INSTANCE;





    /**
     * Returns false for a null group or stock; otherwise true only when the filter returns at
     * least one stock.
     */
    public boolean querySingleStockHasProfitInSingleGroup(PortfolioGroupData group, BaseStockData stockData) {
        if (group==null || stockData==null) {
            return false;
        }
        // The stock is wrapped in a one-element list because filterGroupStocks takes a list.
        ArrayList<BaseStockData> originalStockList = new ArrayList<>(1);
        originalStockList.add(stockData);
        ArrayList<BaseStockData> profitStock = ProfitLossDetailsCalculationCenter.getInstance().filterGroupStocks(group, originalStockList);

        return !(profitStock == null || profitStock.size() == 0);
    }






    /**
     * Returns false when the stock is null or the group list is null or empty; it stops at the
     * first group that holds a record.
     */
    public boolean querySingleStockHasProfitInMultipleGroup(BaseStockData stockData) {
        ArrayList<PortfolioGroupData> multipleGroup = MyGroupsLogic.INSTANCE.getSysAndOwnCreateGroupList();
        if (multipleGroup == null
                || multipleGroup.size() == 0
                || stockData == null) {
            return false;
        }
        boolean existProfit = false;
        for (PortfolioGroupData group : multipleGroup) {
            existProfit = querySingleStockHasProfitInSingleGroup(group, stockData);
            if (existProfit) {
                break;
            }
        }
        return existProfit;
    }


    /**
     * Returns null for a null group or a null or empty input; otherwise a list, possibly empty, of
     * the matching stocks in input order, with duplicates kept.
     */
    public List<BaseStockData> queryMultipleStockHasProfitInSingleGroup(PortfolioGroupData group, List<BaseStockData> multipleStock) {
        if (multipleStock == null
                || multipleStock.size() == 0
                || group == null) {
            return null;
        }

        List<BaseStockData> profitStockList = new ArrayList<>();
        for (BaseStockData baseStockData : multipleStock) {
            if(querySingleStockHasProfitInSingleGroup(group, baseStockData)) {
                profitStockList.add(baseStockData);
            }
        }
        return profitStockList;
    }


    /**
     * Returns null for a null or empty input. Stocks with a record in any group are kept, and
     * contains, which uses equals, drops repeats, so an input [A, A, B] where A matches gives [A].
     */
    public List<BaseStockData> queryMultipletockHasProfitInMultipleGroup(List<BaseStockData> multipleStock) {
        if (multipleStock == null || multipleStock.size() == 0) {
            return null;
        }

        List<BaseStockData> profitStockList = new ArrayList<>();
        for (BaseStockData baseMultipleStockData : multipleStock) {
            if (querySingleStockHasProfitInMultipleGroup(baseMultipleStockData)
                    && !profitStockList.contains(baseMultipleStockData)) {
                profitStockList.add(baseMultipleStockData);
            }
        }
        return profitStockList;
    }





    /**
     * A system group, or a call made after a stock delete, widens the check to all groups;
     * otherwise only the given group is checked. Returns the warning or null.
     */
    @Nullable
    public String getOnStockProfitShowTips(PortfolioGroupData group,BaseStockData stockData,boolean afterStockDelete) {

        boolean isSysAndOwnCreateGroup = MyGroupDataUtil.INSTANCE.isSysGroup(group) ||
                afterStockDelete;

        boolean isProfitDataIn = isSysAndOwnCreateGroup ?
                querySingleStockHasProfitInMultipleGroup(stockData) :
                querySingleStockHasProfitInSingleGroup(group, stockData);
        return isProfitDataIn  ? "股票存在盈亏笔记，继续删除会同步删除盈亏数据" : null;

    }






    /**
     * Returns null unless the source group holds records for some moved stocks and at least one
     * target group also holds records for them. The warning names the target groups whose data
     * would be overwritten.
     */
    public String getMoveStockListProfitShowTips(PortfolioGroupData outGroup, ArrayList<PortfolioGroupData> enterGroups, List<BaseStockData> willMovedStockList) {
        if (outGroup == null || enterGroups == null || willMovedStockList == null) {
            return null;
        }
        boolean isProfitDataIn = false;
        List<BaseStockData>willCoverDataInGroup = queryMultipleStockHasProfitInSingleGroup(outGroup, willMovedStockList);
        if (willCoverDataInGroup!=null && willCoverDataInGroup.size() > 0) {
            isProfitDataIn = true;
        }
        if (!isProfitDataIn) {
            return null;
        }
        isProfitDataIn = false;
        ArrayList<String> willCoverGroupName = new ArrayList<>();
        // Group names are collected in the order of enterGroups, so the first two names in the
        // message follow that order.
        for (PortfolioGroupData enterGroup : enterGroups) {
            List<BaseStockData> willCoverDataArray = queryMultipleStockHasProfitInSingleGroup(enterGroup, willMovedStockList);
            if (willCoverDataArray != null && willCoverDataArray.size() > 0) {
                willCoverGroupName.add(enterGroup.mGroupName);
                isProfitDataIn = true;
            }
        }
        if (!isProfitDataIn) {
            return null;
        }
        int willCoverGroupCount = willCoverGroupName.size();
        if (willCoverGroupCount == 1) {
            return "已选股票存在盈亏笔记，继续移动将覆盖'"+willCoverGroupName.get(0)+"'分组内该股票的盈亏数据";
        } else {
            // With two or more groups, only the first two names are quoted and the total is given,
            // e.g. groups A, B and C give "'A''B'等3个…".
            String group1 = "'"+willCoverGroupName.get(0)+"'";
            String group2 = "'"+willCoverGroupName.get(1)+"'";
            return "已选股票存在盈亏笔记，继续移动将覆盖"+group1+group2+"等"+willCoverGroupCount+"个分组内该股票的盈亏数据";
        }
    }







    /**
     * Chooses the same wide or narrow check as getOnStockProfitShowTips, but for a list of stocks;
     * a null result counts as zero.
     */
    public String getDeleteStockListProfitShowTips(PortfolioGroupData group, boolean afterStockDelete, List<BaseStockData> willDeleteStockList) {
        List<BaseStockData> profitDataStockList = null;
        boolean isSysAndOwnCreateGroup = MyGroupDataUtil.INSTANCE.isSysGroup(group) ||
                afterStockDelete;
        profitDataStockList =
                isSysAndOwnCreateGroup ?
                        queryMultipletockHasProfitInMultipleGroup(willDeleteStockList) :
                        queryMultipleStockHasProfitInSingleGroup(group, willDeleteStockList);

        int profitDataCount = profitDataStockList==null ? 0 : profitDataStockList.size();
        // One match gives the single-stock warning. Two or more name the first two stocks plus the
        // total, e.g. X, Y and Z give "'X''Y'等3只…". Zero gives null.
        if (profitDataCount == 1) {
            return "股票存在盈亏笔记，继续删除会同步删除盈亏数据";
        } else if (profitDataCount> 1) {
            String stock1 = "'"+profitDataStockList.get(0).mStockName+"'";
            String stock2 = "'"+profitDataStockList.get(1).mStockName+"'";
            return  stock1 + stock2 + "等" + profitDataCount + "只股票存在盈亏笔记，继续删除会同步删除盈亏数据";
        }
        return null;
    }
}
