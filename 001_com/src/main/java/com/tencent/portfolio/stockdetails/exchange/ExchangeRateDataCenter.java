/*
 * Keeps the latest exchange quotes and turns them into display text, plain rates and US-dollar
 * market values. refreshRates cancels this centre's previous request and asks
 * ExchangeRateCallCenter for fresh quotes with itself as callback; onExchangeRateLoaded then files
 * each returned item by its pair id. The getters read those items on demand, parsing the quote
 * string on every call and taking its reciprocal when only the opposite pair is held. They fall
 * back to "--" or 0 when a pair is absent or unparsable. convertMarketValue multiplies a stock's
 * original market value by the numeric rates.
 */
package com.tencent.portfolio.stockdetails.exchange;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;

public class ExchangeRateDataCenter implements ExchangeRateCallCenter.ExchangeRateCallBack {
    /**
     * Last item seen for each pair id; a response that lacks a pair leaves the older item in
     * place, and a failed request clears none of them.
     */
    private ExchangeRateListData.ExchangeRateItem usdToCnyItem = null;
    private ExchangeRateListData.ExchangeRateItem usdToHkdItem = null;
    private ExchangeRateListData.ExchangeRateItem gbpToUsdItem = null;
    private ExchangeRateListData.ExchangeRateItem hkdToCnyItem = null;
    private ExchangeRateListData.ExchangeRateItem cnyToHkdItem = null;

    /**
     * Set true after any successful callback, even one with no usable items, and false after a
     * failure.
     */
    private boolean loaded = false;
    /**
     * Starts at -1, which cancelRequest treats as unknown, so the first refreshRates cancels
     * nothing.
     */
    private int requestId = -1;

    private ExchangeRateDataCenter() {

    }

    public static ExchangeRateDataCenter getInstance() {
        return SingletonHolder.instance;
    }

    public void refreshRates() {
        // The previous request is stopped and unregistered before a new one replaces its id.
        ExchangeRateCallCenter.getInstance().cancelRequest(requestId);
        requestId = ExchangeRateCallCenter.getInstance().requestExchangeRate(this);
    }


    public String getCnyToHkdText() {
        // Reads the CNYHKD quote directly and keeps two decimals via NumberUtil.setScales.
        if (cnyToHkdItem == null || cnyToHkdItem.getLatestPrice() == null) {
            return "--";
        }
        // Double.valueOf throws on a non-numeric quote; the catch logs and falls back to the same
        // "--" as a missing pair.
        try {
            return "1RMB=" + NumberUtil.setScales(Double.valueOf(cnyToHkdItem.getLatestPrice()), 2) + "HKD";
        } catch (Exception e) {
            QLog.de("ExchangeRateDataCenter", "getCnyToHkdString: cause exception!!!");
            return "--";
        }
    }

    public double getCnyToHkdValue() {
        // The numeric getters keep four decimals and return 0 when the pair is missing, so a
        // caller multiplying by the result gets 0 rather than an error.
        if (cnyToHkdItem == null || cnyToHkdItem.getLatestPrice() == null) {
            return 0d;
        }
        try {
            return NumberUtil.setScales(Double.valueOf(cnyToHkdItem.getLatestPrice()), 4);
        } catch (Exception e) {
            QLog.de("ExchangeRateDataCenter", "getCnyToHkdString: cause exception!!!");
            return 0d;
        }
    }

    public String getCnyToUsdText() {
        if (usdToCnyItem == null || usdToCnyItem.getLatestPrice() == null) {
            return "--";
        }
        try {
            // Only USDCNY is held, so CNY to USD is its reciprocal: a quote of 7.0 gives 1/7.0 =
            // 0.142857…, shown to two decimals.
            return "1RMB=" + NumberUtil.setScales(1 / Double.valueOf(usdToCnyItem.getLatestPrice()), 2) + "USD";
        } catch (Exception e) {
            QLog.de("ExchangeRateDataCenter", "getCnyToUsdString: cause exception!!!");
            return "--";
        }
    }

