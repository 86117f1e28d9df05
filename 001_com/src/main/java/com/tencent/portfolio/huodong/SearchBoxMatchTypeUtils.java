/*
 * Keeps a process-wide map from stock code to search match type and copies that type into
 * statistics maps under searchSource.
 */
package com.tencent.portfolio.huodong;

import android.text.TextUtils;

import com.tencent.portfolio.common.data.BaseStockData;

import java.util.HashMap;
import java.util.Map;

public class SearchBoxMatchTypeUtils {

    private static Map<String, String> searchTypeMap;

    public static void setTypeMap(Map<String, String> map) {
        // Copies the given entries into its own map, dropping earlier ones. A null argument leaves
        // an empty map, whereas clearTypeMap makes every lookup return null.
        if (searchTypeMap == null) {
            searchTypeMap = new HashMap<>();
        } else {
            searchTypeMap.clear();
        }
        if (map != null) {
            searchTypeMap.putAll(map);
        }
    }

    public static void clearTypeMap() {
        searchTypeMap = null;
    }

    public static String getMatchType(String stockCode) {
        if (searchTypeMap != null && searchTypeMap.containsKey(stockCode)) {
            return searchTypeMap.get(stockCode);
        }
        return null;
    }

    public static void addSearchSource(BaseStockData stockData, Map<String, String> stat) {
        if (stockData == null) {
            return;
        }
        String sc = stockData.getStockCodeStr();
        String matchType = SearchBoxMatchTypeUtils.getMatchType(sc);
        // stat is touched only when a non-empty type is found.
        if (!TextUtils.isEmpty(matchType)) {
            stat.put("searchSource", matchType);
        }
    }
}
