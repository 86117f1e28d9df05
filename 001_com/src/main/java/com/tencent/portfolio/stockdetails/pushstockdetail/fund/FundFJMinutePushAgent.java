/*
 * Keeps a fund minute-chart model (StockMinuteData) current by the same three routes as the K-line
 * agent: merging a fetched copy, applying a pushed JSON quote, and swapping in a realtime
 * snapshot. isSameStock is the gate. It requires a StockMinuteData whose toString(12) stock code
 * matches and which holds a realtime quote. Beyond the quote, the merge and push paths re-price
 * the last minute line through the inherited updateLastMinuteLine, so the chart's final point
 * follows the latest price.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail.fund;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;

import org.json.JSONObject;

public class FundFJMinutePushAgent extends FundPagePushAgent {

    @Override
    public boolean isSameStock(Object data, BaseStockData supportStockData) {
        // The nested checks require a non-null support code and a held realtime quote. The merge
        // and push paths rely on this when they read realtimeLongHS directly.
        if (supportStockData instanceof BaseStockData) {
            if (supportStockData.mStockCode != null) {
                if (data instanceof StockMinuteData) {
                    StockMinuteData minuteData = (StockMinuteData) data;
                    if (minuteData.mBaseStockData != null
                            && minuteData.mBaseStockData.mStockCode != null
                            && minuteData.mRealtimeData != null
                            && minuteData.mRealtimeData.realtimeLongHS != null
                            && minuteData.mBaseStockData.mStockCode.toString(12)
                            .equals(supportStockData.mStockCode.toString(12))
                            ) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public HangqingStockData mergeStockData(HangqingStockData oldData, HangqingStockData newData, BaseStockData supportStockData, boolean isAll) {
        // A support object that fails instanceof can only be null here, so the new data is
        // returned without any checks.
        if (!(supportStockData instanceof BaseStockData)) {
            return newData;
        }
        // If the held copy is unusable, the new copy is taken when it matches and null is returned
        // otherwise, so callers must handle null.
        if (!this.isSameStock(oldData, supportStockData)) {
            if (this.isSameStock(newData, supportStockData)) {
                return newData;
            }
            return null;
        }
        if (!this.isSameStock(newData, supportStockData)) {
            if (this.isSameStock(oldData, supportStockData)) {
                return oldData;
            }
            return null;
        }
        StockMinuteData oData = (StockMinuteData) oldData;
        // The held quote is captured before anything changes. In the older-quote branch it is the
        // quote used to re-price the new series.
        RealtimeLongHS oRealtimeData = oData.mRealtimeData.realtimeLongHS;
        StockMinuteData nData = (StockMinuteData) newData;
        // The new quote time is not older than the held one. With isAll, the held object keeps its
        // own realtime quote but takes the minute, transaction, ofPrice and fundJingzhiRT data
        // from the new copy. Without isAll, the new object replaces it whole.
        if (nData.mRealtimeData.realtimeLongHS.createTime
                .compareTTime(oData.mRealtimeData.realtimeLongHS.createTime) >= 0) {
            if (isAll) {
                oData.minuteData = nData.minuteData;
                oData.transactionDetailData = nData.transactionDetailData;
                oData.ofPriceData = nData.ofPriceData;
                oData.mRealtimeData.fundJingzhiRTData = nData.mRealtimeData.fundJingzhiRTData;
                return oldData;
            }
            return newData;
        } else {
            // The new quote is older. The new minute series is always taken, even when null, and
            // its last line is re-priced from the held quote so that it does not show a price
            // staler than the current one.
            oData.minuteData = nData.minuteData;
            TTime createTime = oData.mRealtimeData.realtimeLongHS.createTime;
            // Without minute lines there is nothing to re-price, so the held model is returned as
            // is.
            if (oData.minuteData == null || oData.minuteData.minuteLines == null) {
                return oldData;
            }
            this.updateLastMinuteLine(oData.minuteData, createTime, oRealtimeData);
            return oldData;
        }
    }

    @Override
    public HangqingStockData convertPush(HangqingStockData mOldData, JSONObject mNewData, BaseStockData supportStockData) {
        if (!(supportStockData instanceof BaseStockData)) {
            return null;
        }
        if (!this.isSameStock(mOldData, supportStockData)) {
            return null;
        }
        StockMinuteData mData = (StockMinuteData) mOldData;
        JSONObject stockJson = this.findStockJson(mData.mRealtimeData.realtimeLongHS, mNewData, supportStockData);
        if (null == stockJson) {
            return mOldData;
        }
        // The pre-merge time only has to be non-null for updateLastMinuteLine. The 0–1 minute
        // window is measured against the merged quote's createTime.
        TTime createTime = mData.mRealtimeData.realtimeLongHS.createTime;
        RealtimeLongHS realtimeLongHS = this.mergeRealtimeData(mData.mRealtimeData.realtimeLongHS, stockJson, supportStockData);
        mData.mBaseStockData.mStockStatus = this.getStockStatus(stockJson);
        mData.mRealtimeData.realtimeLongHS = realtimeLongHS;
        if (mData.minuteData != null && mData.minuteData.minuteLines != null) {
            // The last minute line takes the merged latest price only when the push time is 0 or 1
            // minute after that line's time.
            this.updateLastMinuteLine(mData.minuteData, createTime, realtimeLongHS);
        }
        mData.mRealtimeData.isCacheData = false;
        return mOldData;
    }

    @Override
    public void notifyFundDataComplete(FundDataCallCenter.GetFundDataCallback mCallback, Object data, int Id, boolean isCache) {
        if (null == mCallback || !(data instanceof StockMinuteData)) {
            return;
        }
        // 经有一块展示的内容数据获取完成回调
        StockMinuteData mData = (StockMinuteData) data;
        mCallback.onFundDataComplete(mData.mBaseStockData, Id, mData, false);
    }

    @Override
    public void notifyFundDataFailed(FundDataCallCenter.GetFundDataCallback mCallback, BaseStockData mStockData, int viewId, int errorCode, boolean isPassive, int queueId) {
        if (null != mCallback) {
            mCallback.onFundDataFailed(mStockData, queueId, viewId, errorCode, isPassive);
        }
    }

    @Override
    public HangqingStockData convertRealtime(HangqingStockData oldData, BaseStockData supportStockData, StockRealtimeData data) {
        // Any missing input returns oldData untouched. Unlike the K-line agent, this path never
        // sets mIsFromPush.
        if ((null == supportStockData) || (null == supportStockData.mStockCode)
                || (null == data) || (null == oldData)
                || !(oldData instanceof StockMinuteData)) {
            return oldData;
        }

        StockMinuteData mData = (StockMinuteData) oldData;
        if ((null == mData.mBaseStockData) || (null == mData.mBaseStockData.mStockCode)) {
            return oldData;
        }
        // The snapshot's quote replaces the held one only when a quote was already held. The
        // minute lines are not re-priced here.
        if ((null != mData.mRealtimeData) && (null != mData.mRealtimeData.realtimeLongHS)) {
            mData.mRealtimeData.realtimeLongHS = data.realtimeLongHS;
        }
        return oldData;
    }
}
