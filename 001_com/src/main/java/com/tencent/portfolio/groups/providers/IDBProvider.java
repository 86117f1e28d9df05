/*
 * Declares the local storage operations for a user's portfolio groups and their stocks. These
 * cover reading or replacing all groups; adding, renaming, reordering and removing groups and
 * stocks; stock comments; quote updates; and switching or clearing a user's data. Most methods
 * return an int whose meaning the implementation decides. IDBProviderInstance selects the
 * implementation: MyStockDBHelper.INSTANCE, or MockDBProvider.Shared while mocking.
 */
package com.tencent.portfolio.groups.providers;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.util.ArrayList;

public interface IDBProvider {
    public ArrayList<PortfolioGroupData> getUserAllGroupData();
    public int addGroup(PortfolioGroupData pGroup);
    public int addGroupStock(String groupId, PortfolioStockData pData);
    public int addGroupStocks(String groupId, ArrayList<PortfolioGroupItem> items);
    public int addStockComment(String groupId, PortfolioStockData
            mTempStock, String comment);
    public boolean isDBExistException();
    public void removeAllByUin(String uin);
    public void removeAllGroupData();
    public int removeGroup(String groupId);
    public int removeGroupAllStocks(String groupId);
    public int removeGroupStock(String groupId, String stockCode);
    public int renameGroup(PortfolioGroupData groupItem);
    /**
     * Overload of the group-object rename that takes the ID and the new name directly.
     */
    public int renameGroup(String groupId, String newGroupName);
    public void setAllGroupData(ArrayList<PortfolioGroupData> list);
    public int setGroupLastUpdateTime(String groupId, String updateTime);
    // 设置是否显示自动分组
    public int showAutoGroup(String status, boolean isShow);
    public int switchUserDB(String uin);
    public int updateGroupOrder(ArrayList<PortfolioGroupData> alGroup);
    public int updateStocksHangqing(ArrayList<PortfolioGroupItem> stocks);
    public int updateStocksOrderByGroupId(String groupId,ArrayList<PortfolioGroupItem> stocksOrder);
}
