/*
 * Polls level-two quotes over HTTP for one Hong Kong stock and passes each matching response to
 * the registered IHKLevel2QtDataListener instances. setStockData sends a fresh request when the
 * stock changes or a request is forced; otherwise it only re-arms the timer. Every success or
 * failure re-arms a 5000 ms poll through pollHandler, which fires only while polling and
 * needsRefresh are both true. requestId, stockData and dataReceived are shared between the request
 * path, the callbacks and reset, and the previous request is cancelled by requestId before another
 * is issued.
 */
package com.tencent.portfolio.stockdetails.push.hk;

import android.os.Handler;
import android.os.Message;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.stockdetails.push.hk.data.HKLevelTwoStockData;
import com.tencent.portfolio.stockdetails.push.hk.parser.BrokersDictionaryCenter;
import com.tencent.portfolio.stockdetails.push.hk.request.HKLevelTwoDataCallCenter;
import com.tencent.portfolio.stockdetails.pushstockdetail.level2http.HSLevelTwoDataCallCenter;

import java.util.HashSet;

public class HKLevelTwoHttpImpl {

    /**
     * Id of the latest request from HKLevelTwoDataCallCenter; 0 until the first request.
     */
    private int requestId = 0;
    /**
     * Overwritten by each setStockData call and cleared by reset; together with polling it gates
     * scheduleNextPoll.
     */
    private boolean needsRefresh;
    private boolean polling;
    /**
     * True once a response for the current stockData has been delivered; cleared on a stock change
     * or reset, and read by HKPushManager before it applies websocket frames.
     */
    private boolean dataReceived;
    private BaseStockData stockData;

    private HashSet<IHKLevel2QtDataListener> listeners = new HashSet<>();

    void addListener(IHKLevel2QtDataListener listener) {
        this.listeners.add(listener);
    }

    public boolean isDataReceived() {
        return dataReceived;
    }

    public void setStockData(BaseStockData stockData, boolean needsRefresh, boolean forceRequest) {
        //切换了股票或者进入股票详情页后的第一次拉取
        this.needsRefresh = needsRefresh;
        // isSameStock is false when either side is null or lacks mStockCode, so the first call,
        // with stockData still null, always requests.
        if (!isSameStock(this.stockData, stockData) || forceRequest) {
            this.stockData = stockData;
            // This cancels through HKLevelTwoDataCallCenter, like requestData and reset; the id
            // always comes from HKLevelTwoDataCallCenter.
            HKLevelTwoDataCallCenter.getInstance().cancelRequest(requestId);
            this.dataReceived = false;
            requestData();
        } else {
            // Same stock and no force: no new request, only the next poll is pushed 5 seconds out.
            scheduleNextPoll();
        }
    }


    /**
     * Handler(Callback) binds to the Looper of the thread that constructs this object, so polls
     * run on that thread. Each tick requests data when the first mMarketOpen entry is true;
     * otherwise it only reschedules, so a closed market keeps ticking every 5 seconds without
     * network calls.
     */
    private Handler pollHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (MarketsStatus.shared().mMarketOpen[0]) {
                requestData();
            } else {
                scheduleNextPoll();
            }
            return true;
        }
    });


    public void scheduleNextPoll() {
        if (polling && needsRefresh) {
            // Clearing pending messages first keeps at most one tick queued; a call 3 s after the
            // last one restarts the 5000 ms countdown instead of adding a second tick.
            pollHandler.removeCallbacksAndMessages(null);
            pollHandler.sendMessageDelayed(Message.obtain(), 5000);
        }
    }

    public void stopPolling() {
        polling = false;
        pollHandler.removeCallbacksAndMessages(null);
    }

    public void startPolling() {
        polling = true;

        scheduleNextPoll();
    }

    /**
     * polling is left unchanged, so a later setStockData with needsRefresh true resumes the timer
     * without a startPolling call.
     */
    public void reset() {
        stockData = null;
        needsRefresh = false;

        HKLevelTwoDataCallCenter.getInstance().cancelRequest(requestId);
        dataReceived = false;
    }

    private void requestData() {
        // With no stock, or when HKPayManager reports HK access invalid, nothing is sent and no
        // poll is rescheduled, so ticks stop until scheduleNextPoll is called from elsewhere.
        if (stockData != null && HKPayManager.getInstance().isHkValid()) {
            HKLevelTwoDataCallCenter.getInstance().cancelRequest(requestId);
            requestId = HKLevelTwoDataCallCenter.getInstance().requestLevelTwoData(getStockCode(), stockData, new HKLevelTwoDataCallCenter.HkLevelTwoDataRequestDelegate() {
                @Override
                public void onSuccess(Object result) {
                    // stockData is read when the callback runs, so a response that arrives after
                    // reset, when stockData is null, is dropped.
                    if (result != null && stockData != null) {
                        QLog.dd("HSLevelTwoDataPushHttp", "拉取level2轮询接口数据成功: 进行相应的merge操作");
                        HKLevelTwoStockData levelTwoStockData = (HKLevelTwoStockData) result;

                        // A dictionary version that BrokersDictionaryCenter rejects triggers a
                        // refresh; the data is still delivered below.
                        if (!BrokersDictionaryCenter.getInstance().isDictionaryMd5Valid(levelTwoStockData.getDictionaryVersion())) {
                            BrokersDictionaryCenter.getInstance().refreshDictionary();
                        }

                        // Only responses whose mBsd equals the current stockData reach listeners,
                        // which filters out replies for a stock the user has switched away from.
                        if (levelTwoStockData.getStockRealtimeData() != null && levelTwoStockData.getStockRealtimeData().mBsd != null &&
                                stockData.equals(levelTwoStockData.getStockRealtimeData().mBsd)) {
                            //去merge下数据
                            dataReceived = true;
                            for (IHKLevel2QtDataListener listener: listeners) {
                                listener.onQtDataReceived(levelTwoStockData);
                            }
                        }

                    }

                    scheduleNextPoll();
                }

                @Override
                public void onFailed(int errCode, int subErrCode) {
                    // A failure keeps the 5-second cadence rather than ending the poll.
                    scheduleNextPoll();
                    QLog.de("HSLevelTwoDataPushHttp", "拉取level2轮询接口失败");
                }
            });
        }
    }

    private String getStockCode() {
        if (stockData != null) {
            return stockData.getStockCodeStr();
        } else {
            return null;
        }
    }

    private boolean isSameStock(BaseStockData stock1, BaseStockData stock2) {
        return isValidStock(stock1) && isValidStock(stock2) && stock1.mStockCode.toString(12).equals(stock2.mStockCode.toString(12));
    }

    private boolean isValidStock(BaseStockData stockData) {
        return stockData != null && stockData instanceof BaseStockData && stockData.mStockCode != null;
    }
}
