/*
 * Receives level-2 quote pushes from a shared connection and hands them to three sets of listeners
 * on the thread that built the object. Each subscribe method obtains the connection on first use,
 * registers this object as its listener, records the kind of subscription in subscribeType and
 * sends a JSON request built by FrameSubscribeUtil. Incoming frames arrive in onMessage and are
 * decoded according to subscribeType. They are then posted as handler messages whose what code
 * picks the listener set in the handler callback. Until a subscribe call sets subscribeType,
 * pushes are treated as list pushes, because its default value 0 equals SUBSCRIBE_TYPE_GROUPS.
 */
package com.tencent.portfolio.websocket.push;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.utils.LoginReportManagerUtil;
import com.tencent.portfolio.websocket.FrameSubscribeUtil;
import com.tencent.portfolio.websocket.WsCustomStockListener;
import com.tencent.portfolio.websocket.WsGroupsListener;
import com.tencent.portfolio.websocket.WsStockDetailListener;
import com.tencent.portfolio.websocket.data.WebSocketDataParser;
import com.tencent.portfolio.websocket.data.WsCustomStockTagData;
import com.tencent.portfolio.websocket.data.WsErrorData;
import com.tencent.portfolio.websocket.data.WsStockData;
import com.tencent.portfolio.websocket.utils.WebSocketLog;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

class Level2WebPushImpl implements IConnectionListener {
    static final Charset CHARSET = Charset.forName("UTF-8");
    /**
     * The codes from PUSH_FRAME_DECODE to RECEIVE_STOCK_TAG_ERROR are handler message what values,
     * while the SUBSCRIBE_ constants are a separate set of subscribeType values, so equal numbers
     * across the two sets mean different things.
     */
    private static final int PUSH_FRAME_DECODE = 0;
    private static final int RECEIVE_ERROR_DATA = 1;
    private static final int RECEIVE_STOCK = 2;
    private static final int RECEIVE_STOCK_ERROR = 3;
    private static final int RECEIVE_STOCK_TAG = 4;
    private static final int RECEIVE_STOCK_TAG_ERROR = 5;
    private static final int SUBSCRIBE_STOCK = 1;
    private static final int SUBSCRIBE_STOCK_TAG = 2;
    private static final int SUBSCRIBE_TYPE_GROUPS = 0;
    private IConnection connection;
    /**
     * Heartbeat interval given to the connection for single-stock subscriptions; list
     * subscriptions pass 0 instead.
     */
    private final int timeoutMs = 3500;
    private Set<WsGroupsListener> groupsListeners;
    private Set<WsStockDetailListener> stockDetailListeners;
    private Set<WsCustomStockListener> customStockListeners;
    /**
     * Holds the code from the last single-stock subscription, or "" when it was made with null
     * stock data, and is set to null by unsubscribeStock; here it only decides which heartbeat
     * interval is set.
     */
    private String stockCode;
    /**
     * Decides how handleRawPush and handleErrorPush decode and route pushes; it keeps its last
     * value when a subscribe call carries no stock or an empty list, so clearSubscription after
     * subscribeStock leaves it at SUBSCRIBE_STOCK.
     */
    private int subscribeType;

    private Handler handler;