    public double getCnyToUsdValue() {
        if (usdToCnyItem == null || usdToCnyItem.getLatestPrice() == null) {
            return 0d;
        }
        try {
            return NumberUtil.setScales(1 / Double.valueOf(usdToCnyItem.getLatestPrice()), 4);
        } catch (Exception e) {
            QLog.de("ExchangeRateDataCenter", "getCnyToUsdDouble: cause exception!!!");
            return 0d;
        }
    }

    public String getHkdToCnyText() {
        if (cnyToHkdItem == null || cnyToHkdItem.getLatestPrice() == null) {
            return "--";
        }
        try {
            // HKD to CNY inverts the CNYHKD quote; the stored HKDCNY item is not consulted.
            return "1HKD=" + NumberUtil.setScales(1 / Double.valueOf(cnyToHkdItem.getLatestPrice()), 2) + "RMB";
        } catch (Exception e) {
            QLog.de("ExchangeRateDataCenter", "getHkdToCnyString: cause exception!!!");
            return "--";
        }
    }

    public double getHkdToCnyValue() {
        if (cnyToHkdItem == null || cnyToHkdItem.getLatestPrice() == null) {
            return 0d;
        }
        try {
            return NumberUtil.setScales(1 / Double.valueOf(cnyToHkdItem.getLatestPrice()), 4);
        } catch (Exception e) {
            QLog.de("ExchangeRateDataCenter", "getHkdToCnyDouble: cause exception!!!");
            return 0d;
        }
    }

    public String getHkdToUsdText() {
        if (usdToHkdItem == null || usdToHkdItem.getLatestPrice() == null) {
            return "--";
        }
        try {
            // HKD to USD is the reciprocal of the USDHKD quote.
            return "1HKD=" + NumberUtil.setScales(1 / Double.valueOf(usdToHkdItem.getLatestPrice()), 2) + "USD";
        } catch (Exception e) {
            QLog.de("ExchangeRateDataCenter", "getHkdToUsdString: cause exception!!!");
            return "--";
        }
    }

    public double getHkdToUsdValue() {
        if (usdToHkdItem == null || usdToHkdItem.getLatestPrice() == null) {
            return 0d;
        }
        try {
            return NumberUtil.setScales(1 / Double.valueOf(usdToHkdItem.getLatestPrice()), 4);
        } catch (Exception e) {
            QLog.de("ExchangeRateDataCenter", "getHkdToUsdDouble: cause exception!!!");
            return 0d;
        }
    }

    public String getUsdToCnyText() {
        if (usdToCnyItem == null || usdToCnyItem.getLatestPrice() == null) {
            return "--";
        }
        try {
            // USDCNY is already the price of one USD in CNY, so no inversion is needed.
            return "1USD=" + NumberUtil.setScales(Double.valueOf(usdToCnyItem.getLatestPrice()), 2) + "RMB";
        } catch (Exception e) {
            QLog.de("ExchangeRateDataCenter", "getUsdToCnyString: cause exception!!!");
            return "--";
        }
    }

    public double getUsdToCnyValue() {
        if (usdToCnyItem == null || usdToCnyItem.getLatestPrice() == null) {
            return 0d;
        }
        try {
            return NumberUtil.setScales(Double.valueOf(usdToCnyItem.getLatestPrice()), 4);
        } catch (Exception e) {
            QLog.de("ExchangeRateDataCenter", "getUsdToCnyDouble: cause exception!!!");
            return 0d;
        }
    }

    public String getUsdToHkdText() {
        if (usdToHkdItem == null || usdToHkdItem.getLatestPrice() == null) {
            return "--";
        }
        try {
            return "1USD=" + NumberUtil.setScales(Double.valueOf(usdToHkdItem.getLatestPrice()), 2) + "HKD";
        } catch (Exception e) {
            QLog.de("ExchangeRateDataCenter", "getUsdToHkdString: cause exception!!!");
            return "--";
        }
    }

    public double getUsdToHkdValue() {
        if (usdToHkdItem == null || usdToHkdItem.getLatestPrice() == null) {
            return 0d;
        }
        try {
            return NumberUtil.setScales(Double.valueOf(usdToHkdItem.getLatestPrice()), 4);
        } catch (Exception e) {
            QLog.de("ExchangeRateDataCenter", "getUsdToHkdDouble: cause exception!!!");
            return 0d;
        }
    }

