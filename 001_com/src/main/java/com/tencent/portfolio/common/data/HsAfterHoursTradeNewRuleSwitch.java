/*
 * Decides whether a stock is supported: true when isHSGP_A holds but neither isHSGP_A_KCB nor
 * isHSGP_A_CYB does, or when isHSMarket and isETF hold but isBJETF does not; null gives false.
 */
package com.tencent.portfolio.common.data;

public final class HsAfterHoursTradeNewRuleSwitch {

    private HsAfterHoursTradeNewRuleSwitch() {
    }

    private static boolean isSupportedStock(BaseStockData stockData) {
        if (stockData == null) {
            return false;
        }

        // 沪深 A 股（不含科创板、创业板），以及沪深市场中非北交所的 ETF。
        if (stockData.isHSGP_A() && !stockData.isHSGP_A_KCB() && !stockData.isHSGP_A_CYB()) {
            return true;
        }

        return stockData.isHSMarket() && stockData.isETF() && !stockData.isBJETF();
    }

    /**
     * Returns exactly what isSupportedStock returns.
     */
    public static boolean isEnabledForSupportedStock(BaseStockData stockData) {
        if (!isSupportedStock(stockData)) {
            return false;
        }

        return true;
    }
}
