/*
 * Pairs the buy and sell handicap queues, each created with ten empty levels. Both are reachable
 * through public fields or through the accessors.
 */
package com.tencent.portfolio.stockdetails.push.hk.data;

public class HandicapQueueData {
    public HandicapQueue buyHandicapQueue = new HandicapQueue();
    public HandicapQueue sellHandicapQueue = new HandicapQueue();

    public HandicapQueue getBuyHandicapQueue() {
        return this.buyHandicapQueue;
    }

    public void setBuyHandicapQueue(HandicapQueue mBuyHandicapQueue) {
        this.buyHandicapQueue = mBuyHandicapQueue;
    }

    public HandicapQueue getSellHandicapQueue() {
        return this.sellHandicapQueue;
    }

    public void setSellHandicapQueue(HandicapQueue mSellHandicapQueue) {
        this.sellHandicapQueue = mSellHandicapQueue;
    }

    @Override
    public String toString() {
        return "HSHandicapQueueData{mBuyHandicapQueue=" + this.buyHandicapQueue + ", mSellHandicapQueue=" + this.sellHandicapQueue + '}';
    }

    /**
     * Builds new queues instead of clearing the old ones, so anyone still holding a previous queue
     * keeps its old levels.
     */
    public void reset() {
        this.buyHandicapQueue = new HandicapQueue();
        this.sellHandicapQueue = new HandicapQueue();
    }
}