    Level2WebPushImpl() {
        groupsListeners = new HashSet<>();
        stockDetailListeners = new HashSet<>();
        customStockListeners = new HashSet<>();
        // Built without an explicit Looper, so the Handler binds to the Looper of the constructing
        // thread and every listener callback below runs there, whichever thread calls onMessage.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // msg.arg1 carries the original frame type through to the listeners unchanged.
                    case PUSH_FRAME_DECODE: {
                        List<WsStockData> stockDatas = (List<WsStockData>) msg.obj;
                        for (WsGroupsListener listener : groupsListeners) {
                            listener.onRecvDatas(msg.arg1, stockDatas);
                        }
                        break;
                    }
                    case RECEIVE_ERROR_DATA: {
                        for (WsGroupsListener listener : groupsListeners) {
                            listener.onError((WsErrorData) msg.obj);
                        }
                        break;
                    }
                    case RECEIVE_STOCK: {
                        for (WsStockDetailListener listener : stockDetailListeners) {
                            listener.onReceiveStockDetail(msg.arg1, (JSONObject) msg.obj);
                        }
                        break;
                    }
                    case RECEIVE_STOCK_ERROR: {
                        for (WsStockDetailListener listener : stockDetailListeners) {
                            listener.onError((WsErrorData) msg.obj);
                        }
                        break;
                    }
                    // Tag pushes go to both the detail listeners and the custom-stock listeners
                    // with the same JSONObject instance.
                    case RECEIVE_STOCK_TAG: {
                        if (stockDetailListeners != null) {
                            for (WsStockDetailListener listener : stockDetailListeners) {
                                listener.onReceiveStockDetail(msg.arg1, (JSONObject) msg.obj);
                            }
                        }
                        if (customStockListeners != null) {
                            for (WsCustomStockListener listener : customStockListeners) {
                                listener.onCustomStockData(msg.arg1, (JSONObject) msg.obj);
                            }
                        }
                        break;
                    }
                    case RECEIVE_STOCK_TAG_ERROR: {
                        if (stockDetailListeners != null) {
                            for (WsStockDetailListener listener : stockDetailListeners) {
                                listener.onError((WsErrorData) msg.obj);
                            }
                        }
                        if (customStockListeners != null) {
                            for (WsCustomStockListener listener : customStockListeners) {
                                listener.onCustomStockError((WsErrorData) msg.obj);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * A listener that is already present is not added again; the HashSet would give the same
     * result, as in the other add methods.
     */
    void addGroupsListener(WsGroupsListener l) {
        if (groupsListeners != null && !groupsListeners.contains(l)) {
            groupsListeners.add(l);
        }
    }

    void addStockDetailListener(WsStockDetailListener l) {
        if (stockDetailListeners != null && !stockDetailListeners.contains(l)) {
            stockDetailListeners.add(l);
        }
    }

    void addCustomStockListener(WsCustomStockListener l) {
        if (customStockListeners != null) {
            customStockListeners.add(l);
        }
    }

    /**
     * Sends an empty-list subscription rather than an unsubscribe, and only when a connection
     * already exists, so it never opens one.
     */
    void clearSubscription() {
        if (connection != null) {
            subscribeStockList(new ArrayList<String>());
        }
    }

    /**
     * A null list still creates the connection and sets the heartbeat to 0 but sends nothing. An
     * empty list sends an empty subscription without changing subscribeType. For example,
     * ["a","b"] sets SUBSCRIBE_TYPE_GROUPS and sends both codes with the login report parameters.
     */
    void subscribeStockList(List<String> codeList) {
        if (connection == null) {
            connection = createConnection();
            connection.addListener(this);
        }
        // Runs before the null check, so even a null list switches the heartbeat to 0.
        connection.setHeartbeatInterval(0);
        if (codeList != null && codeList.size() > 0) {
            subscribeType = SUBSCRIBE_TYPE_GROUPS;
        }
        if (codeList == null) return;
        try {
            JSONObject jsonObject = FrameSubscribeUtil.buildSubscribeRequestWithToken(codeList, getReportParams());
            String subscribeString = jsonObject.toString();
            WebSocketLog.log("行情Push:level2 订阅列表" + subscribeString);
            connection.sendSubscribe(subscribeString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as subscribeStock, but the request also carries the tags, and a
     * non-empty code selects SUBSCRIBE_STOCK_TAG, whose pushes also reach the custom-stock
     * listeners. Null stock data gives "" and a heartbeat of 0, and the request is still sent.
     */
    void subscribeStockWithTags(BaseStockData stockData, List<WsCustomStockTagData> tags) {
        if (connection == null) {
            connection = createConnection();
            connection.addListener(this);
        }
        stockCode = stockData == null ? "" : stockData.mStockCode.toString(12);
        if (!TextUtils.isEmpty(stockCode)) {
            subscribeType = SUBSCRIBE_STOCK_TAG;
            connection.setHeartbeatInterval(timeoutMs);
        } else {
            connection.setHeartbeatInterval(0);
        }
        try {
            JSONObject jsonObject = FrameSubscribeUtil.buildStockSubscribeRequestWithTags(stockData, tags, getReportParams());
            String subscribeString = jsonObject.toString();
            WebSocketLog.log("行情Push:level2 订阅股票列表" + subscribeString);
            connection.sendSubscribe(subscribeString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the first subscribe call; a subclass can override it to supply another
     * IConnection.
     */
    protected IConnection createConnection() {
        return Level2ConnectionManager.getInstance(1);
    }


    /**
     * Unlike clearSubscription, this sends an unsubscribe frame and then drops every message still
     * queued on the handler, so pushes already decoded are never delivered. subscribeType is left
     * unchanged.
     */
    void unsubscribeStock() {
        if (connection != null) {
            try {
                stockCode = null;
                JSONObject jsonObject = FrameSubscribeUtil.buildSubscribeRequestWithToken(new ArrayList<String>(), getReportParams());
                String unsubscribeString = jsonObject.toString();
                WebSocketLog.log("行情Push:level2 取消订阅个股" + unsubscribeString);
                connection.sendUnsubscribe(unsubscribeString);
                handler.removeCallbacksAndMessages(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A non-empty code selects SUBSCRIBE_STOCK with the timeoutMs heartbeat. Null stock data
     * leaves subscribeType as it was, sets the heartbeat to 0 and still sends a request built from
     * null.
     */
    void subscribeStock(BaseStockData stockData) {
        if (connection == null) {
            connection = createConnection();
            connection.addListener(this);
        }
        stockCode = stockData == null ? "" : stockData.mStockCode.toString(12);
        if (!TextUtils.isEmpty(stockCode)) {
            subscribeType = SUBSCRIBE_STOCK;
            connection.setHeartbeatInterval(timeoutMs);
        } else {
            connection.setHeartbeatInterval(0);
        }
        try {
            JSONObject jsonObject = FrameSubscribeUtil.buildStockSubscribeRequest(stockData, getReportParams());
            String subscribeString = jsonObject.toString();
            WebSocketLog.log("行情Push:level2 订阅个股" + subscribeString);
            connection.sendSubscribe(subscribeString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Frame types 103, 105 and 106 carry quote data and 199 carries an error; null messages and
     * all other types are dropped. Decoding happens in the caller's thread, and delivery is posted
     * to the handler.
     */
    @Override
    public void onMessage(Message msg) {
        if (msg == null) return;
        switch (msg.arg1) {
            case 199:
                handleErrorPush(msg);
                break;
            case 103:
            case 105:
            case 106:
                handleRawPush(msg);
                break;
            default:
                break;
        }
    }

    /**
     * 行情/自定义股票 错误
     */
    private void handleErrorPush(Message msg) {
        // The error payload is parsed once and routed by subscribeType; in SUBSCRIBE_STOCK_TAG
        // mode it reaches both the detail listeners and the custom-stock listeners.
        WsErrorData errorData = WebSocketDataParser.parseErrorData((byte[]) msg.obj);
        if (subscribeType == SUBSCRIBE_TYPE_GROUPS && groupsListeners != null) {
            Message handlerMsg = Message.obtain();
            handlerMsg.what = RECEIVE_ERROR_DATA;
            handlerMsg.arg1 = msg.arg1;
            handlerMsg.obj = errorData;
            handler.sendMessage(handlerMsg);
        } else if (subscribeType == SUBSCRIBE_STOCK && stockDetailListeners != null) {
            Message handlerMsg = Message.obtain();
            handlerMsg.what = RECEIVE_STOCK_ERROR;
            handlerMsg.arg1 = msg.arg1;
            handlerMsg.obj = errorData;
            handler.sendMessage(handlerMsg);
        } else if (subscribeType == SUBSCRIBE_STOCK_TAG) {
            Message handlerMsg = Message.obtain();
            handlerMsg.what = RECEIVE_STOCK_TAG_ERROR;
            handlerMsg.arg1 = msg.arg1;
            handlerMsg.obj = errorData;
            handler.sendMessage(handlerMsg);
        }
    }

    /**
     * 行情推送数据, 按订阅类型分发
     */
    private void handleRawPush(Message msg) {
        // A missing, non-byte[] or empty payload leaves content empty, which drops list pushes and
        // 105 pushes but not 106 pushes.
        String content = "";

        if (msg.obj instanceof byte[] && ((byte[]) msg.obj).length > 0) {
            content = new String((byte[]) msg.obj, CHARSET);
        }
        WebSocketLog.log("行情Push:level2 收到push" + content);
        // In list mode, any of the three frame types with content is parsed as a stock list,
        // whatever arg1 is.
        if (subscribeType == SUBSCRIBE_TYPE_GROUPS && groupsListeners != null && !TextUtils.isEmpty(content)) {
            List<WsStockData> stockDatas = WebSocketDataParser.parseContentStockList(content);
            Message handlerMsg = Message.obtain();
            handlerMsg.what = PUSH_FRAME_DECODE;
            handlerMsg.arg1 = msg.arg1;
            handlerMsg.obj = stockDatas;
            handler.sendMessage(handlerMsg);
        } else if (subscribeType == SUBSCRIBE_STOCK && stockDetailListeners != null) {
            // A 106 frame is posted without an object, so it reaches listeners as a null
            // JSONObject whatever its payload. A 105 frame is forwarded only when its JSON holds a
            // "content" object, and 103 frames are dropped in the single-stock modes.
            if (msg.arg1 == 106) {
                Message handlerMsg = Message.obtain();
                handlerMsg.what = RECEIVE_STOCK;
                handlerMsg.arg1 = msg.arg1;
                handler.sendMessage(handlerMsg);
            } else if (msg.arg1 == 105 && !TextUtils.isEmpty(content)) {
                JSONObject object = parseContent(content);
                if (object != null) {
                    Message handlerMsg = Message.obtain();
                    handlerMsg.what = RECEIVE_STOCK;
                    handlerMsg.arg1 = msg.arg1;
                    handlerMsg.obj = object;
                    handler.sendMessage(handlerMsg);
                }
            }
        } else if (subscribeType == SUBSCRIBE_STOCK_TAG) {
            if (msg.arg1 == 106) {
                Message handlerMsg = Message.obtain();
                handlerMsg.what = RECEIVE_STOCK_TAG;
                handlerMsg.arg1 = msg.arg1;
                handler.sendMessage(handlerMsg);
            } else if (msg.arg1 == 105 && !TextUtils.isEmpty(content)) {
                JSONObject object = parseContent(content);
                if (object != null) {
                    Message handlerMsg = Message.obtain();
                    handlerMsg.what = RECEIVE_STOCK_TAG;
                    handlerMsg.arg1 = msg.arg1;
                    handlerMsg.obj = object;
                    handler.sendMessage(handlerMsg);
                }
            }
        }
    }

    /**
     * Returns "" when no LoginComponent module is registered; otherwise returns the login
     * parameters appended to an empty string.
     */
    private String getReportParams(){
        LoginComponent login = ModuleManager.getModule(LoginComponent.class);
        if (login == null) return "";
        return LoginReportManagerUtil.appendLoginParams("");
    }


    /**
     * Returns the object under "content", or null when the text is not valid JSON, lacks that key
     * or holds a non-object there; parse exceptions are swallowed.
     */
    private JSONObject parseContent(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("content")) {
                return object.optJSONObject("content");
            }
        } catch (Exception e) {

        }
        return null;
    }
}
