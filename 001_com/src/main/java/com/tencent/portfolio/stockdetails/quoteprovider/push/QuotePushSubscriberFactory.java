/*
 * Picks a push subscriber for a stock by testing its market flags in a fixed order, and hands each
 * new subscriber the same QuoteProvider. A second method builds the related-ETF subscriber only
 * when RelatedETFCallCenter says the ETF should be shown.
 */
package com.tencent.portfolio.stockdetails.quoteprovider.push;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteProvider;
import com.tencent.portfolio.stockpage.request.RelatedETFCallCenter;

/**
 * 推送订阅器创建工厂
 * 依赖 QuoteProvider 创建
 */
public class QuotePushSubscriberFactory {
    /**
     * 创建推送订阅器
     */
    public static IQuotePushSubscriber createSubscriber(QuoteProvider provider, BaseStockData stockData) {
        // Null input yields null, and so does a market matched by no branch below, so callers must
        // null-check the result before subscribing.
        if (provider == null || stockData == null) {
            return null;
        }
        // Order matters here: a stock that is both HS and an on-site fund gets the ETF tracking
        // subscriber, never the plain HS one.
        if (stockData.isHSMarket()) {
            if (stockData.isOnSiteFund()) {
                return new EtfTrackingIndexSubscriber(provider);
            }
            return new HsQuotePushSubscriber(provider);
        } else if (stockData.isHKMarket()) {
            return new HkQuotePushSubscriber(provider);
        } else if (stockData.isUSMarket()) {
            return new UsQuotePushSubscriber(provider);
        } else if (stockData.isUKMarket()) {
            return new UkQuotePushSubscriber(provider);
        } else if (stockData.isCsZs()) {
            return new HsQuotePushSubscriber(provider);
        } else {
            return null;
        }
    }

    /**
     * 创建 关联ETF 推送订阅器
     */
    public static RelatedETFPushSubscriber createRelatedEtfSubscriber(QuoteProvider provider, BaseStockData stockData) {
        if (provider == null || stockData == null || !RelatedETFCallCenter.needShowETF(stockData)) {
            return null;
        }
        return new RelatedETFPushSubscriber(provider);
    }
}
