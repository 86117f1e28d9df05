/*
 * Wraps one TNumber, which the constructor creates so it starts out non-null.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail.data;

import com.tencent.portfolio.common.data.TNumber;

public class OrderItem {
    public TNumber number;

    public OrderItem() {
        this.number = null;
        this.number = new TNumber();
    }
}