    public PortfolioGroupItem convertMarketValue(PortfolioGroupItem originalGroup) {
        // originalGroup must be non-null, as clone() is called on it directly; every change is
        // made through the object clone() returns.
        PortfolioGroupItem calculatedPortfolio = originalGroup.clone();

        // US stocks, and items without a stock, come back with the market value untouched.
        if (calculatedPortfolio != null && calculatedPortfolio.mStock != null && !calculatedPortfolio.mStock.isUSMarket()) {
            double originalStockMarketValue = calculatedPortfolio.mStock.mOriginalStockMarketValue.doubleValue;
            if (calculatedPortfolio.mStock.isHSMarket()) {
                // SZ B-shares are multiplied by the HKD-to-USD rate and other HS stocks by the
                // CNY-to-USD rate, while SH B-shares fall through unchanged. With quotes not yet
                // loaded the rate is 0, and so is the result. Example: an original value of 100
                // with USDCNY at 7.0 gives 100 × 0.1429, about 14.3.
                if (calculatedPortfolio.mStock.isSZGP_B()) {
                    double calculatedValue = originalStockMarketValue * getHkdToUsdValue();
                    calculatedPortfolio.mStock.mStockMarketValue = TNumber.stringToNumber(String.valueOf(calculatedValue));
                } else if (!calculatedPortfolio.mStock.isSHGP_B()) {
                    double calculatedValue = originalStockMarketValue * getCnyToUsdValue();
                    calculatedPortfolio.mStock.mStockMarketValue = TNumber.stringToNumber(String.valueOf(calculatedValue));
                }
            } else if (calculatedPortfolio.mStock.isHKMarket()) {
                double calculatedValue = originalStockMarketValue * getHkdToUsdValue();
                calculatedPortfolio.mStock.mStockMarketValue = TNumber.stringToNumber(String.valueOf(calculatedValue));
            } else if (calculatedPortfolio.mStock.isUKMarket()) {
                // UK stocks take the separately held USD market value instead of a conversion.
                calculatedPortfolio.mStock.mStockMarketValue = calculatedPortfolio.mStock.mStockUsdMarketValue;
            }
        }
        return calculatedPortfolio;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * True for the three currencies this centre holds rates between: CNY, HKD and USD.
     */
    public static boolean isSupportedCurrency(String currency) {
        return "CNY".equals(currency) || "HKD".equals(currency) || "USD".equals(currency);
    }

    private static class SingletonHolder {
        private static ExchangeRateDataCenter instance = new ExchangeRateDataCenter();
    }

    @Override
    public void onExchangeRateLoaded(ExchangeRateListData exchangeRateListData) {
        QLog.dd("ExchangeRateDataCenter", "请求汇率成功:onReqExchangeRateCompleted: ");
        // Null data or an empty list stores nothing, yet still marks the centre loaded.
        if (exchangeRateListData != null && exchangeRateListData.exchangeRateList != null && exchangeRateListData.exchangeRateList.size() > 0) {
            //未匹配的汇率Id直接忽略
            for (ExchangeRateListData.ExchangeRateItem item : exchangeRateListData.exchangeRateList) {
                if (item != null && item.getExchangeRateId() != null) {
                    switch (item.getExchangeRateId()) {
                        case "USDCNY":
                            usdToCnyItem = item;
                            break;
                        case "USDHKD":
                            usdToHkdItem = item;
                            break;
                        case "GBPUSD":
                            gbpToUsdItem = item;
                            break;
                        case "HKDCNY":
                            hkdToCnyItem = item;
                            break;
                        case "CNYHKD":
                            cnyToHkdItem = item;
                            break;
                    }
                }
            }
        }
        loaded = true;
    }

    @Override
    public void onExchangeRateFailed(int errorCode, int requestCode) {
        QLog.dd("ExchangeRateDataCenter", "请求汇率成功:onReqExchangeRateCompleted: ");
        // Failure only clears loaded; previously stored items stay, so the getters keep returning
        // the last known rates.
        loaded = false;
    }
}
