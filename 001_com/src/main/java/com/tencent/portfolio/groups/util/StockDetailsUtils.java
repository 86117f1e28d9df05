package com.tencent.portfolio.groups.util;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.settings.VersionAPKManager;

import java.util.ArrayList;

public class StockDetailsUtils {

    /**
     * 过滤出可用的股票，并求当前股票在过滤后列表中的索引
     * @param currentStock 股票列表，会被替换为过滤后的结果
     * @param currentIndex 当前stock 位于列表索引
     * @return 新的currentIndex
     */
    public static int filterAvailableStocks(ArrayList<BaseStockData> currentStock, int currentIndex) {
        try {
            // Null lists and lists of one or fewer stocks are returned untouched with the same
            // index.
            if (currentStock != null && currentStock.size() > 1) {
                // An out-of-range currentIndex throws here. It is caught below, and the list and
                // index come back unchanged.
                BaseStockData stock = currentStock.get(currentIndex);
                ArrayList<BaseStockData> resultStockData = new ArrayList<>();
                // If the current stock is filtered out, the index of the nearest kept stock before
                // it is returned, or 0 if there is none.
                int newIndex = 0;
                for (int i = 0; i < currentStock.size(); i++) {
                    BaseStockData baseStockData = currentStock.get(i);
                    // Keeps only stocks for which isDetailsTemplateOff is true, in their original
                    // order.
                    if (VersionAPKManager.isDetailsTemplateOff(baseStockData)) {
                        resultStockData.add(baseStockData);
                        // Matches by reference, so an equal but separate stock object does not
                        // count.
                        if (baseStockData == stock || i < currentIndex) {
                            newIndex = resultStockData.size() - 1;
                        }
                    }
                }
                // Filters in place so the caller's list reference sees the result.
                currentStock.clear();
                currentStock.addAll(resultStockData);
                return newIndex;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentIndex;
    }
}
