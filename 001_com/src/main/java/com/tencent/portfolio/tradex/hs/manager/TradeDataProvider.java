/*
 * A lazily created singleton that owns one TradeBSTManager and passes queryBST calls to it
 * unchanged.
 */
package com.tencent.portfolio.tradex.hs.manager;

import com.tencent.portfolio.tradex.hs.shared.IResponseBSTData;

import java.util.Map;

public class TradeDataProvider {

    /**
     * volatile makes double-checked locking work, so a thread passing the unsynchronized null
     * check never sees a partly constructed instance.
     */
    private static volatile TradeDataProvider instance = null;
    private final TradeBSTManager bstManager;

    private TradeDataProvider() {
        bstManager = new TradeBSTManager();
    }

    public static TradeDataProvider getInstance() {
        if (instance == null) {
            synchronized (TradeDataProvider.class) {
                if (instance == null) {
                    instance = new TradeDataProvider();
                }
            }
        }
        return instance;
    }

    public void queryBST(final String market, final String stockCode, final String type, final String endDate,
                         final int size, final IResponseBSTData<Map<String, String>> data) {
        // Arguments and callback pass through as given; every check and reply happens in
        // TradeBSTManager.
        bstManager.queryBST(market,stockCode,type,endDate,size,data);
    }
}
