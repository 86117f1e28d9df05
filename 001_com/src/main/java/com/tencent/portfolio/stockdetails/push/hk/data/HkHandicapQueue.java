/*
 * Keeps a buy-or-sell flag and a list of HkHandicapData levels. The list starts with ten empty
 * entries, so callers can read or fill positions 0 to 9 right away. setHandicapQueue replaces the
 * whole list, so after that call the size of ten no longer holds.
 */
package com.tencent.portfolio.stockdetails.push.hk.data;

import java.util.ArrayList;
import java.util.List;

public class HkHandicapQueue
{
  private boolean isBuyOrder;
  private List<HkHandicapData> mHandicapQueue = new ArrayList(10);
  
  public HkHandicapQueue()
  {
    for (int i = 0; i < 10; i++) {
      this.mHandicapQueue.add(new HkHandicapData());
    }
  }
  
  public List<HkHandicapData> getHandicapQueue()
  {
    return this.mHandicapQueue;
  }
  
  public void setBuyOrder(boolean paramBoolean)
  {
    this.isBuyOrder = paramBoolean;
  }
  
  public void setHandicapQueue(List<HkHandicapData> paramList)
  {
    this.mHandicapQueue = paramList;
  }
  
  public String toString()
  {
    return "HkHandicapQueue{isBuyOrder=" + this.isBuyOrder + ", mHandicapQueue=" + this.mHandicapQueue + '}';
  }
}
