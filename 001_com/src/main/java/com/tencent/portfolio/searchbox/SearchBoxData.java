/*
 * Keeps two saved lists of recently chosen stocks as one lazily created shared instance: one list
 * for the general search box and one for the winner-list lookup. The constructor reads both lists
 * from their files once. Each add moves the stock to the front, trims the list to 50 and rewrites
 * that list's file. Each clear empties the list in memory and deletes its file. The getters return
 * the list fields themselves, so callers see later adds and clears.
 */
package com.tencent.portfolio.searchbox;

import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;

public class SearchBoxData {

    /**
     * Volatile with the double-checked lock in getInstance, so only one instance is built and the
     * history files are read once.
     */
    private static volatile SearchBoxData instance;
    private final String historyFileName = "searchBoxHistory_v4.d";
    private final String winnerListFileName = "searchWinnerListHistory_v1.d";

    //搜索历史和龙虎榜查询历史
    private ArrayList<BaseStockData> searchHistory = null;
    private ArrayList<BaseStockData> winnerListHistory = null;

    /**
     * Defaults to "1"; setType ignores null, so this is never null.
     */
    private String type = "1";


    /**
     * Both lists are non-null once construction ends, because a missing or unreadable file leaves
     * an empty list.
     */
    private SearchBoxData() {
        loadSearchHistory();
        loadWinnerListHistory();
    }

    public static SearchBoxData getInstance() {
        if (instance == null) {
            synchronized (SearchBoxData.class) {
                if (instance == null) {
                    instance = new SearchBoxData();
                }
            }

        }
        return instance;
    }

    /**
     * 当前搜索框类型
     */
    public String getType() {
        return type;
    }

    public void setType(String typePara) {
        if (typePara != null)
            type = String.valueOf(typePara);
    }


    /**
     * 查询历史缓存
     */
    public ArrayList<BaseStockData> getSearchHistory() {
        return searchHistory;
    }

    /**
     * 添加一条搜索股票
     */
    public void addSearchHistory(BaseStockData anData) {
        addToHistory(searchHistory, anData, historyFileName);
    }

    // 清空搜索输入栏的历史缓存
    public void clearSearchHistory() {
        if (searchHistory != null) {
            searchHistory.clear();
        }
        TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath(historyFileName, 8577914));
    }


    /**
     * 龙虎榜查询历史缓存
     */
    public ArrayList<BaseStockData> getWinnerListHistory() {
        return winnerListHistory;
    }

    /**
     * 添加一条龙虎榜查询历史
     */
    public void addWinnerListHistory(BaseStockData anData) {
        addToHistory(winnerListHistory, anData, winnerListFileName);
    }

    public void clearWinnerListHistory() {
        if (winnerListHistory != null)
            winnerListHistory.clear();
        TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath(winnerListFileName, 8577914));
    }

    /**
     * 导入历史缓存
     */
    @SuppressWarnings("unchecked")
    private void loadSearchHistory() {
        try {
            // If the file holds something other than an ArrayList, the cast throws, the catch logs
            // it, and the field stays null until the finally block replaces it.
            searchHistory = (ArrayList<BaseStockData>) TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath(historyFileName, 8577914));
            // Dropping nulls here means addToHistory and list readers never meet a null entry from
            // the file.
            removeNullEntries(searchHistory);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether the read threw or returned null, so the field is never null afterwards.
            if (searchHistory == null) {
                searchHistory = new ArrayList<>();
            }
        }
    }

    /**
     * 导入龙虎榜查询历史缓存
     */
    @SuppressWarnings("unchecked")
    private void loadWinnerListHistory() {
        try {
            winnerListHistory = (ArrayList<BaseStockData>) TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath(winnerListFileName, 8577914));
            removeNullEntries(winnerListHistory);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (winnerListHistory == null) {
                winnerListHistory = new ArrayList<>();
            }
        }
    }

    /**
     * 将新添加的内容存入缓存
     */
    private void addToHistory(ArrayList<BaseStockData> dataList, BaseStockData stkData, String filename) {
        // A null list or stock makes the add a no-op with no file write.
        if (dataList == null || stkData == null) {
            return;
        }

        int nCount = dataList.size();
        // Removes the first entry equal to the new stock so it reappears only once, at the front.
        // For example, a stock already at index 3 is removed and reinserted at 0, and the size
        // stays the same.
        for (int i = 0; i < nCount; i++) {
            BaseStockData obj = dataList.get(i);
            if (obj == null) continue;
            if (obj.equals(stkData)) {
                dataList.remove(obj);
                break;
            }
        }

        // Newest first, capped at 50. With 50 entries and a new stock, the size becomes 51, index
        // 50 (the oldest) is removed, and the size is 50 again.
        dataList.add(0, stkData);
        int nUpCount = dataList.size();
        if (nUpCount > 50) {
            dataList.remove(nUpCount - 1);
        }
        // The whole list is rewritten on every add, so the file always matches memory after an
        // add.
        TPFileSysUtil.writeObjectToFile(dataList, TPPathUtil.getFullPath(filename, 8577914));
    }

    private void removeNullEntries(ArrayList<BaseStockData> dataList) {
        if (dataList != null) {
            // Walks from the end so removing index i does not shift the indices still to be
            // visited.
            for (int i = dataList.size() - 1; i >= 0; i--) {
                if (dataList.get(i) == null) {
                    dataList.remove(i);
                }
            }
        }
    }

}
