/*
 * Keeps a single-day intraday snapshot of one stock current as pushed quotes arrive. isValidData
 * gates selectNewerData, which keeps whichever snapshot has the later realtime create time. It
 * also gates mergePushData, which updates a valid snapshot in place from a pushed JSON string,
 * including its market status and its one list of minute lines. The notify methods forward the
 * outcome to the caller's minute callbacks.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class StockMinutePushAgent
  extends StockPagePushAgent
{
  // True when data is a complete minute snapshot of the given stock.
  @Override
  public boolean isValidData(Object data, BaseStockData stockData)
  {
    if ((stockData == null) || (!(stockData instanceof BaseStockData)) || (stockData.mStockCode == null)) {
      return false;
    }
    if ((data == null) || (!(data instanceof StockMinuteData)) || (((StockMinuteData)data).mBaseStockData == null) || (((StockMinuteData)data).mBaseStockData.mStockCode == null)) {
      return false;
    }
    if ((((StockMinuteData)data).mRealtimeData == null) || (((StockMinuteData)data).mRealtimeData.realtimeLongHS == null)) {
      return false;
    }
    // A complete snapshot belonging to a different stock code is still rejected.
    return ((StockMinuteData)data).mBaseStockData.mStockCode.toString(12).equals(stockData.mStockCode.toString(12));
  }
  
  // Keeps the newer of the two snapshots; an older incoming one only lends its minute lines.
  @Override
  public Object selectNewerData(Object oldData, Object newData, BaseStockData stockData)
  {
    // Without a stock, newData is passed through unchecked, even when it is null.
    if ((stockData != null) && (stockData instanceof BaseStockData))
    {
      if (!isValidData(oldData, stockData))
      {
        if (isValidData(newData, stockData)) {
          oldData = newData;
        } else {
          oldData = null;
        }
      }
      else if (!isValidData(newData, stockData))
      {
        if (!isValidData(oldData, stockData)) {
          oldData = null;
        }
      }
      else if (((StockMinuteData)newData).mRealtimeData.realtimeLongHS.createTime.compareTTime(((StockMinuteData)oldData).mRealtimeData.realtimeLongHS.createTime) >= 0)
      {
        // An equal create time counts as newer, so the incoming snapshot wins ties.
        oldData = newData;
      }
      else if ((((StockMinuteData)oldData).minuteData != null) && (((StockMinuteData)oldData).minuteData.minuteLines != null)
        && (((StockMinuteData)newData).minuteData != null) && (((StockMinuteData)newData).minuteData.minuteLines != null))
      {
        // Here the incoming snapshot is strictly older. Its minute lines and those of the held
        // snapshot are handed to fillMinuteBargainCounts, and the held snapshot is returned.
        fillMinuteBargainCounts(((StockMinuteData)newData).minuteData.minuteLines, ((StockMinuteData)oldData).minuteData.minuteLines);
      }
    }
    else
    {
      oldData = newData;
    }
    return oldData;
  }
  
  @Override
  public Object mergePushData(Object data, String pushString, BaseStockData stockData)
  {
    if ((stockData != null) && (stockData instanceof BaseStockData))
    {
      if (!isValidData(data, stockData))
      {
        data = null;
      }
      else if ((pushString != null) && (pushString instanceof String) && (isUpdateNewer(((StockMinuteData)data).mRealtimeData.realtimeLongHS, pushString, stockData)))
      {
        String stockCode = stockData.mStockCode.toString(12);
        // Read before the quote is swapped, so appendLatestMinute sees the time of the quote being
        // replaced.
        TTime lastCreateTime = ((StockMinuteData)data).mRealtimeData.realtimeLongHS.createTime;
        RealtimeLongHS realtimeLongHS = mergeRealtimeData(((StockMinuteData)data).mRealtimeData.realtimeLongHS, pushString, stockData);
        try
        {
          // If parsing fails, only the market status is left stale. The merged quote is assigned
          // regardless.
          JSONObject jsonObject = new JSONObject(pushString);
          if ((stockCode != null) && (jsonObject.has(stockCode)))
          {
            JSONObject stockJson = jsonObject.optJSONObject(stockCode);
            if (stockJson != null) {
              ((StockMinuteData)data).mBaseStockData.mStockStatus = getMarketFlag(stockJson);
            }
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
        ((StockMinuteData)data).mRealtimeData.realtimeLongHS = realtimeLongHS;
        // The minute is appended even when the list is empty, unlike the five-day agent, which
        // needs an existing line.
        if ((((StockMinuteData)data).minuteData != null) && (((StockMinuteData)data).minuteData.minuteLines != null)) {
          appendLatestMinute(((StockMinuteData)data).minuteData, lastCreateTime, realtimeLongHS);
        }
        ((StockMinuteData)data).mRealtimeData.isCacheData = false;
      }
    }
    else
    {
      data = null;
    }
    return data;
  }
  
  @Override
  void notifyDataComplete(StockDataCallCenter.GetStockDataCallback callback, Object data, boolean isCache, int requestCode)
  {
    if ((callback == null) || (!(data instanceof StockMinuteData))) {
      return;
    }
    // The cache flag passed in is not forwarded. The callback always receives false.
    callback.onMinuteDataComplete((StockMinuteData)data, false);
  }
  
  @Override
  void notifyDataFailed(StockDataCallCenter.GetStockDataCallback callback, BaseStockData stockData, int errorCode, int extraCode, boolean isPush, int requestCode)
  {
    if (callback == null) {
      return;
    }
    callback.onMinuteDataFailed(stockData, errorCode, extraCode, isPush);
  }
}
