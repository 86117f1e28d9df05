/*
 * Market status listener that the push manager registers in its constructor. When the first flag
 * reports a change and either the sh or the sz market is not open, it makes the manager cancel its
 * request, reset its state and drop the subscription.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.MarketsStatus.MarketStatucChangedListener;

class StockDetailPushManager$1
  implements MarketsStatus.MarketStatucChangedListener
{
  final StockDetailPushManager manager;
  
  StockDetailPushManager$1(StockDetailPushManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public void onMarketStatusChanged(boolean hsChanged, boolean secondChanged, boolean thirdChanged, boolean fourthChanged, boolean fifthChanged)
  {
    // The other four change flags are ignored.
    if ((hsChanged) && ((!MarketsStatus.shared().shMarketOpen) || (!MarketsStatus.shared().szMarketOpen)))
    {
      QLog.d("pushMarketTest", "市场状态变化");
      this.manager.clearSubscribe();
    }
  }
}
