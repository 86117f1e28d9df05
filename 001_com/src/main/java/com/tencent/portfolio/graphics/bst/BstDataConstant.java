/*
 * Turns the letter flags that BSTDataCache stores per stock and date into integer codes 1 to 3,
 * with 0 for anything unknown. getTypeCodeForDate builds a date key from a kline item, looks up
 * the stock's map and passes the flag to parseTypeCode.
 */
package com.tencent.portfolio.graphics.bst;

import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.stockpage.data.BSTDataCache;

import java.util.Locale;
import java.util.Map;

public interface BstDataConstant {

    /**
     * 获取bstType string -> int
     */
    static int parseTypeCode(String bstType) {
        if (bstType == null) {
            return 0;
        }
        switch (bstType) {
            case "B":
                return 1;
            case "S":
                return 2;
            case "T":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * 检测指定时间点类型
     *
     * @param stockCode 股票代码
     * @param klineItem k线
     * @return 0:默认，1:B，2:S，3:T
     */
    static int getTypeCodeForDate(String stockCode, GKlineItem klineItem) {
        if (klineItem == null || stockCode == null) {
            return 0;
        }

        String dateFormat = "%04d%02d%02d"; // yyyyMMdd
        // The key is a four-digit zero-padded year followed by two-digit month and day; Locale.US
        // keeps the digits ASCII whatever the device locale.
        String queryDate = String.format(Locale.US, dateFormat,
                klineItem.getYear(), klineItem.getMonth(), klineItem.getDay());

        Map<String, String> stockData = BSTDataCache.getInstance().getData(stockCode);
        // A missing stock map, a missing date or a null stored value each yield 0.
        if (stockData != null && stockData.containsKey(queryDate)) {
            String bstTypeFlag = stockData.get(queryDate);
            return parseTypeCode(bstTypeFlag);
        }
        return 0;
    }

    /**
     * 有效的数据
     */
    static boolean isValidTypeCode(int bstType) {
        return 1 == bstType ||
                2 == bstType ||
                3 == bstType;
    }
}
