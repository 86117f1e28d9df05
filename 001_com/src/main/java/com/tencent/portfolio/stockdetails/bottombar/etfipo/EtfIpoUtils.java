/*
 * Static null-safe checks on stock data. isEtf needs only the ETF flag. isEtfSubscribable also
 * needs an on-site fund and broker support for ETF subscription.
 */
package com.tencent.portfolio.stockdetails.bottombar.etfipo;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;

public class EtfIpoUtils {

    public static boolean isEtfSubscribable(BaseStockData stockData) {
        return stockData != null
                && stockData.isOnSiteFund()
                && TradeHSBrokerManager.INSTANCE.isSupportEtfSubscribe();
    }

    public static boolean isEtf(BaseStockData stockData) {
        return stockData != null && stockData.isETF();
    }

}
