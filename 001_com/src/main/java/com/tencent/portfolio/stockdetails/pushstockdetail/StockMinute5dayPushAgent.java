/*
 * Keeps a five-day intraday snapshot of one stock up to date as pushed quotes arrive. isValidData
 * gates the other two entry points. selectNewerData chooses between a held snapshot and an
 * incoming one by the create time of their realtime quote. mergePushData folds a pushed JSON
 * string into a valid snapshot in place, replacing the quote and market status and extending the
 * latest day's minute lines. The notify methods hand the result or the failure to the caller's
 * five-day callbacks.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockpage.data.MinuteData;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StockMinute5dayPushAgent
  extends StockPagePushAgent
{
  // True when data is a complete five-day minute snapshot of the given stock.
  @Override
  public boolean isValidData(Object data, BaseStockData stockData)
  {
    // Both stock codes are compared at the end, so a missing code on either side makes the data
    // unusable rather than throwing.
    if ((stockData == null) || (!(stockData instanceof BaseStockData)) || (stockData.mStockCode == null)) {
      return false;
    }
    if ((data == null) || (!(data instanceof StockMinute5DayData)) || (((StockMinute5DayData)data).mBaseStockData == null) || (((StockMinute5DayData)data).mBaseStockData.mStockCode == null)) {
      return false;
    }
    if ((((StockMinute5DayData)data).mRealtimeData == null) || (((StockMinute5DayData)data).mRealtimeData.realtimeLongHS == null)) {
      return false;
    }
    // Codes match only when both render equally under the same format argument, so a complete
    // snapshot of another stock is still rejected.
    return ((StockMinute5DayData)data).mBaseStockData.mStockCode.toString(12).equals(stockData.mStockCode.toString(12));
  }
  
  // Keeps the newer of the two snapshots; an older incoming one only lends its minute lines.
  @Override
  public Object selectNewerData(Object oldData, Object newData, BaseStockData stockData)
  {
    // With no stock to check against, newData is returned as it is, even when it is null or
    // invalid.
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
      else if (((StockMinute5DayData)newData).mRealtimeData.realtimeLongHS.createTime.compareTTime(((StockMinute5DayData)oldData).mRealtimeData.realtimeLongHS.createTime) >= 0)
      {
        // Ties in create time go to the incoming snapshot, so a refetch stamped with the same time
        // replaces the held one.
        oldData = newData;
      }
      else if (((((StockMinute5DayData)oldData).minute5DayData == null) || (((StockMinute5DayData)oldData).minute5DayData.minuteDays == null) || (((StockMinute5DayData)oldData).minute5DayData.minuteDays.size() != 0))
        && ((((StockMinute5DayData)newData).minute5DayData == null) || (((StockMinute5DayData)newData).minute5DayData.minuteDays == null) || (((StockMinute5DayData)newData).minute5DayData.minuteDays.size() != 0))
        && (((StockMinute5DayData)newData).minute5DayData != null) && (((StockMinute5DayData)newData).minute5DayData.minuteDays != null)
        && (((StockMinute5DayData)oldData).minute5DayData != null) && (((StockMinute5DayData)oldData).minute5DayData.minuteDays != null)
        && (((StockMinute5DayData)newData).minute5DayData.minuteDays.size() > 0) && (((StockMinute5DayData)oldData).minute5DayData.minuteDays.size() > 0))
      {
        // Reached only when the incoming snapshot is strictly older and both hold at least one
        // day. With five days on each side, index 4 of each list is paired, and the two last days'
        // minute lines go to fillMinuteBargainCounts. The held snapshot is still what is returned.
        int newSize = ((StockMinute5DayData)newData).minute5DayData.minuteDays.size();
        int oldSize = ((StockMinute5DayData)oldData).minute5DayData.minuteDays.size();
        MinuteData newLastDay = ((StockMinute5DayData)newData).minute5DayData.minuteDays.get(newSize - 1);
        MinuteData oldLastDay = ((StockMinute5DayData)oldData).minute5DayData.minuteDays.get(oldSize - 1);
        // A null last-day entry on either side skips the call, and the held snapshot is returned
        // untouched.
        if ((newLastDay != null) && (oldLastDay != null)) {
          fillMinuteBargainCounts(newLastDay.minuteLines, oldLastDay.minuteLines);
        }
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
      // An invalid snapshot yields null. A valid one whose push is null or rejected by
      // isUpdateNewer is returned as it was.
      if (!isValidData(data, stockData))
      {
        data = null;
      }
      else if ((pushString != null) && (pushString instanceof String) && (isUpdateNewer(((StockMinute5DayData)data).mRealtimeData.realtimeLongHS, pushString, stockData)))
      {
        String stockCode = stockData.mStockCode.toString(12);
        // Captured before the quote is replaced below, because appendLatestMinute needs the
        // previous create time next to the merged quote.
        TTime lastCreateTime = ((StockMinute5DayData)data).mRealtimeData.realtimeLongHS.createTime;
        RealtimeLongHS realtimeLongHS = mergeRealtimeData(((StockMinute5DayData)data).mRealtimeData.realtimeLongHS, pushString, stockData);
        try
        {
          // A parse failure only skips the market status update. The merged quote is still stored
          // and the minute lines still extended.
          JSONObject jsonObject = new JSONObject(pushString);
          if ((stockCode != null) && (jsonObject.has(stockCode)))
          {
            JSONObject stockJson = jsonObject.optJSONObject(stockCode);
            if (stockJson != null) {
              ((StockMinute5DayData)data).mBaseStockData.mStockStatus = getMarketFlag(stockJson);
            }
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
        ((StockMinute5DayData)data).mRealtimeData.realtimeLongHS = realtimeLongHS;
        if ((((StockMinute5DayData)data).minute5DayData != null) && (((StockMinute5DayData)data).minute5DayData.minuteDays != null))
        {
          int size = ((StockMinute5DayData)data).minute5DayData.minuteDays.size();
          if (size > 0)
          {
            ArrayList<MinuteData> minuteDays = ((StockMinute5DayData)data).minute5DayData.minuteDays;
            // Only the last day receives the new minute, for example index 4 of five days, and
            // only if it already holds at least one line.
            size--;
            MinuteData lastMinuteData = minuteDays.get(size);
            if ((lastMinuteData != null) && (lastMinuteData.minuteLines != null) && (lastMinuteData.minuteLines.size() > 0)) {
              appendLatestMinute(lastMinuteData, lastCreateTime, realtimeLongHS);
            }
          }
        }
        ((StockMinute5DayData)data).mRealtimeData.isCacheData = false;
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
    if ((callback == null) || (!(data instanceof StockMinute5DayData))) {
      return;
    }
    // isCache is ignored. The callback is always told the data is not from cache, since pushed
    // merges are live data.
    callback.on5DayDataComplete((StockMinute5DayData)data, false);
  }
  
  @Override
  void notifyDataFailed(StockDataCallCenter.GetStockDataCallback callback, BaseStockData stockData, int errorCode, int extraCode, boolean isPush, int requestCode)
  {
    if (callback == null) {
      return;
    }
    callback.on5DayDataFailed(stockData, errorCode, extraCode, isPush);
  }
}
