/*
 * Keeps a process-wide map from stock code to search match type and copies that type into report
 * data. replaceMatchTypes fills the map, clearMatchTypes drops it, and attachSearchSource writes
 * "searchSource" into a caller's map when the stock has a non-empty type.
 */
package com.tencent.portfolio.searchbox;

import android.text.TextUtils;

import com.tencent.portfolio.common.data.BaseStockData;

import java.util.HashMap;
import java.util.Map;

public class SearchBoxMatchTypeUtils {
    private static Map<String, String> matchTypeMap;

    /**
     * Entries are copied rather than the argument kept, so later edits to the caller's map have no
     * effect here. A null argument leaves an empty map.
     */
    public static void replaceMatchTypes(Map<String, String> matchTypes) {
        if (null == matchTypeMap) {
            matchTypeMap = new HashMap<>();
        } else {
            matchTypeMap.clear();
        }
        if (null != matchTypes) {
            matchTypeMap.putAll(matchTypes);
        }
    }

    public static void clearMatchTypes() {
        // After this, every lookup returns null until replaceMatchTypes runs again.
        matchTypeMap = null;
    }

    /**
     * 获取本地存储的matchtype
     *
     * @param stockCode 被搜索的stockCode
     * @return 本地存储的matchtype, 为""或者null时表示没有该股票的matchtype
     */
    private static String getMatchType(String stockCode) {
        if (matchTypeMap != null) {
            if (matchTypeMap.containsKey(stockCode)) {
                return matchTypeMap.get(stockCode);
            }
        }
        return null;
    }

    public static void attachSearchSource(BaseStockData stockData, Map<String, String> reportInfo) {
        if (null == stockData) {
            return;
        }

        String matchType = getMatchType(stockData.getStockCodeStr());
        // A null or empty type leaves reportInfo untouched, so reportInfo only needs to be
        // non-null when a type is found.
        if (!TextUtils.isEmpty(matchType)) {
            reportInfo.put("searchSource", matchType);
        }
    }
}
