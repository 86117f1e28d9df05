/*
 * Pairs the buy and sell broker queues. Both start null and stay null until set, so readers must
 * check them before use.
 */
package com.tencent.portfolio.stockdetails.push.hk.data;

public class HKBrokersQueueData {
    private HKBrokersQueue buyBrokersQueue;
    private HKBrokersQueue sellBrokersQueue;

    public HKBrokersQueue getBuyBrokersQueue() {
        return this.buyBrokersQueue;
    }

    public void setBuyBrokersQueue(HKBrokersQueue mBuyBrokersQueue) {
        this.buyBrokersQueue = mBuyBrokersQueue;
    }

    public HKBrokersQueue getSellBrokersQueue() {
        return this.sellBrokersQueue;
    }

    public void setSellBrokersQueue(HKBrokersQueue mSellBrokersQueue) {
        this.sellBrokersQueue = mSellBrokersQueue;
    }

    @Override
    public String toString() {
        // A queue that is still null prints as null rather than failing.
        return "HKBrokersQueueData{mBuyBrokersQueue=" + this.buyBrokersQueue + ", mSellBrokersQueue=" + this.sellBrokersQueue + '}';
    }
}
