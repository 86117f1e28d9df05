/*
 * K-line form of the push agent. It decides whether cached or fresh StockKLineData is usable and
 * newer, merges a pushed JSON string into the cached data's realtime part, and reports to the page
 * callback. K-line data counts as valid only when its base stock code matches the target stock by
 * toString(12) and it has a non-null realtimeLongHS. selectNewerData and mergePushData both start
 * from that check.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter.GetStockDataCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class StockKLinePushAgent
  extends StockPagePushAgent
{
  @Override
  public boolean isValidData(Object data, BaseStockData stockData)
  {
    return (stockData != null) && ((stockData instanceof BaseStockData)) && (stockData.mStockCode != null) && (data != null) && ((data instanceof StockKLineData)) && (((StockKLineData)data).mBaseStockData != null) && (((StockKLineData)data).mBaseStockData.mStockCode != null) && (((StockKLineData)data).mRealtimeData != null) && (((StockKLineData)data).mRealtimeData.realtimeLongHS != null) && (((StockKLineData)data).mBaseStockData.mStockCode.toString(12).equals(stockData.mStockCode.toString(12)));
  }
  
  // Returns whichever valid K-line data has the newer realtime time
  @Override
  public Object selectNewerData(Object cachedData, Object newData, BaseStockData stockData)
  {
    // The cases work out as follows. Neither is valid: null. Only the new data is valid: the new
    // data. Only the cache is valid: the cache. Both are valid: the new data, unless compareTTime
    // of its createTime against the cached one is below 0, in which case the cache. A null
    // stockData returns newData unchecked.
    if ((stockData != null) && ((stockData instanceof BaseStockData)))
    {
      if (!isValidData(cachedData, stockData))
      {
        if (!isValidData(newData, stockData)) {
          newData = null;
        }
      }
      else if (!isValidData(newData, stockData))
      {
        if (isValidData(cachedData, stockData)) {
          newData = cachedData;
        } else {
          newData = null;
        }
      }
      else if (((StockKLineData)newData).mRealtimeData.realtimeLongHS.createTime.compareTTime(((StockKLineData)cachedData).mRealtimeData.realtimeLongHS.createTime) < 0) {
        newData = cachedData;
      }
    }
    return newData;
  }
  
  @Override
  public Object mergePushData(Object cachedData, String pushData, BaseStockData stockData)
  {
    if ((stockData != null) && ((stockData instanceof BaseStockData)))
    {
      // An invalid cache becomes null, so pushes that arrive before a valid network result are
      // dropped. With a valid cache, the push is applied only when hasNewPushData accepts it
      // against the cached realtimeLongHS; otherwise the cache comes back unchanged.
      if (!isValidData(cachedData, stockData))
      {
        cachedData = null;
      }
      else if ((pushData != null) && ((pushData instanceof String)) && (hasNewPushData(((StockKLineData)cachedData).mRealtimeData.realtimeLongHS, pushData, stockData)))
      {
        String stockCode = stockData.mStockCode.toString(12);
        // The parsed value is assigned after the try block, so it is stored even when the status
        // parsing below throws.
        RealtimeLongHS realtimeLongHS = parseRealtimeLongHS(((StockKLineData)cachedData).mRealtimeData.realtimeLongHS, pushData, stockData);
        try
        {
          JSONObject pushJson = new JSONObject(pushData);
          // The status is read from the object keyed by the stock's code string. A missing key or
          // non-object value leaves mStockStatus as it was.
          if ((stockCode != null) && (pushJson.has(stockCode)))
          {
            JSONObject stockJson = pushJson.optJSONObject(stockCode);
            if (stockJson != null) {
              ((StockKLineData)cachedData).mBaseStockData.mStockStatus = parseStockStatus(stockJson);
            }
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
        ((StockKLineData)cachedData).mRealtimeData.realtimeLongHS = realtimeLongHS;
        ((StockKLineData)cachedData).mRealtimeData.isCacheData = false;
      }
    }
    else
    {
      cachedData = null;
    }
    return cachedData;
  }
  
  @Override
  void notifyDataComplete(StockDataCallCenter.GetStockDataCallback callback, Object data, boolean isCache, int requestType)
  {
    // Marks the data as from push and always reports isCache false, whatever value was passed in.
    // Null or non-K-line data sends nothing.
    if ((callback != null) && ((data instanceof StockKLineData)))
    {
      ((StockKLineData)data).mIsFromPush = true;
      callback.onKLineComplete((StockKLineData)data, false, requestType);
    }
  }
  
  @Override
  void notifyDataFailed(StockDataCallCenter.GetStockDataCallback callback, BaseStockData stockData, int errorCode, int dataErrorCode, boolean isCache, int requestType)
  {
    if (callback != null) {
      callback.onKLineFailed(stockData, errorCode, dataErrorCode, isCache, requestType);
    }
  }
}
