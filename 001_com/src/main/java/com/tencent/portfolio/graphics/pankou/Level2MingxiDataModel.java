/*
 * Keeps one stock's Level-2 deal-by-deal list, newest deal index first, built from HTTP pages and
 * live pushes. requestMingXiData fetches the newest page when forced or after 4 s without data,
 * refreshMingXiData pages in older deals from the last one held, and onPushData takes pushed
 * deals. All three feed mergeData, which interleaves by index, caps the list at pageSize and spots
 * gaps. A gap found while merging a push forces a refetch if no request is in flight, and a reply
 * stamped with a later day than lastTime clears the list first. callback is used without a null
 * check, so setCallback must come before any reply or push arrives.
 */
package com.tencent.portfolio.graphics.pankou;

import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPInteger;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.graphics.pankou.request.PankouCallCenter;
import com.tencent.portfolio.stockdetails.push.hk.request.HKLevelTwoDataCallCenter;
import com.tencent.portfolio.websocket.push.QuotesPushManager;

/**
 * 明细数据类
 */

public class Level2MingxiDataModel implements MarketsStatus.MarketStatucChangedListener, IMingxiDataModel {

    /**
     * Reassigned after each merge instead of edited in place, so a reference taken from
     * getMingXiData can go stale.
     */
    private MingXiData data = new MingXiData();
    /**
     * Id of the request in flight, or 0 once its reply or failure has been handled. Each new
     * request cancels the previous id first, and onPushData forces a refetch only while this is 0.
     */
    private int requestId = 0;
    private BaseStockData stock;
    private IMingXiDataCallback callback;
    /**
     * Per instance; refreshMingXiData raises it to keep the older deals it loads.
     */
    private int pageSize = 50;
    /**
     * Set true by a failed reply and cleared by any reply that arrives; pushes never touch it.
     */
    private boolean loading;       //请求失败
    /**
     * Time of the last merge, from a reply or a push. isRequestExpired raises it to the push
     * manager's latest Level-2 time before measuring, so the starting -1 expires on the first
     * check unless such a push time is recorded.
     */
    private long lastRequestTime = -1;
    /**
     * Day stamp of the latest reply that carried a time; a reply whose day compares as later
     * clears the list before merging.
     */
    private TTime lastTime = null;
    /**
     * Reported by hasMoreData. Starts true and turns false on any reply with fewer than 50 deals,
     * a short 'new' page included; only a push that replaces the whole list sets it back to true.
     */
    private boolean complete = true;

    @Override
    public void setCallback(IMingXiDataCallback c)
    {
        callback = c;
    }

    @Override
    public BaseStockData getStockData()
    {
        return stock;
    }

    @Override
    public void setStockData(BaseStockData baseStockData)
    {
        stock = baseStockData;
        // The listener drives onMarketStatusChanged, which can force a fresh request;
        // stopListening undoes this registration.
        MarketsStatus.shared().addMarketStatusChangedListener(this);
    }

    @Override
    public void stopListening()
    {
        MarketsStatus.shared().removeMarketStatusChangedListener(this);
    }

    @Override
    public boolean isRequestFailed()
    {
        return loading;
    }

    @Override
    public MingXiData getMingXiData()
    {
        return data;
    }

    // 请求最新的明细, 强制刷新或距上次更新已超时时才请求
    @Override
    public void requestMingXiData(boolean foreground) {
        if (stock == null)
            return;

        final String stockCode = stock.getStockCodeStr();

        // Key -1 is also what getLastDealValue returns for an empty list, so no held deal anchors
        // this request.
        if (foreground || isRequestExpired()) {
            requestMingXi(-1, "new", stockCode);
        }
    }

    // 以当前最后一条明细为起点, 请求更早的明细
    @Override
    public void refreshMingXiData() {
        if (stock == null)
            return;

        final String stockCode = stock.getStockCodeStr();

        int lastKey = -1;

        if (data != null) {
            // The last element has the smallest index, the oldest deal held; -1 comes back for an
            // empty list or a null index.
            lastKey = getLastDealValue(data);
        }
        // The cap grows by one 50-deal page per "old" request, so later merges, including
        // pushes, keep the loaded deals without growing past them.
        pageSize = (data != null && data.deals != null ? data.deals.size() : 0) + 50;
        // Example: with 120 deals held, pageSize becomes 170, so merging the next 50 older deals
        // keeps all of them.
        requestMingXi(lastKey, "old", stockCode);
    }

