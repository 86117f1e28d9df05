/*
 * One side of a broker queue: a buy flag plus an ordered list of broker items.
 */
package com.tencent.portfolio.stockdetails.push.hk.data;

import java.util.ArrayList;
import java.util.List;

public class HKBrokersQueue {
    private boolean buyOrder;
    /**
     * 40 is only the initial capacity; the list starts empty and has no size limit.
     */
    private List<HKBrokersItem> brokersItems = new ArrayList<>(40);

    public void setBuyOrder(boolean mBuyOrder) {
        this.buyOrder = mBuyOrder;
    }

    public List<HKBrokersItem> getBrokersItems() {
        return this.brokersItems;
    }

    public void setBrokersItems(List<HKBrokersItem> mBrokersItems) {
        this.brokersItems = mBrokersItems;
    }
}
