/*
 * Keeps a growing, newest-first list of individual deals for a stock quoted on the HS market,
 * fetched through PankouCallCenter in pages of 50. setStockData registers for market-status
 * changes and stopListening removes that registration. requestMingXiData either resets the list to
 * its newest page and reloads it (manual) or reloads only after a 5-second gap. refreshMingXiData
 * asks for the page older than the oldest deal held. Each response is merged by mergeDeals into
 * mingXiData and then reported through the callback, which must be set before any request because
 * it is used without a null check.
 */
package com.tencent.portfolio.graphics.pankou;

import android.text.TextUtils;

import com.tencent.foundation.utility.TPInteger;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.graphics.pankou.request.PankouCallCenter;

import java.util.ArrayList;

public class Level1MingxiDataModel
        implements MarketsStatus.MarketStatucChangedListener, IMingxiDataModel {
    private BaseStockData stockData;
    /**
     * Accumulated deals. The merge result replaces this object, and a new empty one replaces it
     * when a new trading day is detected.
     */
    private MingXiData mingXiData = new MingXiData();
    /**
     * Id of the in-flight request, reset to 0 when its callback runs.
     */
    private int requestId = 0;
    /**
     * Set on every merge. The initial -1 makes the first automatic request due at once.
     */
    private long lastRequestTime = -1;
    /**
     * Time of the latest response that carried a time. New responses are compared against it to
     * detect a new day.
     */
    private TTime lastDataTime = null;

    //分页加载逻辑部分开始
    private boolean hasMoreData = true;
    private IMingXiDataCallback callback;
    //分页加载逻辑部分结束

    private boolean requestFailed;

    @Override
    public void setCallback(IMingXiDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public BaseStockData getStockData() {
        return stockData;
    }

    @Override
    public void setStockData(BaseStockData stockData) {
        this.stockData = stockData;
        // Each call registers this model again. stopListening must be called to unregister it.
        MarketsStatus.shared().addMarketStatusChangedListener(this);
    }

    @Override
    public void stopListening() {
        MarketsStatus.shared().removeMarketStatusChangedListener(this);
    }

    @Override
    public boolean isRequestFailed() {
        return requestFailed;
    }

    @Override
    public MingXiData getMingXiData() {
        return mingXiData;
    }

    @Override
    public void requestMingXiData(boolean isManual) {
        if (stockData == null) {
            return;
        }
        final String code = stockData.getStockCodeStr();
        if (isManual) {
            // Cuts the list back to its newest 50 deals and notifies at once, so the UI shows the
            // trimmed list before the reload from the latest deal (-1) returns.
            trimDeals(50);
            hasMoreData = true;
            callback.onDataUpdated();
            requestMingXi(-1, code);
        } else if (isRefreshDue()) {
            requestMingXi(-1, code);
        }
    }

    @Override
    public void refreshMingXiData() {
        if (stockData == null) {
            return;
        }
        final String code = stockData.getStockCodeStr();
        // Passes the time of the oldest deal held so the server returns the page before it. An
        // empty list gives -1, which loads the latest page.
        requestMingXi(mingXiData != null ? getLastDealPrice(mingXiData) : -1, code);
    }

    private void requestMingXi(final int lastTime, String code) {
        // For stocks outside the HS market, nothing is requested and the callback never fires.
        if (stockData.isHSMarket()) {
            PankouCallCenter.getInstance().cancelRequest(requestId);
            requestId = PankouCallCenter.getInstance().requestMingXi(
                    stockData,
                    50,
                    "" + lastTime,
                    new PankouCallCenter.GetMingXiCallback() {
                        @Override
                        public void onMingXiResult(int errcode, BaseStockData stockData, MingXiData data) {
                            requestFailed = false;
                            if (errcode == 0) {
                                if (!hasFullPage(data)) { // 数据不满一页 说明该股已经没有更多明细数据了
                                    hasMoreData = false;
                                }
                                if (data instanceof MingXiData) {
                                    // On a new day the old deals are dropped, so the merge below
                                    // starts from an empty list and adopts the response unchanged.
                                    if (isNewDay(data.time)) {
                                        mingXiData = new MingXiData();
                                    }
                                    if (data.time != null) {
                                        lastDataTime = data.time;
                                    }
                                    MergePushDealResult mergePushDealResult = mergeDeals(data, mingXiData);
                                    mingXiData = mergePushDealResult.getResultMingXiData();
                                }
                            } else {
                                // The callback below still fires on failure. Listeners tell the
                                // cases apart with isRequestFailed.
                                requestFailed = true;
                            }
                            callback.onDataUpdated();
                            requestId = 0;
                        }
                    });
        }
    }

    /**
     * Despite the name, returns the last (oldest) deal's time parsed as an integer, or -1 when
     * there are no deals.
     */
    public int getLastDealPrice(MingXiData data) {
        if (data != null && data.deals != null && data.deals.size() != 0) {
            EachDeal deal = data.deals.get(data.deals.size() - 1);
            if (deal != null && deal.time != null) {
                return TPInteger.parseStrToInteger(deal.time);
            }
        }
        return -1;
    }

    /**
     * Merges two lists that are both sorted with the newest time first. When times are equal, the
     * deal from fullDeals is kept and both pointers advance. For example, push times 500, 480 and
     * full times 480, 470 merge to 500, 480 (from full), and then 470 is handled by the gap check
     * below.
     */
    private MergePushDealResult mergeDeals(MingXiData pushDeals, MingXiData fullDeals) {
        MergePushDealResult result = new MergePushDealResult();
        // Updated even when the response is empty, which also restarts the 5-second throttle.
        lastRequestTime = System.currentTimeMillis();
        if (pushDeals != null && pushDeals.deals != null && pushDeals.deals.size() != 0) {
            // With nothing accumulated yet, the response becomes the whole list.
            if (fullDeals == null || fullDeals.deals == null || fullDeals.deals.size() == 0) {
                result.setResultMingXiData(pushDeals);
                return result;
            }
            MingXiData mergedImmyDealData = new MingXiData();
            StringBuilder result1viewDealsStr = new StringBuilder();

            int immyPointer = 0;
            int fullPointer = 0;
            while (immyPointer < pushDeals.deals.size() && fullPointer < fullDeals.deals.size()) {
                EachDeal immydeal = pushDeals.deals.get(immyPointer);
                EachDeal fulldeal = fullDeals.deals.get(fullPointer);
                int time1 = TPInteger.parseStrToInteger(immydeal.time);
                int time2 = TPInteger.parseStrToInteger(fulldeal.time);
                if (time1 > time2) {
                    mergedImmyDealData.deals.add(pushDeals.deals.get(immyPointer));
                    immyPointer++;
                } else if (time1 == time2) {
                    // 这两条是相同的
                    mergedImmyDealData.deals.add(fullDeals.deals.get(fullPointer));
                    immyPointer++;
                    fullPointer++;
                } else if (time1 < time2) {
                    mergedImmyDealData.deals.add(fullDeals.deals.get(fullPointer));
                    fullPointer++;
                }
            }
            // The loop stops when one list runs out, so at most one list still has deals left, and
            // pivotDeal is the first of them.
            EachDeal pivotDeal = null;
            if (immyPointer < pushDeals.deals.size()) {
                pivotDeal = pushDeals.deals.get(immyPointer);
            }
            if (fullPointer < fullDeals.deals.size()) {
                pivotDeal = fullDeals.deals.get(fullPointer);
            }
            if (pivotDeal != null) {
                int currentTime = TPInteger.parseStrToInteger(mergedImmyDealData.deals.get(mergedImmyDealData.deals.size() - 1).time);
                int nextTime = TPInteger.parseStrToInteger(pivotDeal.time);
                // Leftover deals are appended only if the gap from the last merged time is under
                // 100. For example, last 480 and next 470 give 10, so they are appended. Last 480
                // and next 300 give 180, so the leftovers are dropped and the merged list ends at
                // 480.
                if (currentTime - nextTime < 100) {
                    while (immyPointer < pushDeals.deals.size()) {
                        mergedImmyDealData.deals.add(pushDeals.deals.get(immyPointer));
                        immyPointer++;
                    }
                    while (fullPointer < fullDeals.deals.size()) {
                        mergedImmyDealData.deals.add(fullDeals.deals.get(fullPointer));
                        fullPointer++;
                    }
                } else {// break data
                    result.setResultMingXiData(mergedImmyDealData);
                    return result;
                }
            }
            result.setResultMingXiData(mergedImmyDealData);
        } else {
            // An empty response keeps the existing list.
            result.setResultMingXiData(fullDeals);
        }
        return result;
    }

    /**
     * Keeps the first maxLength deals, which are the newest ones.
     */
    private void trimDeals(int maxLength) {
        if (mingXiData != null && mingXiData.deals != null && mingXiData.deals.size() > maxLength) {
            ArrayList<EachDeal> newDeals = new ArrayList<>();
            for (int i = 0; i < maxLength; i++) {
                newDeals.add(mingXiData.deals.get(i));
            }
            mingXiData.deals = newDeals;
        }
    }

    private boolean isNewDay(TTime now) {
        // A new day is reported only when the time is non-empty and non-zero and compareTTimeByDay
        // against the last stored time returns 1.
        return (now != null && !TextUtils.isEmpty(now.toString()) && !now.isZero() && 1 == now.compareTTimeByDay(lastDataTime));
    }

    private boolean isRefreshDue() {
        return System.currentTimeMillis() - lastRequestTime >= 5000;
    }

    /**
     * A page with fewer than 50 deals is treated as the last one.
     */
    private boolean hasFullPage(MingXiData data) {
        return (data != null
                && data.deals != null
                && data.deals.size() >= 50);
    }

    @Override
    public boolean hasMoreData() {
        return hasMoreData;
    }

    @Override
    public void onMarketStatusChanged(boolean[] bArray) {
        if (stockData != null) {
            if (stockData.isHSMarket()) {
                // For HS stocks, when change flag 1 or 2 is set and open flag 1 is true, a manual
                // reload runs: the list is trimmed to 50 and fetched again from the latest deal.
                if (bArray[1] || bArray[2]) {
                    if (MarketsStatus.shared().mMarketOpen[1]) { // 开盘时
                        requestMingXiData(true);
                    }
                }
            }
        }
    }
}
