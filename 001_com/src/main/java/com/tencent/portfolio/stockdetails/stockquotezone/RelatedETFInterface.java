/*
 * Mixin that forwards related-ETF data and a change-percent title to the view returned by
 * getRelateETFView, and does nothing while that view is null.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.StockDetailZsBlockETFView;
import com.tencent.portfolio.stockpage.data.RelativeETF;

public interface RelatedETFInterface {

    /**
     * May return null; each default method fetches it again and skips the update when it is
     * absent.
     */
    StockDetailZsBlockETFView getRelateETFView();

    default void updateRelatedETF(BaseStockData stockData, RelativeETF relativeETF) {
        if (getRelateETFView() != null) {
            getRelateETFView().updateRelatedETFData(stockData, relativeETF);
        }
    }

    default void updateRelatedEtfZdf(RelativeETF relativeETF, String zdfTitle) {
        if (getRelateETFView() != null) {
            getRelateETFView().setRelatedEtfZdf(zdfTitle);
        }
    }

}
