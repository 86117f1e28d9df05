/*
 * Serves as the single entry point for quote pushes: it owns one level-1 and one level-2 push
 * implementation and fans their events out to its own listener sets. It registers itself as the
 * groups listener of both, so list data from either level reaches the same groupsListeners. Detail
 * and custom-stock data pass through adapters into level-specific sets, and a listener sits in at
 * most one level's set. The current stock, its tags and the level-1 stock list are kept here and
 * resent with every related subscription. The level-2 implementation is created only when a
 * level-2 subscription first needs it.
 */
package com.tencent.portfolio.websocket.push;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.websocket.WsCustomStockListener;
import com.tencent.portfolio.websocket.HkGroupPushListener;
import com.tencent.portfolio.websocket.WsGroupsListener;
import com.tencent.portfolio.websocket.WsStockDetailL1Listener;
import com.tencent.portfolio.websocket.WsStockDetailL2Listener;
import com.tencent.portfolio.websocket.WsStockDetailListener;
import com.tencent.portfolio.websocket.data.WsCustomStockTagData;
import com.tencent.portfolio.websocket.data.WsErrorData;
import com.tencent.portfolio.websocket.data.WsStockData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class QuotesPushManager implements WsGroupsListener {
    private Level1WebPushImpl level1Push;
    private Level2WebPushImpl level2Push;
    /**
     * Shared by level-1 and level-2 single-stock subscriptions: subscribeLevel1Stock(A) followed
     * by subscribeLevel2Tags(tags) subscribes A with those tags at level 2.
     */
    private BaseStockData stockData;
    /**
     * Set to the wall-clock time of the latest level-2 detail or tag push, including 106 pushes
     * with a null object; it stays -1 until one arrives.
     */
    public long lastLevel2Time = -1;

    private Set<WsGroupsListener> groupsListeners = new HashSet<>();
    private Set<WsStockDetailL1Listener> level1DetailListeners = new HashSet<>();
    private Set<WsStockDetailL2Listener> level2DetailListeners = new HashSet<>();

    private Set<WsCustomStockListener> level2CustomListeners = new HashSet<>();
    private Set<WsCustomStockListener> level1CustomListeners = new HashSet<>();

    /**
     * Replaced by subscribeLevel2Tags with the caller's own list, so whatever the caller passes,
     * null included, is what later level-2 stock subscriptions send.
     */
    private List<WsCustomStockTagData> stockTags = new ArrayList<>();
    private List<BaseStockData> stockList = new ArrayList<>();

    /**
     * The holder class defers construction, and with it the creation of the level-1 push
     * implementation, until the first getInstance call; class initialisation makes that creation
     * happen once.
     */
    private static class SingletonHolder {
        private static QuotesPushManager INSTANCE = new QuotesPushManager();
    }

    public static QuotesPushManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Level-1 detail errors are dropped and custom-stock errors are only logged, so no such error
     * reaches this manager's detail or custom listeners.
     */
    private QuotesPushManager() {
        level1Push = new Level1WebPushImpl();
        level1Push.addGroupsListener(this);
        level1Push.addStockDetailListener(new WsStockDetailListener() {
            @Override
            public void onReceiveStockDetail(int dataType, JSONObject jsonObject) {
                for (WsStockDetailL1Listener listener : level1DetailListeners) {
                    listener.onL1Data(dataType, jsonObject);
                }
            }

            @Override
            public void onError(WsErrorData errorData) {

            }
        });

        level1Push.addCustomStockListener(new WsCustomStockListener() {
            @Override
            public void onCustomStockData(int dataType, JSONObject jsonObject) {
                for (WsCustomStockListener listener : level1CustomListeners) {
                    listener.onCustomStockData(dataType, jsonObject);
                }
            }

            @Override
            public void onCustomStockError(WsErrorData errorData) {
                if (errorData != null) {
                    QLog.e("QuotePushManager", "Level1 CustomStockListenr onError, code" + errorData.errorCode + ", msg:" +
                            errorData.errorMessage);
                }
            }
        });
    }

    /**
     * Called by both push implementations, so these listeners receive list data and errors from
     * both levels through this one path.
     */
    @Override
    public void onRecvDatas(int dataType, List<WsStockData> recData) {
        for (WsGroupsListener listener : groupsListeners) {
            listener.onRecvDatas(dataType, recData);
        }
    }

    @Override
    public void onError(WsErrorData errorData) {
        for (WsGroupsListener listener : groupsListeners) {
            listener.onError(errorData);
        }
    }

    public void addGroupsListener(WsGroupsListener l) {
        groupsListeners.add(l);
    }

    public void removeGroupsListener(WsGroupsListener l) {
        groupsListeners.remove(l);
    }

    /**
     * Listeners of Hong Kong group quotes, as the older watchlist page adds them. The push chain
     * here has no channel of its own for them (Hong Kong group quotes come to the groups
     * listeners), so they are only held.
     */
    private Set<HkGroupPushListener> hkGroupPushListeners = new HashSet<>();

    public void addHkGroupPushListener(HkGroupPushListener l) {
        hkGroupPushListeners.add(l);
    }

    public void removeHkGroupPushListener(HkGroupPushListener l) {
        hkGroupPushListeners.remove(l);
    }

    /**
     * Adding a listener to one level removes it from the other, so after a switch it gets only the
     * new level's feed.
     */
    public void addLevel1Listener(WsStockDetailL1Listener l) {
        level1DetailListeners.add(l);
        level2DetailListeners.remove(l);
    }

    public void addLevel2Listener(WsStockDetailL2Listener l) {
        level2DetailListeners.add(l);
        level1DetailListeners.remove(l);
    }

    /**
     * Takes Object so that one call removes a detail listener of either kind from both sets.
     */
    public void removeListener(Object l) {
        level1DetailListeners.remove(l);
        level2DetailListeners.remove(l);
    }

    public void addLevel1CustomListener(WsCustomStockListener l) {
        level1CustomListeners.add(l);
        level2CustomListeners.remove(l);
    }

    public void addLevel2CustomListener(WsCustomStockListener l) {
        level2CustomListeners.add(l);
        level1CustomListeners.remove(l);
    }

    public void removeCustomListener(WsCustomStockListener l) {
        level2CustomListeners.remove(l);
        level1CustomListeners.remove(l);
    }

    /**
     * A null or empty list stops the level-2 list subscription instead; that does nothing if level
     * 2 was never created, so no connection is opened for it.
     */
    public void subscribeLevel2Codes(List<String> groups) {
        if (groups == null || groups.size() == 0) {
            stopLevel2Subscription();
            return;
        }
        ensureLevel2Push();
        level2Push.subscribeStockList(groups);
    }

    /**
     * Sends the stock together with the tags last given to subscribeLevel2Tags.
     */
    public void subscribeLevel2Stock(BaseStockData stockData) {
        if (level2Push == null) {
            ensureLevel2Push();
        }
        this.stockData = stockData;
        level2Push.subscribeStockWithTags(this.stockData, stockTags);
    }

    //更新订阅
    public void subscribeLevel2Tags(List<WsCustomStockTagData> tags) {
        // Resends the remembered stock with the new tags; if no stock was set yet, null stock data
        // is sent.
        if (level2Push == null) {
            ensureLevel2Push();
        }
        this.stockTags = tags;
        level2Push.subscribeStockWithTags(stockData, this.stockTags);
    }

    public void subscribeLevel1Codes(List<String> groups) {
        if (level1Push == null) {
            level1Push = new Level1WebPushImpl();
        }
        level1Push.subscribeGroups(groups);
    }

    /**
     * Sends the new stock together with the list last given to subscribeLevel1StockList.
     */
    public void subscribeLevel1Stock(BaseStockData stock) {
        if (level1Push == null) {
            level1Push = new Level1WebPushImpl();
        }
        this.stockData = stock;
        level1Push.subscribeStockDetail(stockData, stockList);
    }

    /**
     * Stores the caller's list and sends it with the current stock.
     */
    public void subscribeLevel1StockList(List<BaseStockData> stocks) {
        if (level1Push == null) {
            level1Push = new Level1WebPushImpl();
        }
        this.stockList = stocks;
        level1Push.subscribeStockDetail(stockData, stocks);
    }

    /**
     * stop all push instance
     */
    public void stopAll() {
        // Level 2 gets a real unsubscribe and loses its queued pushes, whereas
        // stopLevel2Subscription only sends an empty list subscription.
        if (level2Push != null) {
            level2Push.unsubscribeStock();
        }
        if (level1Push != null) {
            level1Push.unsubscribeAll();
        }
    }

    /**
     * level2从列表订阅，直接取消列表的订阅
     */
    public void stopLevel2Subscription() {
        // Leaves queued level-2 messages and subscribeType as they are and opens no connection
        // when none exists.
        if (level2Push != null) {
            level2Push.clearSubscription();
        }
    }

    /**
     * stop all push instance
     */
    public void stopAllPush() {
        if (level2Push != null) {
            level2Push.unsubscribeStock();
        }
        if (level1Push != null) {
            level1Push.unsubscribeAll();
        }
    }

    /**
     * Only level 2 is unsubscribed; level 1 keeps running.
     */
    public void stopLevel2Push() {
        if (level2Push != null) {
            level2Push.unsubscribeStock();
        }
    }

    /**
     * Creates level 2 once and wires the same adapters the constructor sets up for level 1, except
     * that detail and tag pushes also stamp lastLevel2Time.
     */
    private void ensureLevel2Push() {
        if (level2Push == null) {
            level2Push = new Level2WebPushImpl();
            level2Push.addGroupsListener(this);
            level2Push.addStockDetailListener(new WsStockDetailListener() {
                @Override
                public void onReceiveStockDetail(int dataType, JSONObject jsonObject) {
                    lastLevel2Time = System.currentTimeMillis();
                    for (WsStockDetailL2Listener listener : level2DetailListeners) {
                        listener.onL2Data(dataType, jsonObject);
                    }
                }

                @Override
                public void onError(WsErrorData errorData) {

                }
            });
            level2Push.addCustomStockListener(new WsCustomStockListener() {
                @Override
                public void onCustomStockData(int dataType, JSONObject jsonObject) {
                    for (WsCustomStockListener listener : level2CustomListeners) {
                        listener.onCustomStockData(dataType, jsonObject);
                    }
                }

                @Override
                public void onCustomStockError(WsErrorData errorData) {
                    if (errorData != null) {
                        QLog.e("QuotePushManager", "Level2 CustomStockListenr onError, code" + errorData.errorCode + ", msg:" +
                                errorData.errorMessage);
                    }
                }
            });
        }
    }
}
