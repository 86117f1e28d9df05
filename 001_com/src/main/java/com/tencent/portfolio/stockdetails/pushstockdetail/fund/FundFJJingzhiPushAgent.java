/*
 * Push agent for FundFJJingzhiData pages. It decides whether data matches a stock, chooses between
 * cached and freshly loaded data by quote time, applies push JSON to the cached quote and forwards
 * results to fund callbacks. isSameStock gates mergeStockData and convertPush, and it requires a
 * non-null realtimeLongHS, so their createTime reads cannot hit a null quote.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail.fund;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.FundFJJingzhiData;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;

import org.json.JSONObject;

public class FundFJJingzhiPushAgent extends FundPagePushAgent {
    /**
     * Matches by the string form of both codes. Any non-FundFJJingzhiData object, or one missing
     * its stock, quote or realtimeLongHS, never matches.
     */
    @Override
    public boolean isSameStock(Object data, BaseStockData stockData) {
        return stockData != null && (stockData instanceof BaseStockData) && stockData.mStockCode != null && data != null && (data instanceof FundFJJingzhiData) && ((FundFJJingzhiData) data).mBaseStockData != null && ((FundFJJingzhiData) data).mBaseStockData.mStockCode != null && ((FundFJJingzhiData) data).mRealtimeData != null && ((FundFJJingzhiData) data).mRealtimeData.realtimeLongHS != null && ((FundFJJingzhiData) data).mBaseStockData.mStockCode.toString(12).equals(stockData.mStockCode.toString(12));
    }

    @Override
    public HangqingStockData mergeStockData(HangqingStockData oldStockData, HangqingStockData newStockData, BaseStockData curStockData, boolean isHsValid) {
        if (curStockData == null || !(curStockData instanceof BaseStockData)) {
            return newStockData;
        }
        if (!isSameStock(oldStockData, curStockData)) {
            if (isSameStock(newStockData, curStockData)) {
                return newStockData;
            }
            return null;
        } else if (!isSameStock(newStockData, curStockData)) {
            if (isSameStock(oldStockData, curStockData)) {
                return oldStockData;
            }
            return null;
        } else if (((FundFJJingzhiData) newStockData).mRealtimeData.realtimeLongHS.createTime.compareTTime(((FundFJJingzhiData) oldStockData).mRealtimeData.realtimeLongHS.createTime) >= 0) {
            return newStockData;
        } else {
            // The old data is kept because its quote is newer, for example old 10:00:05 against
            // new 10:00:03. Only when isHsValid holds does it take the new history and
            // fundJingzhiRTData.
            if (isHsValid) {
                ((FundFJJingzhiData) oldStockData).jingzhiHistoryData = ((FundFJJingzhiData) newStockData).jingzhiHistoryData;
                ((FundFJJingzhiData) oldStockData).mRealtimeData.fundJingzhiRTData = ((FundFJJingzhiData) newStockData).mRealtimeData.fundJingzhiRTData;
                return oldStockData;
            }
            return oldStockData;
        }
    }

    @Override
    public HangqingStockData convertPush(HangqingStockData stockData, JSONObject pushData, BaseStockData curBaseStockData) {
        if (curBaseStockData == null || !(curBaseStockData instanceof BaseStockData)) {
            return null;
        }
        if (!isSameStock(stockData, curBaseStockData)) {
            return null;
        }
        StockRealtimeData curRealtimeData = ((FundFJJingzhiData) stockData).mRealtimeData;
        JSONObject curPushData = findStockJson(curRealtimeData.realtimeLongHS, pushData, curBaseStockData);
        if (curPushData == null) {
            return stockData;
        }
        RealtimeLongHS realtimeData = mergeRealtimeData(curRealtimeData.realtimeLongHS, curPushData, curBaseStockData);
        ((FundFJJingzhiData) stockData).mBaseStockData.mStockStatus = getStockStatus(curPushData);
        ((FundFJJingzhiData) stockData).mRealtimeData.realtimeLongHS = realtimeData;
        ((FundFJJingzhiData) stockData).mRealtimeData.isCacheData = false;
        return stockData;
    }

    @Override
    public void notifyFundDataComplete(FundDataCallCenter.GetFundDataCallback fundDataCallback, Object data, int type, boolean cache) {
        if (fundDataCallback != null && (data instanceof FundFJJingzhiData)) {
            fundDataCallback.onFundDataComplete(((FundFJJingzhiData) data).mBaseStockData, type, (HangqingStockData) data, false);
        }
    }

    @Override
    public void notifyFundDataFailed(FundDataCallCenter.GetFundDataCallback fundDataCallback, BaseStockData stockData, int pushDataType, int errorId, boolean cache, int type) {
        if (fundDataCallback != null) {
            fundDataCallback.onFundDataFailed(stockData, type, pushDataType, errorId, cache);
        }
    }

    @Override
    public HangqingStockData convertRealtime(HangqingStockData stockData, BaseStockData stockCode, StockRealtimeData newRealtimeData) {
        if (!(stockCode == null || stockCode.mStockCode == null || newRealtimeData == null || stockData == null || !(stockData instanceof FundFJJingzhiData) || ((FundFJJingzhiData) stockData).mBaseStockData == null || ((FundFJJingzhiData) stockData).mBaseStockData.mStockCode == null || ((FundFJJingzhiData) stockData).mRealtimeData == null || ((FundFJJingzhiData) stockData).mRealtimeData.realtimeLongHS == null)) {
            ((FundFJJingzhiData) stockData).mRealtimeData.realtimeLongHS = newRealtimeData.realtimeLongHS;
        }
        return stockData;
    }
}
