/*
 * Keeps one process-wide, most-recent-first list of warrant search picks, loaded from a serialized
 * file when the instance is first created and rewritten to that file after each addition.
 * getInstance creates the single instance with double-checked locking on a volatile field.
 * addHistory moves a repeated stock to the front instead of duplicating it and caps the list at
 * 50, while clearHistory empties the list and deletes the file.
 */
package com.tencent.portfolio.stockdetails.hkWarrants;

import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;

/**
 * 股票查询历史，单例
 */
@SuppressWarnings("unchecked")
public class SearchWarrantsHistoryData {

    private final String fileName = "searchWarrantsHistory_v1.d";
    private static volatile SearchWarrantsHistoryData instance = null;
    private ArrayList<BaseStockData> historyList = null;
    private String version = "1";

    private SearchWarrantsHistoryData() {
        this.loadHistory();
    }

    public static SearchWarrantsHistoryData getInstance() {
        if (instance == null) {
            synchronized (SearchWarrantsHistoryData.class) {
                if (instance == null) {
                    instance = new SearchWarrantsHistoryData();
                }
            }
        }
        return instance;
    }

    /**
     * Any read or cast failure is only printed; the finally block makes sure historyList is never
     * null afterwards by falling back to an empty list.
     */
    public void loadHistory() {
        try {
            this.historyList = (ArrayList<BaseStockData>) TPFileSysUtil.
                    readObjectFromFile(TPPathUtil.getFullPath(fileName, 8577914));
            removeNullEntries(historyList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (this.historyList == null) {
                this.historyList = new ArrayList<>();
            }
        }
    }

    /**
     * Walks backwards so removing an item does not shift the indexes still to be checked.
     */
    private void removeNullEntries(ArrayList<BaseStockData> dataList) {
        if (dataList != null) {
            for (int i = dataList.size() - 1; i >= 0; --i) {
                if (dataList.get(i) == null) {
                    dataList.remove(i);
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later adds and clears.
     */
    public ArrayList<BaseStockData> getHistory() {
        return this.historyList;
    }

    public void addHistory(BaseStockData stockData) {
        addAndPersist(this.historyList, stockData, fileName);
    }

    /**
     * Only the first equal entry is removed before the new one goes in at index 0. With 50 entries
     * and a new stock, size becomes 51 and the last entry is dropped; with a repeat, size stays
     * the same. A null list or stock changes nothing and writes nothing.
     */
    private void addAndPersist(ArrayList<BaseStockData> dataList, BaseStockData stockData, String fileName) {
        if (dataList != null && stockData != null) {
            int size = dataList.size();
            for (int i = 0; i < size; ++i) {
                BaseStockData existingStock = dataList.get(i);
                if (existingStock == null) {
                    continue;
                }
                if (existingStock.equals(stockData)) {
                    dataList.remove(existingStock);
                    break;
                }
            }
            dataList.add(0, stockData);

            size = dataList.size();
            if (size > 50) {
                dataList.remove(size - 1);
            }
            TPFileSysUtil.writeObjectToFile(dataList, TPPathUtil
                    .getFullPath(fileName, 8577914));
        }
    }

    public void clearHistory() {
        if (this.historyList != null) {
            this.historyList.clear();
        }
        TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath(fileName,
                8577914));
    }
}
