/*
 * Holder-class singleton: sInstance is built when this class is first loaded.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail;

class StockDetailPushManager$StockDetailPushManagerHolder
{
  static StockDetailPushManager sInstance = new StockDetailPushManager();
}
