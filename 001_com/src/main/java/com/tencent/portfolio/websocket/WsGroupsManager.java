/*
 * Keeps one push WebSocket subscription, either a group list (mode 100) or a single stock (mode
 * 101), and hands decoded frames to registered listeners. Subscribe calls store the payload and
 * empty flag, clear the background queue and post message 0 to the background handler. Connection
 * callbacks post frames to uiHandler, which calls dispatchMessage. The singleton also acts as the
 * monitor for the background thread's timed waits, and the network receiver, onOpen and login
 * changes notify on it. subscribeMode, the empty flags and the payloads are read by both handlers.
 */
package com.tencent.portfolio.websocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.websocket.data.WebSocketDataParser;
import com.tencent.portfolio.websocket.data.WsErrorData;
import com.tencent.portfolio.websocket.data.WsStockData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

public class WsGroupsManager implements PortfolioLoginStateListener {
    //单例
    static WsGroupsManager instance;
    /**
     * HashSet ignores duplicate adds and gives no fixed order for callbacks.
     */
    private Set<WsGroupsListener> groupsListeners = new HashSet<>();
    private Set<WsStockDetailListener> stockDetailListeners = new HashSet<>();



    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * first calls getInstance.
     */
    WsGroupsManager$UIMainHandler uiHandler = new WsGroupsManager$UIMainHandler(this);

    private BroadcastReceiver networkReceiver = new WsGroupsManager$1(this);

    private HandlerThread handlerThread = new HandlerThread("WebSocket_groups thread", Thread.NORM_PRIORITY);
    WsGroupsManager$BackgroundThreadHandler backgroundHandler;


    private PortfolioLogin loginService = null;