    /**
     * Every branch cancels the previous id, asks for 50 deals, and on reply runs the same steps:
     * clear loading, mark a short page, reset on a new day, record lastTime, merge, notify, free
     * requestId. A stock in none of the four markets gets no request and no callback.
     */
    private void requestMingXi(int key, String bor, String stockCode) {
        // 按市场分别请求明细
        if (stock.isHSMarket()) {
            // 取消上次请求
            PankouCallCenter.getInstance().cancelRequest(requestId);

            requestId = PankouCallCenter.getInstance().requestHSLevel2MingXi(stock, 50, key, bor, new PankouCallCenter.GetMingXiCallback() {
                @Override
                public void onMingXiResult(int errorCode, BaseStockData stockData, MingXiData mingXiData) {
                    loading = false;
                    if (errorCode == 0) {
                        // isFullPage treats a null reply as short, so even a null reply clears
                        // complete.
                        if (!isFullPage(mingXiData)) {
                            complete = false;
                        }
                        // The instanceof test also filters out null, so a null reply skips the
                        // merge but listeners are still notified.
                        if (mingXiData instanceof MingXiData) {
                            if (isNewerThanLast(mingXiData.time)) {
                                QLog.dd("HSPushManager", "Level2:行情http:清空明细+" + stock.getStockCodeStr());
                                data = new MingXiData();
                            }
                            if (mingXiData.time != null) {
                                lastTime = mingXiData.time;
                            }
                            // The reply goes in as the pushData side, so when an index is already
                            // held, the held deal is kept over the reply's copy.
                            MergePushDealResult mergePushDealResult = mergeData(mingXiData, data);
                            data = mergePushDealResult.getResultMingXiData();
                        }
                    } else {
                        // Errors in this branch still end in onDataUpdated below; only the HK
                        // branch calls onDataFailed.
                        loading = true;
                    }

                    callback.onDataUpdated();
                    requestId = 0;
                }
            });
        } else if (stock.isHKMarket()) {
            // 取消上次请求
            HKLevelTwoDataCallCenter.getInstance().cancelRequest(requestId);
            requestId = HKLevelTwoDataCallCenter.getInstance().requestMingXi(key, 50, bor, stockCode, new HKLevelTwoDataCallCenter.HkMingXiRequestDelegate() {
                @Override
                public void onSuccess(Object result) {
                    loading = false;
                    MingXiData mingXiData = (MingXiData) result;
                    if (!isFullPage(mingXiData)) {
                        complete = false;
                    }
                    if (result instanceof MingXiData) {
                        if (isNewerThanLast(mingXiData.time)) {
                            QLog.dd("HSPushManager", "Level2:行情http:清空明细+" + stock.getStockCodeStr());
                            data = new MingXiData();
                        }
                        if (mingXiData.time != null) {
                            lastTime = mingXiData.time;
                        }
                        MergePushDealResult mergePushDealResult = mergeData(mingXiData, data);
                        data = mergePushDealResult.getResultMingXiData();
                    }

                    callback.onDataUpdated();
                    requestId = 0;
                }

                @Override
                public void onFailed(int errorCode, int requestID) {
                    // Failure leaves data, lastTime and complete untouched.
                    callback.onDataFailed();
                    requestId = 0;
                    loading = true;
                }
            });
        } else if (stock.isUKMarket()) {
            PankouCallCenter.getInstance().cancelRequest(requestId);

            requestId = PankouCallCenter.getInstance().requestUKMingXi(stock, 50, key, bor, new PankouCallCenter.GetMingXiCallback() {
                @Override
                public void onMingXiResult(int errorCode, BaseStockData stockData, MingXiData mingXiData) {
                    loading = false;
                    if (errorCode == 0) {
                        if (!isFullPage(mingXiData)) {
                            complete = false;
                        }
                        if (mingXiData instanceof MingXiData) {
                            if (isNewerThanLast(mingXiData.time)) {
                                QLog.dd("HSPushManager", "Level2:行情http:清空明细+" + stock.getStockCodeStr());
                                data = new MingXiData();
                            }
                            if (mingXiData.time != null) {
                                lastTime = mingXiData.time;
                            }
                            MergePushDealResult mergePushDealResult = mergeData(mingXiData, data);
                            data = mergePushDealResult.getResultMingXiData();
                        }
                    } else {
                        loading = true;
                    }

                    callback.onDataUpdated();
                    requestId = 0;
                }
            });
        } else if (stock.isFutures()) {
            PankouCallCenter.getInstance().cancelRequest(requestId);

            requestId = PankouCallCenter.getInstance().requestFuMingXi(stock, 50, key, bor, new PankouCallCenter.GetMingXiCallback() {
                @Override
                public void onMingXiResult(int errorCode, BaseStockData stockData, MingXiData mingXiData) {
                    loading = false;
                    if (errorCode == 0) {
                        if (!isFullPage(mingXiData)) {
                            complete = false;
                        }
                        if (mingXiData instanceof MingXiData) {
                            if (isNewerThanLast(mingXiData.time)) {
                                data = new MingXiData();
                            }
                            if (mingXiData.time != null) {
                                lastTime = mingXiData.time;
                            }
                            MergePushDealResult mergePushDealResult = mergeData(mingXiData, data);
                            data = mergePushDealResult.getResultMingXiData();
                        }
                    } else {
                        loading = true;
                    }

                    callback.onDataUpdated();
                    requestId = 0;
                }
            });
        }
    }

