/*
 * Chooses the quote source for a stock detail page and passes the resulting HangqingStockData to
 * every IStockDetailDataListener. With valid HS permission it subscribes to level-2 websocket
 * pushes, if detail push is enabled, and also starts the HTTP level-2 poller. Without that
 * permission it stops the poller and subscribes to level-1 pushes instead. Frames and poll results
 * are converted by an IPushAgent chosen by stock type, starting from the data provider's current
 * data, so setDataProvider must be called before data arrives. Level-2 frames are ignored until a
 * poll result has arrived for the current stock, and each accepted frame postpones the next poll.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.stockdetails.pushstockdetail.data.HSLevelTwoStockData;
import com.tencent.portfolio.stockdetails.pushstockdetail.stock.PagePushFactory;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.websocket.WsStockDetailL1Listener;
import com.tencent.portfolio.websocket.WsStockDetailL2Listener;
import com.tencent.portfolio.websocket.push.QuotesPushManager;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

public class HSPushManager implements IHSLevel2QtDataListener, WsStockDetailL1Listener, WsStockDetailL2Listener {

    private BaseStockData stockData;
    /**
     * Key into pushAgents; changes on every startPush.
     */
    private int stockType;
    private IBaseDataProvider dataProvider;
    private HashSet<IStockDetailDataListener> listeners = new HashSet<>();
    private HashMap<Integer, IPushAgent> pushAgents = new HashMap<>();
    private HSLevelTwoHttpImpl level2Http = new HSLevelTwoHttpImpl();

    /**
     * Registers for poll results, which reach onLevel2Data.
     */
    public HSPushManager() {
        level2Http.addListener(this);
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

    public void startPush(BaseStockData stockData, int type, boolean sync) {
        this.stockType = type;
        this.stockData = stockData;
        // Detaches from QuotesPushManager before subscribing again for the new stock and mode.
        QuotesPushManager.getInstance().removeListener(HSPushManager.this);
        if (HKPayManager.getInstance().isHsValid()) {
            if (shouldPushDetail()) {
                QuotesPushManager.getInstance().subscribeLevel2Stock(stockData);
                QuotesPushManager.getInstance().addLevel2Listener(this);
            }
            // keepPolling follows shouldPushDetail; when it is false the poller makes a single
            // request and does not continue.
            level2Http.startPush(stockData, shouldPushDetail(), sync);
        } else {
            // Without HS permission the poller is stopped, which also resets its received flag.
            level2Http.stopPush();
            if (shouldPushDetail()) {
                QuotesPushManager.getInstance().subscribeLevel1Stock(stockData);
                QuotesPushManager.getInstance().addLevel1Listener(this);
            }
        }
    }

    public void stopPush() {
        QuotesPushManager.getInstance().stopAllPush();
        level2Http.stopPush();
    }

    public void resumeLevel2Polling() {
        level2Http.resumePolling();
    }

    public void pauseLevel2Polling() {
        level2Http.pausePolling();
    }

    /**
     * Returns early with valid HS permission, so level-1 frames are dropped once level-2 is in
     * use. Types 103 and 105 are converted, 106 is only logged, and any other type dispatches
     * nothing.
     */
    @Override
    public void onL1Data(int type, JSONObject json) {
        if (HKPayManager.getInstance().isHsValid()) {
            return;
        }
        IPushAgent pushAgent = getPushAgent();
        HangqingStockData stockData = null;
        switch (type) {
            case 103:
            case 105:
                QLog.dd("HSPushManager", "Level1 push数据流: " + json);
                stockData = pushAgent.convertPush(dataProvider.getStockData(), json, HSPushManager.this.stockData);
                break;
            case 106:
                QLog.dd("HSPushManager", "Level1 客户端收到了服务器的心跳帧: " + json);
                break;
            default:
                break;
        }
        if (stockData != null) {
            for (IStockDetailDataListener listener : listeners) {
                listener.onStockData(stockData);
            }
        }
    }

    /**
     * Frames are used only with HS permission and after the poller has delivered a result for the
     * current stock; before that they are discarded and the poll timer is left alone.
     */
    @Override
    public void onL2Data(int type, JSONObject json) {
        if (HKPayManager.getInstance().isHsValid() && level2Http.isDataReceived()) {
            IPushAgent pushAgent = getPushAgent();
            HangqingStockData stockData = null;
            switch (type) {
                case 105:
                    QLog.dd("HSPushManager", "Level2 push数据流: " + json);
                    stockData = pushAgent.convertPush(dataProvider.getStockData(), json, HSPushManager.this.stockData);
                    break;
                case 106:
                    QLog.dd("HSPushManager", "Level2 客户端收到了服务器的心跳帧: " + json);
                    break;
                default:
                    break;
            }
            // Every accepted frame, including 106 and unknown types, moves the next HTTP poll 5000
            // ms further out.
            level2Http.schedulePoll();
            if (stockData != null) {
                for (IStockDetailDataListener listener : listeners) {
                    listener.onStockData(stockData);
                }
            }
        }
    }

    /**
     * Poll results are converted with convertRealtime against the stored request stock, and
     * dropped if HS permission has lapsed.
     */
    @Override
    public void onLevel2Data(HSLevelTwoStockData stockData) {
        if (HKPayManager.getInstance().isHsValid()) {
            HangqingStockData updatedData = getPushAgent().convertRealtime(dataProvider.getStockData(), HSPushManager.this.stockData, stockData.getStockRealtimeData());
            for (IStockDetailDataListener listener : listeners) {
                listener.onStockData(updatedData);
            }
        }
    }

    /**
     * Creates one agent per stock type on first use and then reuses it; a null agent from the
     * factory leads to a fresh factory call each time.
     */
    public IPushAgent getPushAgent() {
        if (pushAgents.get(stockType) == null) {
            pushAgents.put(stockType, PagePushFactory.createPushAgent(stockType));
        }
        return pushAgents.get(stockType);
    }

    /**
     * Requires an auto-refresh interval of exactly 5 and the remote mPushHangqingDetail flag;
     * missing dynamicData counts as disabled.
     */
    private boolean shouldPushDetail() {
        if (AppRunningStatus.shared().autoRefreshInterval() != 5) {
            return false;
        }
        return RemoteControlAgentCenter.getInstance().dynamicData != null &&
                RemoteControlAgentCenter.getInstance().dynamicData.mPushHangqingDetail;
    }
}
