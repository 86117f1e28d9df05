/*
 * Keeps two most-recent-first lists of stocks picked from search: a general search history and a
 * separate winner history. They live in one lazily built shared instance, and its constructor
 * loads both from storage. The general history is stored as a JSON array under a TPMmkvUtil key.
 * Until a boolean flag is set, it is read from an older serialized-object file, normalized and
 * copied to that key, and later loads read the key directly. The winner history stays a
 * serialized-object file. Both lists grow through addToList, which removes duplicates, caps the
 * size and saves, and the getters hand out the live lists.
 */
package com.tencent.portfolio.searchbox;

import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.utils.Nq2BjList;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchBoxDataManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static SearchBoxDataManager instance;

    /**
     * 查询历史，最近的放在前面
     */
    private ArrayList<BaseStockData> historyList = new ArrayList<>();
    /**
     * 精选历史详情
     */
    private ArrayList<BaseStockData> winnerList = new ArrayList<>();

    /**
     * The setters ignore null, so neither string is ever null; searchText starts as "1".
     */
    private          String searchText   = "1";
    private          String searchSource = "";

    /**
     * Both loads run here, so the first getInstance call reads storage on the calling thread.
     */
    private SearchBoxDataManager() {
        loadHistoryData();
        loadWinnerHistory();
    }


    public static SearchBoxDataManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (SearchBoxDataManager.class) {
                if (instance == null) {
                    instance = new SearchBoxDataManager();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    private void loadHistoryData() {
        // Any exception is logged and historyList keeps whatever it held at that point, possibly
        // nothing.
        try {
            //已迁移到mmkv就从mmkv读取，反之读取文件并迁移
            if (!TPMmkvUtil.getBoolean("search_history_stock_data_migrated_hotfix")) {
                Object readObj = TPFileSysUtil.readObjectFromFile(
                        TPPathUtil.getFullPath("searchBoxHistory_v4.d", 8577914)
                );
                if (readObj != null) {
                    historyList = (ArrayList<BaseStockData>) readObj;
                    historyList = normalizeStockCodes(historyList);
                }
                // This runs even when the file was absent or empty, so an empty list is saved, the
                // flag is set, and later starts read only the key-value JSON.
                migrateHistoryIfNeeded();
            } else {
                loadHistoryFromMmkv();
            }
        } catch (Exception e) {
            QLog.e("SearchBoxDataManager", "Data convert failed: " + e.getMessage());
        }
    }

    private void migrateHistoryIfNeeded() {
        if (!TPMmkvUtil.getBoolean("search_history_stock_data_migrated_hotfix")) {
            // The flag is set only when saveHistory reports success, so after a failed save the
            // old file stays the source and migration is tried again on the next construction.
            if (saveHistory(historyList)) {
                TPMmkvUtil.putBoolean("search_history_stock_data_migrated_hotfix", true);
            }
        }
    }

    /**
     * Entries are appended to historyList, which is still empty when the constructor calls this; a
     * missing field becomes an empty string through optString. A parse error stops the loop but
     * keeps the entries already added.
     */
    private void loadHistoryFromMmkv() {
        try {
            String jsonString = TPMmkvUtil.getString("com.tencent.portfolio.search.homepage.history.list");
            if (!TextUtils.isEmpty(jsonString)) {
                final JSONArray jsonArray = new JSONArray(jsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject == null) {
                        continue;
                    }
                    final String stockName = jsonObject.optString("stockName");
                    final String stockCode = jsonObject.optString("stockCode");
                    final String stockType = jsonObject.optString("stockType");
                    BaseStockData baseStockData = new BaseStockData(stockName, stockCode, stockType);
                    historyList.add(baseStockData);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the stored value with the whole list as a JSON array of stockName, the toString(12)
     * form of the code, and stockType, skipping null entries. It returns false only when an
     * exception is thrown; a null list writes nothing and still returns true.
     */
    private boolean saveHistory(final ArrayList<BaseStockData> history) {
        boolean saveSuccess = false;
        try {
            final JSONArray jsonArray = new JSONArray();
            if (history != null) {
                for (BaseStockData stock : history) {
                    if (stock == null) {
                        continue;
                    }
                    final String stockCodeStr = stock.mStockCode.toString(12);
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("stockName", stock.mStockName);
                    jsonObject.put("stockCode", stockCodeStr);
                    jsonObject.put("stockType", stock.getStockType());
                    jsonArray.put(jsonObject);
                }
                TPMmkvUtil.putString("com.tencent.portfolio.search.homepage.history.list", jsonArray.toString());
            }
            saveSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveSuccess;
    }

    /**
     * 加载精选详情历史
     */
    @SuppressWarnings("unchecked")
    private void loadWinnerHistory() {
        // The winner list is never migrated: it is read from and written to its serialized-object
        // file directly, and a failed read leaves it empty.
        try {
            Object readObj = TPFileSysUtil.readObjectFromFile(
                    TPPathUtil.getFullPath("searchWinnerListHistory_v1.d", 8577914)
            );
            if (readObj != null) {
                winnerList = (ArrayList<BaseStockData>) readObj;
                winnerList = normalizeStockCodes(winnerList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes null entries. Where Nq2BjList.toBjCodeOrEmpty returns a non-empty code, it replaces
     * the entry's mStockCode with a new StockCode built from that code; other entries keep their
     * code. The list is changed in place and also returned.
     */
    private ArrayList<BaseStockData> normalizeStockCodes(ArrayList<BaseStockData> history) {
        if (history != null) {
            // Walking from the end keeps the indices of unvisited entries valid after a removal;
            // for [A, null, B], index 2 is handled, then index 1 is removed, then index 0 is
            // handled.
            for (int i = history.size() - 1; i >= 0; i--) {
                if (history.get(i) == null) {
                    history.remove(i);
                } else {
                    String formatedCode = Nq2BjList.toBjCodeOrEmpty(history.get(i).getStockCodeStr());
                    if (!TextUtils.isEmpty(formatedCode)) {
                        history.get(i).mStockCode = new StockCode(formatedCode);
                    }
                }
            }
        }
        return history;
    }


    /**
     * Matches on the toString(12) form of the code and removes only the first match; the list is
     * saved again even when nothing matched. A stock with a null code changes nothing.
     */
    public void removeHistory(BaseStockData stock) {
        if (stock != null && stock.mStockCode != null) {
            if (historyList != null && historyList.size() > 0) {
                for (BaseStockData data : historyList) {
                    if (data != null && data.mStockCode != null) {
                        String stockCodeStr = data.mStockCode.toString(12);
                        if (stockCodeStr != null
                                && stockCodeStr.equals(stock.mStockCode.toString(12))) {
                            historyList.remove(data);
                            // Breaking right after the remove stops the for-each from going on
                            // over a changed list, which can throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                }
            }
            saveHistory(historyList);
        }
    }

    /**
     * Clears memory and deletes the stored key. The migration flag stays set, so the next load
     * finds no JSON and starts empty.
     */
    public void clearHistory() {
        if (historyList != null) {
            historyList.clear();
        }
        TPMmkvUtil.removeKey("com.tencent.portfolio.search.homepage.history.list");
    }

    /**
     * 清理精选历史
     */
    public void clearWinnerHistory() {
        if (winnerList != null) {
            winnerList.clear();
        }
        TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath("searchWinnerListHistory_v1.d", 8577914));
    }

    public void addHistory(BaseStockData stock) {
        addToList(historyList, stock, "searchBoxHistory_v4.d");
    }

    /**
     * 添加精选股票历史
     *
     * @param stock 股票
     */
    public void addWinnerHistory(BaseStockData stock) {
        addToList(winnerList, stock, "searchWinnerListHistory_v1.d");
    }


    /**
     * Moves stock to the front and drops an earlier entry equal to it, so each stock appears once,
     * and keeps at most 50 entries. A null list or stock does nothing.
     */
    private void addToList(ArrayList<BaseStockData> list, BaseStockData stock, String filename) {
        //历史不为空， 股票不为空的情况
        if (list == null || stock == null) {
            return;
        }
        //已有相同的股票先移除，再插到最前面
        int size = list.size();
        for (int i = 0; i < size; ++i) {
            BaseStockData item = list.get(i);
            if (item != null && item.equals(stock)) {
                list.remove(item);
                break;
            }
        }
        list.add(0, stock);

        //最多存50个
        if ((size = list.size()) > 50) {
            list.remove(size - 1);
        }

        // The filename only chooses how to save. The general history goes to the key-value JSON
        // through saveHistory, and any other name is written as a serialized object to that file,
        // on the calling thread.
        if ("searchBoxHistory_v4.d".equals(filename)) {
            //文件已经切换到MMKV
            saveHistory(list);
        } else {
            //同步写入文件
            TPFileSysUtil.writeObjectToFile(list, TPPathUtil.getFullPath(filename, 8577914));
        }
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter the in-memory history.
     */
    public ArrayList<BaseStockData> getHistory() {
        return historyList;
    }

    //精选历史详情
    public ArrayList<BaseStockData> getWinnerHistory() {
        return winnerList;
    }


    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(final String searchText) {
        if (searchText != null) {
            this.searchText = searchText;
        }
    }

    public String getSearchSource() {
        return searchSource;
    }

    public void setSearchSource(final String searchSource) {
        if (searchSource != null) {
            this.searchSource = searchSource;
        }
    }
}
