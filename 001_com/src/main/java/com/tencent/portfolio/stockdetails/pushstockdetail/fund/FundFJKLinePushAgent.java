/*
 * Keeps a fund K-line page model (FundFJKLineData) current from three sources: a freshly fetched
 * copy merged with the held one, a pushed JSON quote batch, and a realtime snapshot. isSameStock
 * gates every path. Data counts only if it is a FundFJKLineData whose stock code, compared via
 * toString(12), matches the supplied stock and which already holds a realtime quote.
 * mergeStockData uses the quote creation times to pick which copy, or which K-line series,
 * survives. convertPush and convertRealtime change the held object in place and return it, and the
 * two notify methods forward to the fund data callback.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail.fund;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockpage.data.FundFJKLineData;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;

import org.json.JSONObject;

public class FundFJKLinePushAgent extends FundPagePushAgent {
    @Override
    public boolean isSameStock(Object data, BaseStockData mBaseStockData) {
        // The instanceof test also rejects a null support object. Data with no realtime quote is
        // treated as a different stock, so code past this check may dereference
        // mRealtimeData.realtimeLongHS.
        if ((mBaseStockData instanceof BaseStockData) && (data instanceof FundFJKLineData)
            && (null != mBaseStockData.mStockCode)
            && (null != ((FundFJKLineData) data).mBaseStockData)
            && (null != ((FundFJKLineData) data).mBaseStockData.mStockCode)
            && (null != ((FundFJKLineData) data).mRealtimeData)
            && (null != ((FundFJKLineData) data).mRealtimeData.realtimeLongHS)
            && (((FundFJKLineData) data).mBaseStockData.mStockCode.toString(12).equals(mBaseStockData.mStockCode.toString(12)))) {
            return true;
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
        // otherwise, so callers must handle a null result.
        if (!this.isSameStock(oldData, supportStockData)) {
            if (this.isSameStock(newData, supportStockData)) {
                return newData;
            }
            return null;
        }
        FundFJKLineData oData = (FundFJKLineData) oldData;
        // The push flag is cleared before the new copy is validated, so the held object loses the
        // flag even when it is returned unchanged just below.
        oData.mIsFromPush = false;
        if (!this.isSameStock(newData, supportStockData)) {
            if (this.isSameStock(oldData, supportStockData)) {
                return oldData;
            }
            return null;
        }
        FundFJKLineData nData = (FundFJKLineData) newData;
        // The new quote time is equal to or later than the held one. With isAll, the held object
        // is kept and only its K-line series is swapped. Without it, the new object replaces the
        // held one entirely.
        if (nData.mRealtimeData.realtimeLongHS.createTime.compareTTime(oData.mRealtimeData.realtimeLongHS.createTime) >= 0) {
            if (isAll) {
                oData.klineData = nData.klineData;
                return oldData;
            }
            return newData;
        } else {
            // The new quote is older than the held one. Its K-line is still taken when its last
            // bar is dated no earlier than the held last bar, or when the held copy has no bars.
            // For example, both last bars on the same day gives a compare of 0, so the series is
            // replaced. A null or empty new series never overwrites.
            if (null != nData.klineData && null != nData.klineData.klineItems
                && nData.klineData.klineItems.size() > 0) {
                TTime nTime = nData.klineData.klineItems.get(nData.klineData.klineItems.size() - 1).date;
                TTime oTime = null;
                // oData.klineData.klineItems is null-checked here, like the new side.
                if (null != oData.klineData && null != oData.klineData.klineItems
                    && oData.klineData.klineItems.size() > 0) {
                    oTime = oData.klineData.klineItems.get(oData.klineData.klineItems.size() - 1).date;
                }
                if (null != oTime) {
                    if (nTime.compareTTime(oTime) >= 0) {
                        oData.klineData = nData.klineData;
                    }
                } else {
                    oData.klineData = nData.klineData;
                }
            }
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
        FundFJKLineData mData = (FundFJKLineData) mOldData;
        // The model is marked as push-updated before the lookup, and it stays marked even when the
        // batch has no entry for this stock.
        mData.mIsFromPush = true;
        JSONObject stockJson = this.findStockJson(mData.mRealtimeData.realtimeLongHS, mNewData, supportStockData);
        // A batch without this stock returns the held model unchanged rather than null. Null is
        // reserved for a stock mismatch.
        if (null == stockJson) {
            return mOldData;
        }
        RealtimeLongHS realtimeLongHS = this.mergeRealtimeData(mData.mRealtimeData.realtimeLongHS, stockJson, supportStockData);
        // The status comes from key "40" and falls back to 'O' when that key is absent or empty.
        mData.mBaseStockData.mStockStatus = this.getStockStatus(stockJson);
        mData.mRealtimeData.realtimeLongHS = realtimeLongHS;
        mData.mRealtimeData.isCacheData = false;
        return mOldData;
    }

    @Override
    public void notifyFundDataComplete(FundDataCallCenter.GetFundDataCallback mCallback, Object data, int Id, boolean isCache) {
        if (null == mCallback || !(data instanceof FundFJKLineData)) {
            return;
        }
        FundFJKLineData mData = (FundFJKLineData) data;
        // The isCache argument is ignored and false is always passed on.
        mCallback.onFundDataComplete(mData.mBaseStockData, Id, mData, false);
    }

    @Override
    public void notifyFundDataFailed(FundDataCallCenter.GetFundDataCallback mCallback,
                                        BaseStockData mStockData, int viewId, int errorCode,
                                        boolean isPassive, int queueId) {
        if (null != mCallback) {
            mCallback.onFundDataFailed(mStockData, queueId, viewId, errorCode, isPassive);
        }
    }

    @Override
    public HangqingStockData convertRealtime(HangqingStockData oldData, BaseStockData
        supportStockData, StockRealtimeData data) {
        // If any precondition fails, oldData is returned untouched. The flag is set whenever the
        // held stock code exists, but the quote is replaced only if one was already held, so a
        // missing quote is never filled in here.
        if ((null != supportStockData) && (null != supportStockData.mStockCode)
            && (null != data) && (null != oldData)
            && (oldData instanceof FundFJKLineData)) {
            FundFJKLineData mData = (FundFJKLineData) oldData;
            if ((null != mData.mBaseStockData) && (null != mData.mBaseStockData.mStockCode)) {
                mData.mIsFromPush = true;
                if (null != mData.mRealtimeData && null != mData.mRealtimeData.realtimeLongHS) {
                    mData.mRealtimeData.realtimeLongHS = data.realtimeLongHS;
                }
            }
        }
        return oldData;
    }
}
