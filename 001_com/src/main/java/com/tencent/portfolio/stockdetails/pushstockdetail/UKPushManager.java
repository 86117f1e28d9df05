/*
 * Feeds stock detail listeners from UKQuotesPushManager's websocket stream and converts each frame
 * with a per-type agent from UkLevelTwoStockPushFactory, starting from the provider's current
 * data. It subscribes in startPush only when shouldShowPayEntry is true and the auto-refresh
 * interval is 5. Incoming frames and level-2 results are dropped whenever shouldShowPayEntry is
 * false. Unlike HSPushManager it runs no HTTP poller, and it forwards websocket errors to its
 * listeners.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.stockdetails.push.uk.UkLevelTwoStockPushFactory;
import com.tencent.portfolio.stockdetails.pushstockdetail.data.HSLevelTwoStockData;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.websocket.WsStockDetailListener;
import com.tencent.portfolio.websocket.data.WsErrorData;
import com.tencent.portfolio.websocket.push.UKQuotesPushManager;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

public class UKPushManager implements IHSLevel2QtDataListener, WsStockDetailListener {

    private BaseStockData stockData;
    private int stockType;
    private IBaseDataProvider dataProvider;
    private HashSet<IStockDetailDataListener> listeners = new HashSet<>();
    private HashMap<Integer, IPushAgent> pushAgents = new HashMap<>();

    public void setDataProvider(IBaseDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public void removeListener(IStockDetailDataListener listener) {
        listeners.remove(listener);
    }

    public void addListener(IStockDetailDataListener listener) {
        listeners.add(listener);
    }

    /**
     * Stock and type are stored even when push is not started, so later conversions use the new
     * type's agent.
     */
    public void startPush(BaseStockData stockData, int type, boolean sync) {
        this.stockType = type;
        this.stockData = stockData;
        if (HKPayManager.getInstance().shouldShowPayEntry() && isPushEnabled()) {
            UKQuotesPushManager.getInstance().pushStockData(stockData);
            UKQuotesPushManager.getInstance().addStockDetailListener(this);
        }
    }

    /**
     * Only pauses the shared UK push manager; this manager's listeners stay registered.
     */
    public void stopPush() {
        UKQuotesPushManager.getInstance().pause();
    }

    public void resumePush() {

    }

    public void pausePush() {

    }

    /**
     * Frames are dispatched only while shouldShowPayEntry is true.
     */
    @Override
    public void onReceiveStockDetail(int type, JSONObject json) {
        if (HKPayManager.getInstance().shouldShowPayEntry()) {
            dispatchPush(type, json);
        }
    }

    /**
     * Only type 105 is converted; 106 is only logged, and other types or a null conversion result
     * reach no listener.
     */
    private void dispatchPush(int type, JSONObject json) {
        IPushAgent pushAgent = getPushAgent();
        HangqingStockData stockData = null;
        switch (type) {
            case 105:
                QLog.dd("UKPushManager", "Level2 push数据流: " + json);
                stockData = pushAgent.convertPush(dataProvider.getStockData(), json, UKPushManager.this.stockData);
                break;
            case 106:
                QLog.dd("UKPushManager", "Level2 客户端收到了服务器的心跳帧: " + json);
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
     * Converts a realtime snapshot with the stored request stock and sends it to every listener,
     * but only while shouldShowPayEntry is true.
     */
    @Override
    public void onLevel2Data(HSLevelTwoStockData stockData) {
        if (HKPayManager.getInstance().shouldShowPayEntry()) {
            HangqingStockData updatedData = getPushAgent().convertRealtime(dataProvider.getStockData(), this.stockData, stockData.getStockRealtimeData());
            for (IStockDetailDataListener listener : listeners) {
                listener.onStockData(updatedData);
            }
        }
    }

    /**
     * Errors are forwarded to every listener whatever the pay-entry state.
     */
    @Override
    public void onError(WsErrorData wsErrorData) {
        for (IStockDetailDataListener listener : listeners) {
            listener.onErrorData(wsErrorData);
        }
    }

    /**
     * Creates one agent per stock type on first use and then reuses it for later frames.
     */
    public IPushAgent getPushAgent() {
        if (pushAgents.get(stockType) == null) {
            pushAgents.put(stockType, UkLevelTwoStockPushFactory.createPushAgent(stockType));
        }
        return pushAgents.get(stockType);
    }

    /**
     * Push is enabled only when the auto-refresh interval is exactly 5.
     */
    private boolean isPushEnabled() {
        return AppRunningStatus.shared().autoRefreshInterval() == 5;
    }
}
