package com.tencent.portfolio.tradex.util;

import com.tencent.domain.DomainManager;
import com.tencent.portfolio.common.data.BaseStockData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class TradeUtil {

    /**
     * A null object is skipped. A JSONException, for example from a NaN number, is only printed.
     */
    public static void putJsonValue(JSONObject jsonObject, String name, Object object) {
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put(name, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns true only for the fixed sz or sh code lists. Example: sh 204001 matches, and any
     * other market returns false.
     */
    public static boolean isSpecialStock(BaseStockData stockData) {
        if (stockData == null || stockData.mStockCode == null) {
            return false;
        }
        String mStockCode = stockData.mStockCode.toString(11);
        String marketPrefix = stockData.mStockCode.getMarketPrefix();

        String specialStockList = "";

        // If the prefix is null, the list stays "" and the check is false.
        if (marketPrefix != null) {
            if ("sz".equalsIgnoreCase(marketPrefix)) {
                specialStockList = ";131810;131811;131800;131809;131801;131802;131803;131805;131806;";
            } else if ("sh".equalsIgnoreCase(marketPrefix)) {
                specialStockList = ";204001;204002;204003;204004;204007;204014;204028;204091;204182;";
            }else{
                return false;
            }
        }

        // The semicolons on both sides stop partial matches. For example, "13181" does not match
        // 131810.
        return specialStockList.contains(";" + mStockCode + ";");
    }


    public static boolean isTestOrDevEnvironment() {
        return DomainManager.INSTANCE.isTestEnvironment() || DomainManager.INSTANCE.isDevEnvironment();
    }

    /**
     * Index of the smallest value (the first one on ties), or -1 for an empty list.
     */
    public static int indexOfMin(List<Float> values) {
        int index = -1;
        for (int i = 0; i < values.size(); i++) {
            if (index < 0 || values.get(i) < values.get(index)) {
                index = i;
            }
        }
        return index;
    }
}
