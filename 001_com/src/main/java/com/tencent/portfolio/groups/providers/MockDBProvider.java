/*
 * No-op IDBProvider held in the single enum constant Shared. Every int method returns 0,
 * getUserAllGroupData returns a new empty list on each call, isDBExistException returns false, and
 * the void methods do nothing. IDBProviderInstance returns it only while its useMock flag is set.
 * Several parameter names differ from the interface's, but Java binds arguments by position, so
 * the interface's order is what counts.
 */
package com.tencent.portfolio.groups.providers;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.util.ArrayList;

public enum MockDBProvider implements IDBProvider {
    Shared;
    @Override
    public ArrayList<PortfolioGroupData> getUserAllGroupData() {
        return new ArrayList<>();
    }

    @Override
    public int addGroup(PortfolioGroupData pGroup) {
        return 0;
    }

    @Override
    public int addGroupStock(String code, PortfolioStockData pItem) {
        return 0;
    }

    @Override
    public int addGroupStocks(String groupId, ArrayList<PortfolioGroupItem> items) {
        return 0;
    }

    @Override
    public int addStockComment(String code, PortfolioStockData curStock, String value) {
        return 0;
    }

    @Override
    public boolean isDBExistException() {
        return false;
    }

    @Override
    public void removeAllByUin(String uin) {

    }

    @Override
    public void removeAllGroupData() {

    }

    @Override
    public int removeGroup(String code) {
        return 0;
    }

    @Override
    public int removeGroupAllStocks(String code) {
        return 0;
    }

    /**
     * The first argument is the interface's groupId and the second its stockCode, whatever the
     * names here say.
     */
    @Override
    public int removeGroupStock(String code, String groupId) {
        return 0;
    }

    @Override
    public int renameGroup(PortfolioGroupData renameGroup) {
        return 0;
    }

    /**
     * Bound by position to the interface's (groupId, newGroupName), despite the names.
     */
    @Override
    public int renameGroup(String groupName, String groupId) {
        return 0;
    }

    @Override
    public void setAllGroupData(ArrayList<PortfolioGroupData> data) {

    }

    @Override
    public int setGroupLastUpdateTime(String unixTime, String code) {
        return 0;
    }

    @Override
    public int showAutoGroup(String isShow, boolean codeName) {
        return 0;
    }

    @Override
    public int switchUserDB(String oldUin) {
        return 0;
    }

    @Override
    public int updateGroupOrder(ArrayList<PortfolioGroupData> stockOrder) {
        return 0;
    }

    /**
     * Not declared in IDBProvider, so it is reachable only through the MockDBProvider type; it
     * returns 0.
     */
    public int updateGroupId(String groupId, String groupName) {
        return 0;
    }

    /**
     * Also outside IDBProvider and only reachable through MockDBProvider; it returns 0.
     */
    public int updateGroupLastOperation(String groupName, String code, String groupId) {
        return 0;
    }

    @Override
    public int updateStocksHangqing(ArrayList<PortfolioGroupItem> items) {
        return 0;
    }

    @Override
    public int updateStocksOrderByGroupId(String groupId, ArrayList<PortfolioGroupItem> items) {
        return 0;
    }
}
