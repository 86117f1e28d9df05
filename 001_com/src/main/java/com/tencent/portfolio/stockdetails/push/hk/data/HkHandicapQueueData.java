/*
 * Pairs a buy queue and a sell queue, each starting with ten blank levels from the HkHandicapQueue
 * constructor.
 */
package com.tencent.portfolio.stockdetails.push.hk.data;

public class HkHandicapQueueData
{
  public HkHandicapQueue mBuyHandicapQueue = new HkHandicapQueue();
  public HkHandicapQueue mSellHandicapQueue = new HkHandicapQueue();
  
  public HkHandicapQueue getBuyHandicapQueue()
  {
    return this.mBuyHandicapQueue;
  }
  
  public HkHandicapQueue getSellHandicapQueue()
  {
    return this.mSellHandicapQueue;
  }
  
  public void reset()
  {
    // reset swaps in new queue objects rather than clearing the old ones. Any queue already handed
    // out by a getter keeps its old contents and is no longer the one this object holds.
    this.mBuyHandicapQueue = new HkHandicapQueue();
    this.mSellHandicapQueue = new HkHandicapQueue();
  }
  
  public void setBuyHandicapQueue(HkHandicapQueue paramHkHandicapQueue)
  {
    this.mBuyHandicapQueue = paramHkHandicapQueue;
  }
  
  public void setSellHandicapQueue(HkHandicapQueue paramHkHandicapQueue)
  {
    this.mSellHandicapQueue = paramHkHandicapQueue;
  }
  
  public String toString()
  {
    return "HkHandicapQueueData{mBuyHandicapQueue=" + this.mBuyHandicapQueue + ", mSellHandicapQueue=" + this.mSellHandicapQueue + '}';
  }
}
