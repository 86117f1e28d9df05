/*
 * Manages the Shanghai and Shenzhen level-one push socket, which serves either a stock-list
 * subscription or a single-stock detail subscription. Each subscribe call that is not empty
 * installs its strategy before the frame is sent. dispatchMessage then uses instanceof on that
 * strategy to send parsed lists to group listeners, or parsed detail text to detail listeners.
 * Frames here are built without login parameters.
 */
package com.tencent.portfolio.websocket.push;

import android.os.Message;

import com.tencent.portfolio.websocket.FrameSubscribeUtil;
import com.tencent.portfolio.websocket.WsGroupsListener;
import com.tencent.portfolio.websocket.WsStockDetailListener;
import com.tencent.portfolio.websocket.data.WebSocketDataParser;
import com.tencent.portfolio.websocket.data.WsErrorData;
import com.tencent.portfolio.websocket.data.WsStockData;
import com.tencent.portfolio.websocket.push.strategy.HsGroupPushStrategy;
import com.tencent.portfolio.websocket.push.strategy.HsStockDetailPushStrategy;
import com.tencent.portfolio.websocket.utils.PushUrlConstants;
import com.tencent.portfolio.websocket.utils.WebSocketLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

class HsLevelOneWebPushImpl extends WebSocketManager {
  /**
   * HashSets, so each listener is stored once and called in no defined order.
   */
  private Set<WsGroupsListener> groupListeners;
  private Set<WsStockDetailListener> stockDetailListeners;

  HsLevelOneWebPushImpl() {
    super();
    groupListeners = new HashSet<>();
    stockDetailListeners = new HashSet<>();
  }

  @Override
  long getReconnectDelay() {
    // 180000 for the reconnect delay against a 150000 heartbeat interval, the same values as the
    // other market sockets.
    return 180 * 1000;
  }

  @Override
  long getHeartbeatInterval() {
    return 150 * 1000;
  }

  @Override
  String getServerUrl() {
    WebSocketLog.log("当前连接的WebSocket服务器地址为: " + PushUrlConstants.getHsServerUrl());
    return PushUrlConstants.getHsServerUrl();
  }

  /**
   * The contains checks give the same result as HashSet's own add and remove, so repeat calls
   * leave a single entry or none.
   */
  void addGroupListener(WsGroupsListener listener) {
    if (groupListeners == null) return;
    if (!groupListeners.contains(listener)) groupListeners.add(listener);
  }

  void removeGroupListener(WsGroupsListener listener) {
    if (groupListeners == null) return;
    if (groupListeners.contains(listener)) groupListeners.remove(listener);
  }

  void addStockDetailListener(WsStockDetailListener listener) {
    if (stockDetailListeners == null) return;
    if (!stockDetailListeners.contains(listener)) stockDetailListeners.add(listener);
  }

  void removeStockDetailListener(WsStockDetailListener listener) {
    if (stockDetailListeners == null) return;
    if (stockDetailListeners.contains(listener)) stockDetailListeners.remove(listener);
  }

  void subscribeGroups(List<String> stockCodes) {
    // A null or empty list marks the subscription empty and keeps the old strategy. A non-null
    // empty list still sends a frame; null sends nothing.
    this.emptySubscription = (stockCodes == null || stockCodes.size() <= 0);

    if (!this.emptySubscription) {
      HsGroupPushStrategy strategy = new HsGroupPushStrategy();
      setPushStrategy(strategy);
    }

    try {
      if (stockCodes != null) {
        String jsonFrame = FrameSubscribeUtil.buildGroupFrame(stockCodes).toString();

        sendFrame(jsonFrame);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  void subscribeStockDetail(String fullCode) {
    // An empty code still sends a frame but keeps the previous strategy; a null code throws from
    // equals before anything is sent.
    this.emptySubscription = fullCode.equals("");

    if (!this.emptySubscription) {
      HsStockDetailPushStrategy strategy = new HsStockDetailPushStrategy();
      setPushStrategy(strategy);
    }

    try {
      String jsonFrame = FrameSubscribeUtil.buildStockFrame(fullCode).toString();
      sendFrame(jsonFrame);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  void dispatchMessage(Message msg) {
    if (msg == null) return;
    int status = msg.arg1;

    // Statuses 103 and 105 share one handler, which passes arg1 on so listeners can tell them
    // apart; 199 goes to the error path and all others are dropped.
    switch (status) {
      case 103:
      case 105:
        handlePushData(msg);
        break;
      case 199:
        handleErrorPush(msg);
        break;
      default:
        break;
    }
  }

  /**
   * 处理沪深股推送数据
   * @param msg Message对象
   */
  private void handlePushData(Message msg) {
    // The group strategy is checked first; with no strategy installed the message is dropped.
    if (pushStrategy instanceof HsGroupPushStrategy && groupListeners != null) {
      List<WsStockData> rspGroupList = WebSocketDataParser.parseGroupStockList((byte[])msg.obj);
      for (WsGroupsListener listener: groupListeners) {
        WebSocketLog.log("groups:沪深list收到push数据的通知");
        listener.onGroupsData(msg.arg1, rspGroupList);
      }
    } else if (pushStrategy instanceof HsStockDetailPushStrategy && stockDetailListeners != null) {
      // The detail payload is turned into text by parseStockDetailData before it reaches
      // listeners, unlike the Hong Kong level-two path, which decodes the raw bytes.
      String globalData = WebSocketDataParser.parseStockDetailData((byte[])msg.obj);
      if (msg.arg1 == 105 || msg.arg1 == 103) {
        for (WsStockDetailListener listener: stockDetailListeners) {
          WebSocketLog.log("parserNormalData:沪深个股底层页收到push数据的通知");
          listener.onStockDetailData(msg.arg1, globalData);
        }
      }
    }
  }

  /**
   * 处理沪深报错推送数据
   * @param msg Message对象
   */
  private void handleErrorPush(Message msg) {
    // The error is parsed once and then sent to whichever listener set matches the current
    // strategy.
    WsErrorData errorData = WebSocketDataParser.parseErrorData((byte[])msg.obj);
    if (pushStrategy instanceof HsGroupPushStrategy && groupListeners != null) {
      for (WsGroupsListener listener: groupListeners) {
        listener.onGroupsError(errorData);
      }
    } else if (pushStrategy instanceof HsStockDetailPushStrategy && stockDetailListeners != null) {
      for (WsStockDetailListener listener: stockDetailListeners) {
        listener.onStockDetailError(errorData);
      }
    }
  }
}
