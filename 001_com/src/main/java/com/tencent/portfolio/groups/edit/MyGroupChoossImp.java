/*
 * Holds the logic behind choosing groups for stocks. It builds GroupChooseData rows, adds stocks
 * to the selected groups, moves stocks between groups and reorders a group's stocks, all through
 * MyGroupsLogic.INSTANCE. Each add or move turns the per-group boolean results into one status
 * string that names the first failing group and the failure count. It keeps no state of its own.
 */
package com.tencent.portfolio.groups.edit;

import com.tencent.portfolio.common.data.BaseStockData;
import com.example.libinterfacemodule.modules.groups.data.AddStockResultType;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.util.MyGroupDataUtil;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;

import java.util.ArrayList;
import java.util.HashSet;

/**
 *  分组选择逻辑
 */
public class MyGroupChoossImp {

    public MyGroupChoossImp() {
    }

    /**
     * 填充待选择的分组列表
     * @param stock 股票
     * @param outArray 填充后的结果
     * @param groupLists 分组列表
     */
    public void fillChooseList(BaseStockData stock, ArrayList<GroupChooseData> outArray, ArrayList<PortfolioGroupData> groupLists) {
        // When either list is null nothing is cleared, so outArray keeps its old contents.
        if (groupLists == null || outArray == null) {

            return;
        }
        outArray.clear();
        for (PortfolioGroupData groupItem : groupLists) {
            GroupChooseData item = new GroupChooseData();
            item.mGroupData = groupItem;
            // Rows start selected when the stock already belongs to the group.
            if (MyGroupDataUtil.INSTANCE.isStockInGroup(stock, groupItem)) {
                item.isGroupSelected = true;
            }
            outArray.add(item);
        }
    }

    /**
     * Stops at the first stock whose result is not "添加成功" and returns that text. A null result
     * (nothing to add for that stock) is skipped, and null is returned only if no stock needed an add.
     */
    public String addStocksToGroups(ArrayList<GroupChooseData> groupList, ArrayList<BaseStockData> stocks) {
        // An empty stock list is reported as success rather than null.
        String message = stocks.isEmpty() ? "添加成功" : null;
        for (BaseStockData stock: stocks) {
            String result = addStockToGroups(groupList, stock);
            if (result != null) {
                if (!"添加成功".equals(result)) {
                    return result;
                }
                message = result;
            }
        }

        return message;
    }

    /**
     *  将股票添加到多个分组
     * @param groupList 上个页面选择的分组
     * @param stock 股票
     * @return 错误信息
     */
    public String addStockToGroups(ArrayList<GroupChooseData> groupList, BaseStockData stock) {
        ArrayList<String> errorGroups = new ArrayList<>();
        int notExisted = 0;
        ArrayList<PortfolioGroupData> groups = new ArrayList<>();

        // Only selected groups that do not yet hold the stock are collected; groups already
        // holding it are neither added to nor counted as failures.
        for (GroupChooseData groupItem : groupList) {
            if (!groupItem.isGroupSelected) {
                continue;
            }

            if (!isStockInGroup(stock, groupItem.mGroupData)) {
                groups.add(groupItem.mGroupData);
                notExisted++;
            }
        }
        String message = "添加成功";
        if (notExisted == 0) {
            // 没有需要添加的分组
            message = null;
        } else if (notExisted == 1) {
            // A single target goes through the one-group addGroupStock call, and only its
            // resultType is checked.
            boolean result = MyGroupsLogic.INSTANCE.addGroupStock(groups.get(0), stock).resultType == AddStockResultType.SUCCESS;
            if (!result) {
                message = "添加失败";
            }
        }  else if (notExisted > 1) {
            // Results are matched to groups by index; a failed result beyond groups.size() sets
            // error without naming a group.
            ArrayList<Boolean> results = MyGroupsLogic.INSTANCE.addGroupStock(groups, stock).results;
            int i = 0;
            int count = results.size();
            boolean error = false;
            // noSelect stays true only when no result is true, for instance with an empty results
            // list; with no named failure either, the method then returns null, as in the
            // no-target case.
            boolean noSelect = true;
            while (i < count) {
                boolean result = results.get(i);
                if (!result) {
                    if ( i < groups.size()) {
                        errorGroups.add(groups.get(i).mGroupName);
                    }
                    error = true;
                } else {
                    noSelect = false;
                }
                i++;
            }
            int errorCount = errorGroups.size();
            // Example: targets A, B, C with results [true, false, false] give errorGroups [B, C]
            // and the message 'B'等2个分组添加失败; all-false results give 添加失败 because errorCount equals
            // notExisted.
            boolean condition = error && errorCount > 0;
            if (condition) {
                if(notExisted == errorCount){
                    message = "添加失败";
                } else {
                    message = "'" + errorGroups.get(0) + "'";
                    if (errorCount > 1) {
                        message += "等" + errorCount + "个";
                    }
                    message += "分组添加失败";
                }
            } else if (noSelect) {
                // 没有任何分组添加成功
                message = null;
            }
        }
        return message;
    }

