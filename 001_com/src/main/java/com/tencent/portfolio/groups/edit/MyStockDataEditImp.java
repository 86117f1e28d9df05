/*
 * Converts a portfolio group into editable rows (PortfoilioGroupStockItemEditData) and reads or
 * changes that row list. It selects, removes and clears rows, merges a fresh copy of the group
 * while keeping selection, and writes the row order back into the group. Each row carries a
 * selection flag and a hasProfitLoss flag taken from ProfitLossDataManager when the row is built.
 * Stocks are matched across lists by the string returned from mStockCode.toString(12).
 */
package com.tencent.portfolio.groups.edit;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.groups.data.MyGroupsStockEditData;
import com.tencent.portfolio.groups.data.PortfoilioGroupStockItemEditData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 自选编辑股票列表逻辑
 */

class MyStockDataEditImp {


    public MyStockDataEditImp() {

    }

    /**
     * Reuses editGroup's row list by clearing it, so callers holding that list see the new rows;
     * every row starts unselected. A group with no item list yields an empty row list.
     */
    public MyGroupsStockEditData fillEditData(PortfolioGroupData portfolioGroupData, MyGroupsStockEditData editGroup) {
        if (portfolioGroupData == null || editGroup == null) {
            return editGroup;
        }
        ArrayList<PortfolioGroupItem> items = portfolioGroupData.mGroupItems;
        if (editGroup.stockList != null) {
            editGroup.stockList.clear();
        } else {
            editGroup.stockList = new ArrayList<>();
        }

        if(items != null) {
            int i = 0;
            int count = items.size();
            while (i < count) {
                PortfoilioGroupStockItemEditData itemEditData = new PortfoilioGroupStockItemEditData();
                itemEditData.groupItem = items.get(i);
                itemEditData.isSelected = false;
                itemEditData.hasProfitLoss = ProfitLossDataManager.getInstance().containsStock(items.get(i).mStock.mStockCode);
                editGroup.stockList.add(itemEditData);
                i++;
            }
        }
        return editGroup;
    }

    /**
     * 从待编辑的数据中删除选中的项
     * @param data 待编辑的数据
     * @return 返回删除的数据
     */
    public ArrayList<BaseStockData> removeSelectedStocks(MyGroupsStockEditData data) {
        ArrayList<BaseStockData> stocks = new ArrayList<>();
        if (data == null) {
           return stocks;
        }
        if (data.stockList == null) {
            return stocks;
        }
        // Walks backwards so remove(i) only shifts rows already visited; the returned stocks are
        // therefore in reverse list order. For example, rows [A selected, B, C selected] leave [B]
        // and return [C, A].
        for (int i = data.stockList.size() - 1; i >= 0; i--) {
            PortfoilioGroupStockItemEditData item = data.stockList.get(i);
            if (item == null) {
               continue;
            }
            if (item.isSelected) {
                data.stockList.remove(i);
                stocks.add(item.groupItem.mStock);
            }
        }
        return stocks;
    }

    /**
     * 获取待编辑的数据中选中的项
     * @param data 待编辑的数据
     * @return 返回选中的数据
     */
    public ArrayList<PortfolioGroupItem> getSelectedItems(MyGroupsStockEditData data) {
        ArrayList<PortfolioGroupItem> items = new ArrayList<>();
        if (data == null) {
            return items;
        }
        if (data.stockList == null) {
            return items;
        }

        // Null rows and selected rows without a groupItem are skipped.
        int count = data.stockList.size();
        int i = 0;
        while (i < count) {
            PortfoilioGroupStockItemEditData item = data.stockList.get(i);
            if (item == null) {
                i++;
                continue;
            }
            if (item.isSelected) {
                if(item.groupItem != null) {
                    items.add(item.groupItem);
                }
            }
            i++;
        }
        return items;
    }

    /**
     * Builds fresh rows from group and copies each row's selection from any row in data with the
     * same code. Stocks new to the group start unselected, and stocks no longer in it are dropped.
     * If data holds a code twice, the later row's flag wins.
     */
    public MyGroupsStockEditData mergeSelection(PortfolioGroupData group, MyGroupsStockEditData data) {
        if (group == null) {
            return data;
        }
        MyGroupsStockEditData field = new MyGroupsStockEditData();
        fillEditData(group, field);
        int fieldSize = field.stockList.size();
        int dataSize = data.stockList.size();
        for (int i = 0; i < fieldSize; i++) {
            for (int j = 0; j < dataSize; j++) {
                if (data.stockList.get(j).groupItem.mStock.mStockCode.toString(12).equals(field.stockList.get(i).groupItem.mStock.mStockCode.toString(12))) {
                    field.stockList.get(i).isSelected = data.stockList.get(j).isSelected;
                }
            }
        }
        // data's list is refilled in place, so the returned object is data itself.
        data.stockList.clear();
        data.stockList.addAll(field.stockList);
        return data;
    }

    /**
     * Rows stay in place; only their flags are reset.
     */
    public void clearSelection(MyGroupsStockEditData data) {
        if (data == null) {
            return;
        }
        Iterator<PortfoilioGroupStockItemEditData> iterator = data.stockList.iterator();
        while (iterator.hasNext()) {
            PortfoilioGroupStockItemEditData item = iterator.next();
            item.isSelected = false;
        }
    }

    /**
     * The stocks of the selected items, in list order; the edit data is left as it is.
     */
    public ArrayList<BaseStockData> getSelectedStockCodes(MyGroupsStockEditData data) {
        ArrayList<BaseStockData> stocks = new ArrayList<>();
        // Goes through getSelectedItems, so null rows and rows without a groupItem are skipped.
        for (PortfolioGroupItem item : getSelectedItems(data)) {
            stocks.add(item.mStock);
        }
        return stocks;
    }

    /**
     * Puts the group's items in the order the edit list holds them.
     */
    public void applyStockOrder(PortfolioGroupData group, MyGroupsStockEditData data) {
        if (group == null || group.mGroupItems == null || data == null || data.stockList == null) {
            return;
        }
        ArrayList<PortfolioGroupItem> ordered = new ArrayList<>();
        for (PortfoilioGroupStockItemEditData item : data.stockList) {
            if (item != null && item.groupItem != null) {
                ordered.add(item.groupItem);
            }
        }
        // The group's list is replaced wholesale, so any group item missing from the edit list is
        // dropped from the group.
        group.mGroupItems.clear();
        group.mGroupItems.addAll(ordered);
    }
}
