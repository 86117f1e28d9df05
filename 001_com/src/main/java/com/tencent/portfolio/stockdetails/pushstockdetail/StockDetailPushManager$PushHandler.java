/*
 * Handler that, for message what 1, subscribes the manager to the BaseStockData carried in
 * message.obj. The manager is reached only through a WeakReference, so a message that arrives
 * after the manager is gone does nothing.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail;

import android.os.Handler;
import android.os.Message;

import com.tencent.portfolio.common.data.BaseStockData;

import java.lang.ref.WeakReference;

class StockDetailPushManager$PushHandler
  extends Handler
{
  private WeakReference<StockDetailPushManager> mManagerRef;
  
  protected StockDetailPushManager$PushHandler(WeakReference<StockDetailPushManager> managerRef)
  {
    this.mManagerRef = managerRef;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    case 1:
      // get() returns null once the referent has been collected, hence the check.
      StockDetailPushManager manager = this.mManagerRef.get();
      if (manager != null) {
        manager.subscribeStock((BaseStockData)message.obj);
      }
      break;
    default:
      break;
    }
  }
}