    /**
     * Collects the selected destinations, then either reorders within the source group or calls
     * moveGroupStocks. It returns 移动成功, 移动失败, or a message naming the first failed group and the
     * failure count, built the same way as in addStockToGroups.
     */
    public String moveStocksToGroup(PortfolioGroupData srcGroupData, ArrayList<GroupChooseData> destGroupDatas, ArrayList<PortfolioGroupItem> stocks) {
        String error;
        int destGroupSize = 0;
        ArrayList<PortfolioGroupData> groups = new ArrayList<>();
        for (GroupChooseData chooseData : destGroupDatas) {
            if (chooseData.isGroupSelected) {
                groups.add(chooseData.mGroupData);
                destGroupSize++;
            }
        }
        // When the only target is the source group itself, the stocks are reordered instead of
        // moved, and the result of reordering decides the reported outcome.
        if (groups.size() == 1 && srcGroupData.mGroupID.equals(groups.get(0).mGroupID)) {
            error = reorderGroupStocks(srcGroupData, stocks) ? "移动成功" : "移动失败";
        } else {
            ArrayList<Boolean> results = MyGroupsLogic.INSTANCE.moveGroupStocks(srcGroupData, groups, stocks);
            int count = results.size();
            ArrayList<String> errors = new ArrayList<>(destGroupSize);
            boolean haveError = false;
            error = "移动成功";
            for (int i = 0; i < count; i++) {
                boolean result = results.get(i);
                if (!result) {
                    if ( i < groups.size()) {
                        errors.add(groups.get(i).mGroupName);
                    }
                    haveError = true;
                }
            }
            int errorSize = errors.size();
            if (haveError && errorSize > 0) {
                // Total failure is judged against the number of results, not of selected groups:
                // results [false, false] give 移动失败, while [true, false] for groups X, Y give
                // 'Y'分组移动失败.
                if (count == errorSize) {
                    error = "移动失败";
                } else {
                    error = "'" + errors.get(0) + "'";
                    if (errorSize > 1) {
                        error += "等" + errorSize + "个";
                    }
                    error += "分组移动失败";
                }
            }
        }
        return error;
    }

    /**
     * Appends a fresh unselected row; null inputs are ignored.
     */
    public void addGroupToChooseList(ArrayList<GroupChooseData> groupList, PortfolioGroupData groupData) {
        if (groupData == null || groupList == null) {
            return;
        }
        GroupChooseData newGroup = new GroupChooseData();
        newGroup.mGroupData = groupData;
        groupList.add(newGroup);
    }

    private boolean isStockInGroup(BaseStockData stock, PortfolioGroupData group) {
        return MyGroupDataUtil.INSTANCE.isStockInGroup(stock, group);
    }

    /**
     * Rebuilds the group's item order from its full data and feeds items to addGroupItem in four
     * passes. First come starred items among the given stocks, from the last given stock to the
     * first. Next come the remaining starred items, from the old list's end. Then come unstarred
     * given stocks, again from last to first. Last come the remaining unstarred items, from the
     * end. idSet lets each code enter once, so a later pass never adds an item again.
     */
    private boolean reorderGroupStocks(PortfolioGroupData groupData, ArrayList<PortfolioGroupItem> stocks) {
        PortfolioGroupData oldGroup = MyGroupsLogic.INSTANCE.getOneGroupAllPortfolioData(groupData);
        // Fails when the full group data cannot be loaded, and also, in the else branch, when it
        // has no item list.
        if (oldGroup == null) {
            return false;
        }
        // The new order is built on a clone, which is then handed to updateGroupStocksOrder.
        PortfolioGroupData newGroup = oldGroup.clone();
        HashSet<String> idSet = new HashSet<>();

        int sequenceSize = stocks.size();
        if(oldGroup.mGroupItems != null) {
            newGroup.mGroupItems.clear();
            for (int i = sequenceSize - 1; i >=0 ; i--) {
                String id =  stocks.get(i).mStock.mStockCode.toString(12);
                for(PortfolioGroupItem item : oldGroup.mGroupItems) {
                    if (item.mIsStar && id != null && id.equals(item.mStock.mStockCode.toString(12))) {
                        if (idSet.add(id)) {
                            newGroup.addGroupItem(item);
                        }
                    }
                }
            }

            for(int i= oldGroup.mGroupItems.size() - 1; i >= 0 ; i--) {
                PortfolioGroupItem item = oldGroup.mGroupItems.get(i);
                if (item.mIsStar) {
                    if (idSet.add(item.mStock.mStockCode.toString(12))) {
                        newGroup.addGroupItem(item);
                    }
                }
            }

            for (int i = sequenceSize - 1; i >=0 ; i--) {
                String id =  stocks.get(i).mStock.mStockCode.toString(12);
                for(PortfolioGroupItem item : oldGroup.mGroupItems) {
                    if (id != null && id.equals(item.mStock.mStockCode.toString(12))) {
                        if (!item.mIsStar) {
                            if (idSet.add(id)) {
                                newGroup.addGroupItem(item);
                            }
                        }
                    }
                }
            }

            for(int i= oldGroup.mGroupItems.size() - 1; i >= 0 ; i--) {
                PortfolioGroupItem item = oldGroup.mGroupItems.get(i);
                if (!item.mIsStar) {
                    if (idSet.add(item.mStock.mStockCode.toString(12))) {
                        newGroup.addGroupItem(item);
                    }
                }
            }
            // The result of saving the new order becomes the method's result.
            return  MyGroupsLogic.INSTANCE.updateGroupStocksOrder(newGroup);
        } else {
            return false;
        }
    }
}