    public void onPushData(MingXiData mingxi) {
        if (mingxi == null || mingxi.deals.size() == 0)
            return;

        boolean refresh;
        // A push onto an empty list, or one whose first or last deal has index "0", replaces the
        // list outright instead of merging, and the held deals are dropped.
        if (data == null || data.deals.size() == 0
            || "0".equals(mingxi.deals.get(0).index)
            || "0".equals(mingxi.deals.get(mingxi.deals.size() - 1).index)) {
            QLog.dd("HSPushManager", "Level2 push数据流:行情push:清空明细+" + stock.getStockCodeStr() + " " + mingxi.deals.get(0).index + " " + mingxi.deals.get(mingxi.deals.size() - 1).index);
            data = mingxi;
            complete = true;
            refresh = true;
        } else {
            MergePushDealResult mergePushDealResult = mergeData(mingxi, data);
            data = mergePushDealResult.getResultMingXiData();
            refresh = mergePushDealResult.isFlag();
        }

        // Skipped while a request is in flight, since requestMingXi would cancel that request.
        if(refresh && requestId == 0) {
            requestMingXiData(true);
        }

        // Listeners hear of every non-empty push, whether or not a refetch was started.
        callback.onDataUpdated();
    }

    public int getLastDealValue(MingXiData data) {
        if (data != null && (data.deals != null && data.deals.size() != 0)) {
            EachDeal deal = data.deals.get(data.deals.size() - 1);
            if (deal != null && deal.index != null) {
                return TPInteger.parseStrToInteger(deal.index);
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    private MergePushDealResult mergeData(MingXiData pushData, MingXiData reqData) {
        // 按明细序号从大到小合并两份数据, 序号相同时取reqData中的那条
        MergePushDealResult result = new MergePushDealResult();
        // Stamped on every merge, even one with an empty side, so both replies and pushes put off
        // the 4 s expiry.
        lastRequestTime = System.currentTimeMillis();

        if (pushData == null || pushData.deals == null || pushData.deals.size() == 0) {
            result.setResultMingXiData(reqData);
            return result;
        } else if (reqData == null || reqData.deals == null || reqData.deals.size() == 0) {
            result.setResultMingXiData(pushData);
            return result;
        } else {
            MingXiData mergedData = new MingXiData();
            new StringBuilder();
            int idx1 = 0, idx2 = 0;

            // Two-pointer merge that relies on both lists being in descending index order.
            // Example: push 110,109,108 over held 108,107,106 takes 110 and 109, then the held 108
            // for the tie, and leaves 107,106 for the tails below.
            while (idx1 < pushData.deals.size() && idx2 < reqData.deals.size() && mergedData.deals.size() < pageSize) {
                int value1 = TPInteger.parseStrToInteger(pushData.deals.get(idx1).index);
                int value2 = TPInteger.parseStrToInteger(reqData.deals.get(idx2).index);
                if (value1 > value2) {
                    mergedData.deals.add(pushData.deals.get(idx1));
                    idx1++;
                } else if (value1 == value2) {
                    mergedData.deals.add(reqData.deals.get(idx2));
                    idx1++;
                    idx2++;
                } else {
                    mergedData.deals.add(reqData.deals.get(idx2));
                    idx2++;
                }
            }

            // Only one list still has deals unless pageSize stopped the loop; when both do, the
            // held list's next deal is the one checked.
            EachDeal nextDeal = null;
            if (idx1 < pushData.deals.size()) {
                nextDeal = pushData.deals.get(idx1);
            }

            if (idx2 < reqData.deals.size()) {
                nextDeal = reqData.deals.get(idx2);
            }

            if (nextDeal != null) {
                // Consecutive indices differ by 1. Example: push 200,199 over held 150,149 gives a
                // gap of 49, so flag is set because only 2 deals merged and the tail is still
                // appended; with held 90,89 the gap is 109, and the older deals are dropped.
                boolean flag1 = TPInteger.parseStrToInteger(mergedData.deals.get(mergedData.deals.size() - 1).index) - TPInteger.parseStrToInteger(nextDeal.index) >= 3;
                boolean flag2 = TPInteger.parseStrToInteger(mergedData.deals.get(mergedData.deals.size() - 1).index) - TPInteger.parseStrToInteger(nextDeal.index) >= 100;
                if (flag1) {
                    // onPushData reads this flag as a cue to force a refetch; with 50 or more
                    // merged deals, a gap raises no flag.
                    if (mergedData.deals.size() < 50) {
                        result.setFlag(true);
                    }

                    if (flag2) {
                        result.setResultMingXiData(mergedData);
                        return result;
                    }
                }

            }


            // Leftover deals fill up to pageSize; any beyond it are discarded.
            while (idx1 < pushData.deals.size() && mergedData.deals.size() < pageSize) {
                mergedData.deals.add(pushData.deals.get(idx1));
                idx1++;
            }

            while (idx2 < reqData.deals.size() && mergedData.deals.size() < pageSize) {
                mergedData.deals.add(reqData.deals.get(idx2));
                idx2++;
            }

            result.setResultMingXiData(mergedData);
            return result;
        }
    }

    /**
     * Null, blank or zero times never count as newer; otherwise only a result of 1 from
     * compareTTimeByDay against lastTime clears the list.
     */
    private boolean isNewerThanLast(TTime time) {
        if (time == null || TextUtils.isEmpty(time.toString()) || time.isZero()) {
            return false;
        }

        if (1 == time.compareTTimeByDay(lastTime)) {
            return true;
        }

        return false;
    }

    private boolean isRequestExpired() {
        // Example: if the last merge was 6 s ago but a Level-2 push came 2 s ago, the age is 2 s
        // and no request is due.
        lastRequestTime = lastRequestTime > QuotesPushManager.getInstance().lastLevel2Time ? lastRequestTime : QuotesPushManager.getInstance().lastLevel2Time;
        return (System.currentTimeMillis() - lastRequestTime) >= 4 * 1000;
    }

    private boolean isFullPage(MingXiData mingXiData) {
        // 50 matches the page size every request asks for; a reply with fewer deals marks the list
        // as having no more data.
        return !(mingXiData == null || mingXiData.deals == null || mingXiData.deals.size() < 50);
    }

    @Override
    public boolean hasMoreData() {
        return complete;
    }

    @Override
    public void onMarketStatusChanged(boolean[] marketOpen) {
        if (stock == null)
            return;

        // && binds tighter than ||, so these are two separate tests: an HS stock needs
        // marketOpen[1] or [2] plus the shared flag at index 1, an HK stock needs index 0 set in
        // both arrays, and other markets never refresh here.
        if (stock.isHSMarket() && (marketOpen[1] || marketOpen[2]) && MarketsStatus.shared().mMarketOpen[1]
                || stock.isHKMarket() && marketOpen[0] && MarketsStatus.shared().mMarketOpen[0]) {
            requestMingXiData(true);
        }
    }
}
