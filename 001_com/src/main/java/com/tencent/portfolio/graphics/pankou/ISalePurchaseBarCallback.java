/*
 * Reports new sale and purchase values, both passed as doubles.
 */
package com.tencent.portfolio.graphics.pankou;

public interface ISalePurchaseBarCallback {
    void onSalePurchaseChanged(double saleValue, double purchaseValue);
}