    private WsGroupsManager() {
        handlerThread.start();
        // getLooper blocks until the started thread has its looper, so the handler is bound before
        // any message is posted.
        backgroundHandler = new WsGroupsManager$BackgroundThreadHandler(this, handlerThread.getLooper());

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        PConfiguration.sApplicationContext.registerReceiver(networkReceiver, filter);

        loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginService != null) {
            loginService.addLoginStateListener(this);
        }
    }

    /**
     * Creates the singleton on first call, which starts the thread and registers the receiver and
     * login listener. The same object is then waited on and notified by the background thread and
     * the code that wakes it.
     */
    public static WsGroupsManager getInstance() {
        if (instance == null) {
            instance = new WsGroupsManager();
        }
        return instance;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (networkReceiver != null) {
            PConfiguration.sApplicationContext.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if (loginService != null) {
            loginService.removeLoginStateListener(this);
        }
    }

    /**
     * add the groups pushing listener
     * Remember to remove it when it's not needed.
     */
    public void addGroupsListener(WsGroupsListener listener) {
        if (groupsListeners != null) {
            if (!groupsListeners.contains(listener)) {
                groupsListeners.add(listener);
            }
        }
    }

    public void removeGroupsListener(WsGroupsListener listener) {
        if (groupsListeners != null) {
            if (groupsListeners.contains(listener)) {
                groupsListeners.remove(listener);
            }
        }
    }

    /**
     * same as groups functions
     */
    public void addStockDetailListener(WsStockDetailListener listener) {
        if (stockDetailListeners != null) {
            if (!stockDetailListeners.contains(listener)) {
                stockDetailListeners.add(listener);
            }
        }
    }

    public void removeStockDetailListener(WsStockDetailListener listener) {
        if (stockDetailListeners != null) {
            if (stockDetailListeners.contains(listener)) {
                stockDetailListeners.remove(listener);
            }
        }
    }

    /**
     * Always selects mode 100, so stock listeners stop receiving data until subscribeStock is
     * called again.
     */
    public void subscribeGroups(List<String> list) {
        sendGroupsSubscribe(list, 100);
    }

    public void subscribeStock(String code) {
        sendStockSubscribe(code, 101);
    }


    /**
     * Sets the mode even when nothing is sent. A payload equal to the stored one is not posted
     * again, though queued messages are still cleared.
     */
    private void sendGroupsSubscribe(List<String> list, int mode) {
        this.subscribeMode = mode;
        if (backgroundHandler != null) {
            backgroundHandler.removeCallbacksAndMessages(null);
            // if is currently connecting, the subscribe operation will be executed when the connection is connected
            if (list != null && list.size() > 0) {
                listEmpty = false;
            } else {
                listEmpty = true;
            }

            // A null list only marks the list empty. An empty non-null list still builds a frame
            // and posts it when it differs from the stored payload.
            if (list != null) {
                try {
                    String listStr = FrameSubscribeUtil.buildGroupsFrame(list).toString();
                    if (listPayload == null || !listStr.equals(listPayload)) {
                        listPayload = listStr;
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = listPayload;

                        backgroundHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void sendStockSubscribe(String code, int mode) {
        this.subscribeMode = mode;

        if (backgroundHandler != null) {
            backgroundHandler.removeCallbacksAndMessages(null);
            // if is currently connecting, the subscribe operation will be executed when the connection is connected
        }

        // An empty code marks the stock empty but, being non-null, still builds a frame below.
        if (code == null || code.equals("")) {
            stockEmpty = true;
        } else {
            stockEmpty = false;
        }

        if (code != null) {
            try {
                String stockStr = FrameSubscribeUtil.buildStockFrame(code).toString();
                if (stockPayload == null || !stockStr.equals(stockPayload)) {
                    stockPayload = stockStr;
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = stockPayload;

                    backgroundHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * checks that the network is Wi-Fi or 4G and that the user is logged in
     */
    boolean isNetworkReady(Context context) {
        int state = TPNetworkMonitor.getNetworkType();
        String stateStr = TPNetworkMonitor.getNetworkTypeDesc();
        boolean isWifi = (state == 4);
        boolean is4G = (state == 1 && stateStr.equals("4G"));

        // Any other network type, or type 1 described as something other than "4G", makes
        // ensureConnected wait in 60 s steps.
        return NetworkUtil.isNetworkAvailable(context) && (isWifi || is4G) && loginService.isLoggedIn();
    }


    /**
     * Stays 0 until the first subscribe, and while it is neither 100 nor 101 every incoming frame
     * is dropped.
     */
    int subscribeMode;
    boolean listEmpty;
    String listPayload;
    boolean stockEmpty;
    String stockPayload;


    /**
     * arg1 holds the frame type set by onBinaryMessage; types other than 103, 105 and 199 are
     * ignored.
     */
    void dispatchMessage(Message msg) {
        switch (msg.arg1) {
            case 103:
            case 105:
                handleDataMessage(msg);
                break;
            case 199:
                handleErrorMessage(msg);
                break;
            default:
                break;
        }
    }

    private void handleDataMessage(Message msg) {
        if (msg == null) {
            return;
        }
        // Frames are routed by the current mode, not by who subscribed. The list is parsed once
        // and shared by every group listener.
        if (subscribeMode == 100 && groupsListeners != null) {
            List<WsStockData> list = WebSocketDataParser.parseStockList((byte[]) msg.obj);
            for (WsGroupsListener listener : groupsListeners) {
                listener.onGroupsData(msg.arg1, list);
            }
        } else if (subscribeMode == 101 && stockDetailListeners != null) {
            String detailStr = WebSocketDataParser.parseStockDetail((byte[]) msg.obj);
            if (msg.arg1 == 105 || msg.arg1 == 103) {
                for (WsStockDetailListener listener : stockDetailListeners) {
                    listener.onStockDetailData(msg.arg1, detailStr);
                }
            }
        }
    }

    private void handleErrorMessage(Message msg) {
        if (msg == null) {
            return;
        }
        // The error is parsed before the mode check, even if no listener receives it.
        WsErrorData error = WebSocketDataParser.parseError((byte[]) msg.obj);

        if (subscribeMode == 100 && groupsListeners != null) {
            for (WsGroupsListener listener : groupsListeners) {
                listener.onGroupsError(error);
            }
        } else if (subscribeMode == 101 && stockDetailListeners != null) {
            for (WsStockDetailListener listener : stockDetailListeners) {
                listener.onStockDetailError(error);
            }
        }
    }


    @Override
    public void onPortfolioLoginStateChanged(int stateCode) {
        // For state codes 1282 and 1284, the stored payload for the current mode is rebuilt from
        // FrameSubscribeUtil's current frame, and message 3 drops the connection. No message 0 is
        // posted here, so the new payload goes out with a later resend, such as the one
        // UIMainHandler makes on close.
        if (stateCode == 1282 || stateCode == 1284) {
            try {
                if (subscribeMode == 100) {
                    listPayload = FrameSubscribeUtil.currentGroupsFrame().toString();
                } else if (subscribeMode == 101) {
                    stockPayload = FrameSubscribeUtil.currentStockFrame().toString();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Message message = Message.obtain();
            message.what = 3;
            backgroundHandler.sendMessage(message);
        }

        // Wakes a waiting background thread so it rechecks isNetworkReady, which depends on login
        // state.
        if (instance != null) {
            synchronized (instance) {
                instance.notify();
            }
        }
    }
}
