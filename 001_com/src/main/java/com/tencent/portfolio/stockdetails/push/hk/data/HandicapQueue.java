/*
 * One side of a handicap queue: a list of price levels plus a buy flag.
 */
package com.tencent.portfolio.stockdetails.push.hk.data;

import java.util.ArrayList;
import java.util.List;

public class HandicapQueue {
    private List<HandicapData> handicapData = new ArrayList<>(10);
    private boolean isBuyOrder;

    /**
     * Pre-fills ten empty HandicapData entries, so indexes 0 to 9 can be read and filled in place.
     */
    public HandicapQueue() {
        for (int i = 0; i < 10; i++) {
            this.handicapData.add(new HandicapData());
        }
    }

    public void setBuyOrder(boolean mBuyOrder) {
        this.isBuyOrder = mBuyOrder;
    }

    public List<HandicapData> getHandicapData() {
        return this.handicapData;
    }

    /**
     * Replaces the whole list, so afterwards its size is whatever the caller passed.
     */
    public void setHandicapData(List<HandicapData> mHandicapData) {
        this.handicapData = mHandicapData;
    }

    @Override
    public String toString() {
        return "HSHandicapQueue{isBuyOrder=" + this.isBuyOrder + ", mHandicapQueue=" + this.handicapData + '}';
    }
}
