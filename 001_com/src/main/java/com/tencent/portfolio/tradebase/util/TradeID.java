/*
 * Supplies one trade id per installation. A static cache answers first, then the multi-process
 * store under "trade_id". Only when both are empty is a new random UUID made and saved there.
 */
package com.tencent.portfolio.tradebase.util;

import android.text.TextUtils;

import com.tencent.portfolio.utils.TPMmkvUtil;

import java.util.UUID;

public class TradeID {
    /**
     * An empty value means the id has not been loaded yet in this process.
     */
    private static String cachedTradeId = "";

    public static String getTradeId() {
        if (!TextUtils.isEmpty(cachedTradeId)) {
            return cachedTradeId;
        }
        String tradeId = loadOrCreateTradeId();
        cachedTradeId = tradeId;
        return tradeId;
    }

    private static String loadOrCreateTradeId() {
        String savedTradeId = TPMmkvUtil.getMultiProcessString("trade_id");
        if (!TextUtils.isEmpty(savedTradeId)) {
            return savedTradeId;
        }
        String tradeId = UUID.randomUUID().toString();
        if (!TextUtils.isEmpty(tradeId)) {
            TPMmkvUtil.putMultiProcessString("trade_id", tradeId);
        }
        return tradeId;
    }
}
