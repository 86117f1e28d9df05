/*
 * Combines websocket level-two pushes and HTTP polling for the stock-detail page, and forwards
 * merged HangqingStockData to IStockDetailDataListener instances. subscribe records the stock and
 * chart type. With valid HK access it registers for websocket pushes when auto refresh is 5, and
 * it always hands the stock to HKLevelTwoHttpImpl. Push frames are applied only after that HTTP
 * path has delivered data. Both paths merge through a HkStockLevelTwoPushAgent cached per chart
 * type, against the base data read from dataProvider.
 */
package com.tencent.portfolio.stockdetails.push.hk;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.stockdetails.push.hk.data.HKLevelTwoStockData;
import com.tencent.portfolio.stockdetails.pushstockdetail.IBaseDataProvider;
import com.tencent.portfolio.stockdetails.pushstockdetail.IStockDetailDataListener;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.websocket.WsStockDetailL2Listener;
import com.tencent.portfolio.websocket.push.QuotesPushManager;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

public class HKPushManager  implements IHKLevel2QtDataListener, WsStockDetailL2Listener {

    private IBaseDataProvider dataProvider;
    private HashSet<IStockDetailDataListener> listeners = new HashSet<>();
    /**
     * One agent per chart type, created by getPushAgent on first use and kept for the life of this
     * object.
     */
    private HashMap<Integer, HkStockLevelTwoPushAgent> pushAgents = new HashMap<Integer, HkStockLevelTwoPushAgent>();
    private int chartType;
    private BaseStockData stockData;
    private HKLevelTwoHttpImpl levelTwoHttp;

    public HKPushManager() {
        levelTwoHttp = new HKLevelTwoHttpImpl();
        levelTwoHttp.addListener(this);
    }

    public void setDataProvider(IBaseDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public void removeListener(IStockDetailDataListener listener) {
        listeners.remove(listener);
    }

    public void addListener(IStockDetailDataListener listener) {
        listeners.add(listener);
    }

    public void subscribe(BaseStockData stockData, int chartType, boolean forceRequest) {
        this.chartType = chartType;
        this.stockData = stockData;

        QuotesPushManager.getInstance().removeListener(this);
        if (HKPayManager.getInstance().isHkValid()) {
            // The same check becomes the HTTP needsRefresh flag, so the 5-second HTTP poll runs
            // only alongside a websocket subscription.
            if (isRealtimePushEnabled()) {
                QuotesPushManager.getInstance().subscribeLevel2Stock(stockData);
                QuotesPushManager.getInstance().addLevel2Listener(this);
            }

            levelTwoHttp.setStockData(stockData, isRealtimePushEnabled(), forceRequest);
        } else {
            // Without valid HK access the HTTP side is reset and no websocket subscription is
            // made.
            levelTwoHttp.reset();
        }
    }

    public void unsubscribe() {
        // Also clears the HTTP stock and cancels its request; the polling flag is left for
        // pauseLevelTwo.
        QuotesPushManager.getInstance().stopLevel2Push();
        levelTwoHttp.reset();
    }

    public void resumeLevelTwo() {
        levelTwoHttp.startPolling();
    }

    public void pauseLevelTwo() {
        levelTwoHttp.stopPolling();
    }


    /**
     * <pre>收到了websocket回调</pre>
     *
     * @param cmdCode 命令字
     * @param jsonObj 服务器返回的Json对象
     */
    @Override
    public void onL2Data(int cmdCode, JSONObject jsonObj) {
        HangqingStockData realData = null;

        // Frames are ignored until HTTP has delivered data for the current stock.
        if (HKPayManager.getInstance().isHkValid() && levelTwoHttp.isDataReceived()) {
            HkStockLevelTwoPushAgent pushAgent = getPushAgent();

            switch (cmdCode) {
                case 106:
                    // 心跳的回包
                    QLog.dd("HSPushManager", "客户端收到了服务器的心跳帧: " + jsonObj);
                    break;
                case 105:
                    // 推送包
                    QLog.dd("HSPushManager", "push数据流: " + jsonObj);
                    // The agent combines the frame with dataProvider's current data and the
                    // subscribed stock; a null result sends nothing to listeners.
                    realData = pushAgent.applyPushJson(dataProvider.getStockData(), jsonObj, stockData);
                    break;
                default:
                    break;
            }

            // Any accepted frame, heartbeats included, pushes the next HTTP poll 5 seconds out, so
            // polling resumes only once frames stop.
            levelTwoHttp.scheduleNextPoll();

            if (realData != null) {
                for (IStockDetailDataListener listener : listeners) {
                    listener.onStockData(realData);
                }
            }
        }
    }

    /**
     * <pre>收到拉取到的QtData</pre>
     *
     */
    @Override
    public void onQtDataReceived(HKLevelTwoStockData result) {
        HkStockLevelTwoPushAgent pushAgent = getPushAgent();
        // Reached only for results that HKLevelTwoHttpImpl accepted for its current stock; the
        // agent folds the polled realtime data into dataProvider's current data.
        HangqingStockData realData = pushAgent.applyRealtimeData(dataProvider.getStockData(), stockData, result.getStockRealtimeData());
        for (IStockDetailDataListener listener : listeners) {
            listener.onStockData(realData);
        }
    }


    public HkStockLevelTwoPushAgent getPushAgent() {
        // For example, chartType 6 creates a minute agent on the first call and returns the same
        // instance afterwards.
        if (pushAgents.get(chartType) == null) {
            pushAgents.put(chartType, HkLevelTwoStockPushFactory.createAgent(chartType));
        }

        return pushAgents.get(chartType);
    }

    private boolean isRealtimePushEnabled() {
        // Realtime push counts as enabled only when the configured auto-refresh interval equals 5.
        return AppRunningStatus.shared().autoRefreshInterval() == 5;
    }

}
