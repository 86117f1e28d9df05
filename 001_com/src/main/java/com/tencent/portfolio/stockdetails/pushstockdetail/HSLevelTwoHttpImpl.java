/*
 * Polls level-2 quote data over HTTP for one stock at a time and passes each response that matches
 * the current stock to the registered listeners. startPush records the stock and sends a request
 * through HSLevelTwoDataCallCenter. Each success or failure then calls schedulePoll, which posts a
 * message to pollHandler 5000 ms later. That message either requests again or just reschedules
 * while its market flags are all off. The loop continues only while both pushRunning (set by
 * resumePolling, cleared by pausePolling) and keepPolling are true. stopPush clears the stock, so
 * later requestData calls do nothing.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail;

import android.os.Handler;
import android.os.Message;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.data.HSLevelTwoStockData;
import com.tencent.portfolio.stockdetails.pushstockdetail.level2http.HSLevelTwoDataCallCenter;

import java.util.HashSet;
import java.util.Iterator;

public class HSLevelTwoHttpImpl {

    /**
     * Id of the latest call-center request; it is cancelled before every new request and on stop.
     */
    private int requestId = 0;
    private boolean keepPolling;
    /**
     * The stock being polled; null after stopPush, which turns requestData into a no-op and makes
     * onComplete drop late responses.
     */
    private BaseStockData stockData;
    private HashSet<IHSLevel2QtDataListener> listeners = new HashSet<>();
    /**
     * Starts false, so no delayed poll is queued until resumePolling has been called at least
     * once.
     */
    private boolean pushRunning;
    /**
     * Set once a response for the current stock has been delivered, and reset on start and stop;
     * HSPushManager reads it through isDataReceived to gate websocket level-2 frames.
     */
    private boolean received;

    /**
     * Handler(Callback) binds to the Looper of the constructing thread, so this object must be
     * created on a thread that has one; every poll tick runs there.
     */
    private Handler pollHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Both extra checks need a non-null stock; each only counts when its own market flag
            // (index 5 or 6) is on.
            boolean isNHGMarketOpen = (stockData != null && stockData.isHsNHG() && MarketsStatus.shared().mMarketOpen[5]);
            boolean isHSGPMarketOpen = (stockData != null && stockData.isHSGP_A_KCB() && MarketsStatus.shared().mMarketOpen[6]);
            // While every relevant market is closed, only reschedule; otherwise fetch fresh data.
            if (!MarketsStatus.shared().mMarketOpen[1] && !MarketsStatus.shared().mMarketOpen[2] && !isNHGMarketOpen && !isHSGPMarketOpen) {
                schedulePoll();
            } else {
                requestData();
            }
            // Returning true marks the message as handled by this callback.
            return true;
        }
    });

    public void startPush(final BaseStockData stockData, boolean keepPolling, boolean sync) {
        // A repeated start for the same stock code sends no new request unless sync is set, so
        // switching between views does not restart a running poll; keepPolling still follows
        // the new setting.
        this.keepPolling = keepPolling;
        // canStart also fails while HS permission is invalid; then only a poll is scheduled and
        // the previous stockData stays in place.
        if (canStart(stockData, sync)) {
            this.stockData = stockData;
            // Drops the previous stock's pending request before the flag is cleared and a new one
            // is sent.
            HSLevelTwoDataCallCenter.getInstance().cancelRequest(requestId);
            received = false;
            requestData();
        } else {
            schedulePoll();
        }
    }

    public void stopPush() {
        // With stockData null and keepPolling false, a tick that is already queued neither fetches
        // nor reschedules, so the loop ends without removing it.
        stockData = null;
        keepPolling = false;
        HSLevelTwoDataCallCenter.getInstance().cancelRequest(requestId);
        received = false;
    }

    void addListener(IHSLevel2QtDataListener listener) {
        listeners.add(listener);
    }

    /**
     * Example: with no current stock, isSameStock is false, so the first start always proceeds
     * when HS permission is valid.
     */
    private boolean canStart(BaseStockData stockData, boolean sync) {
        return (!isSameStock(this.stockData, stockData) || sync)
                && HKPayManager.getInstance().isHsValid();
    }

    public boolean isDataReceived() {
        return received;
    }

    /**
     * Clearing the queue first keeps at most one poll pending, so calls from HTTP replies and
     * websocket frames push the next poll back by 5000 ms instead of stacking.
     */
    public void schedulePoll() {
        if (pushRunning && keepPolling) {
            pollHandler.removeCallbacksAndMessages(null);
            pollHandler.sendMessageDelayed(Message.obtain(), 5000);
        }
    }

    /**
     * Drops any queued tick; a request already in flight still completes, but its schedulePoll
     * does nothing while pushRunning is false.
     */
    public void pausePolling() {
        pushRunning = false;
        pollHandler.removeCallbacksAndMessages(null);
    }

    public void resumePolling() {
        pushRunning = true;
        schedulePoll();
    }

    private String getStockCode() {
        BaseStockData curStock = stockData;
        if (curStock != null) {
            return curStock.getStockCodeStr();
        }
        return null;
    }

    /**
     * When there is no stock or HS permission is invalid, nothing is sent and nothing is
     * rescheduled, so the loop stops until the next startPush or resumePolling.
     */
    private void requestData() {
        if (stockData != null && HKPayManager.getInstance().isHsValid()) {
            HSLevelTwoDataCallCenter.getInstance().cancelRequest(requestId);
            requestId = HSLevelTwoDataCallCenter.getInstance().requestStockData(getStockCode(), stockData,
                    new HSLevelTwoDataCallCenter.HSLevelTwoDataRequestDelegate() {
                        @Override
                        public void onComplete(Object data) {
                            // Ignores responses that arrive after stopPush or that belong to a
                            // different stock than the current one, compared with equals on mBsd.
                            if (data instanceof HSLevelTwoStockData && stockData != null) {
                                HSLevelTwoStockData hsLevelTwoStockData = (HSLevelTwoStockData) data;
                                if (hsLevelTwoStockData.getStockRealtimeData() != null &&
                                        hsLevelTwoStockData.getStockRealtimeData().mBsd != null &&
                                        stockData.equals(hsLevelTwoStockData.getStockRealtimeData().mBsd)) {
                                    received = true;
                                    for (Iterator<IHSLevel2QtDataListener> iterator = listeners.iterator(); iterator.hasNext(); ) {
                                        IHSLevel2QtDataListener listener = iterator.next();
                                        listener.onLevel2Data(hsLevelTwoStockData);
                                    }
                                }
                            }
                            // Rescheduled whether or not the response matched, so a mismatch does
                            // not end polling.
                            schedulePoll();
                        }

                        @Override
                        public void onFailed(int reason, int requestId) {
                            QLog.de("HSLevelTwoDataPushHttp", "拉取level2轮询接口失败");
                            // Failures retry after the same 5000 ms delay.
                            schedulePoll();
                        }
                    });
        }
    }

    /**
     * False if either stock is null or lacks mStockCode, which lets canStart treat that case as a
     * different stock.
     */
    private boolean isSameStock(BaseStockData stockData1, BaseStockData stockData2) {
        return (isValidStock(stockData1) && isValidStock(stockData2)
                && stockData1.mStockCode.toString(12)
                .equals(stockData2.mStockCode.toString(12)));
    }

    private boolean isValidStock(BaseStockData stockData) {
        if (stockData != null && stockData instanceof BaseStockData && stockData.mStockCode != null) {
            return true;
        }
        return false;
    }
}
