/*
 * Keeps one process-wide push manager for UK quotes, built lazily through a holder class, that
 * owns a UkLevel2WebPushImpl and relays what it delivers. The manager registers itself as that
 * object's group listener and also adds an inner detail listener. Group data then fans out to
 * groupsListeners, and stock detail fans out to stockDetailListeners. pushStockData subscribes a
 * stock, while a null stock, pause and stop all unsubscribe.
 */
package com.tencent.portfolio.websocket.push;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.websocket.WsGroupsListener;
import com.tencent.portfolio.websocket.WsStockDetailListener;
import com.tencent.portfolio.websocket.data.WsErrorData;
import com.tencent.portfolio.websocket.data.WsStockData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 负责英股行情推送的socket连接管理类
 */
public class UKQuotesPushManager implements WsGroupsListener {
    /**
     * Wall-clock millis of the last stock detail relayed; it stays -1 until the first one arrives.
     */
    public long lastReceiveTime = -1;

    /**
     * Sets ignore a listener that is added twice, so each listener gets one callback per event.
     */
    private Set<WsGroupsListener> groupsListeners = new HashSet<>();
    private Set<WsStockDetailListener> stockDetailListeners = new HashSet<>();

    private Level2WebPushImpl level2WebPush = new UkLevel2WebPushImpl();

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created then,
     * once, under the JVM's class-initialization locking.
     */
    private static class SingletonHolder {
        private static UKQuotesPushManager instance = new UKQuotesPushManager();
    }

    private UKQuotesPushManager() {
        level2WebPush.addGroupsListener(this);
        level2WebPush.addStockDetailListener(new WsStockDetailListener() {
            @Override
            public void onError(WsErrorData error) {

            }

            @Override
            public void onReceiveStockDetail(int groupID, JSONObject stockDetail) {
                lastReceiveTime = System.currentTimeMillis();
                for (WsStockDetailListener stockDetailListener : stockDetailListeners) {
                    stockDetailListener.onReceiveStockDetail(groupID, stockDetail);
                }
            }
        });
    }

    public static UKQuotesPushManager getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void onError(WsErrorData error) {
        //do nothing
    }

    @Override
    public void onRecvDatas(int mServiceId, List<WsStockData> wsStockDatas) {
        for (WsGroupsListener listener : groupsListeners) {
            listener.onRecvDatas(mServiceId, wsStockDatas);
        }
    }

    public void addStockDetailListener(WsStockDetailListener listener) {
        stockDetailListeners.add(listener);
    }


    /**
     * 订阅股票
     *
     * @param stockData
     */
    public void pushStockData(BaseStockData stockData) {
        //如果stockData为空，那么就是在全部关闭推送
        if (stockData == null) {
            stop();
        } else {
            if (level2WebPush == null) {
                level2WebPush = new UkLevel2WebPushImpl();
            }
            level2WebPush.subscribeStock(stockData);
        }
    }


    /**
     * Has the same effect as stop: both drop the current subscription but keep the push object, so
     * a later pushStockData reuses it.
     */
    public void pause() {
        if (level2WebPush != null) {
            level2WebPush.unsubscribeStock();
        }
    }

    public void stop() {
        if (level2WebPush != null) {
            level2WebPush.unsubscribeStock();
        }
    }
}
