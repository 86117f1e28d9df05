/*
 * Manages the US level-one push socket, which serves either a stock-list subscription or a
 * single-stock detail subscription. A subscribe call that is not empty installs its strategy, and
 * incoming messages are routed by that strategy's type. Status 103 and 105 share the data path,
 * which sends parsed lists to group listeners or parsed detail text to detail listeners. Status
 * 199 sends parsed errors the same way.
 */
package com.tencent.portfolio.websocket.push;

import android.os.Message;

import com.tencent.portfolio.websocket.FrameSubscribeUtil;
import com.tencent.portfolio.websocket.WsGroupsListener;
import com.tencent.portfolio.websocket.WsStockDetailListener;
import com.tencent.portfolio.websocket.data.WebSocketDataParser;
import com.tencent.portfolio.websocket.data.WsErrorData;
import com.tencent.portfolio.websocket.data.WsStockData;
import com.tencent.portfolio.websocket.push.strategy.UsGroupPushStrategy;
import com.tencent.portfolio.websocket.push.strategy.UsStockDetailPushStrategy;
import com.tencent.portfolio.websocket.utils.PushUrlConstants;
import com.tencent.portfolio.websocket.utils.WebSocketLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

public class UsLevelOneWebPushImpl extends WebSocketManager {
  /**
   * HashSets, so duplicates collapse and the callback order across listeners is not defined.
   */
  private Set<WsGroupsListener> groupListeners;
  private Set<WsStockDetailListener> stockDetailListeners;

  public UsLevelOneWebPushImpl() {
    super();
    groupListeners = new HashSet<>();
    stockDetailListeners = new HashSet<>();
  }

  @Override
  long getReconnectDelay() {
    // Returns 180000 for the reconnect delay; the 150000 heartbeat interval below is shorter.
    return 180 * 1000;
  }

  @Override
  long getHeartbeatInterval() {
    return 150 * 1000;
  }

  @Override
  String getServerUrl() {
    WebSocketLog.log("当前连接的WebSocket服务器地址为: " + PushUrlConstants.getUsServerUrl());
    return PushUrlConstants.getUsServerUrl();
  }

  /**
   * Adding an existing listener or removing an absent one leaves the set unchanged.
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
    // Null or empty input marks the subscription empty without changing the strategy. Only a
    // non-null list, empty or not, leads to a frame being sent.
    this.emptySubscription = (stockCodes == null || stockCodes.size() <= 0);

    if (!this.emptySubscription) {
      UsGroupPushStrategy strategy = new UsGroupPushStrategy();
      setPushStrategy(strategy);
    }

    try {
      if (stockCodes != null) {
        String jsonFrame = FrameSubscribeUtil.buildGroupFrame(stockCodes).toString();

        this.sendFrame(jsonFrame);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  void subscribeStockDetail(String fullCode) {
    // An empty code keeps the earlier strategy but still sends a frame; null throws
    // NullPointerException from equals.
    this.emptySubscription = fullCode.equals("");

    if (!this.emptySubscription) {
      UsStockDetailPushStrategy strategy = new UsStockDetailPushStrategy();
      setPushStrategy(strategy);
    }

    try {
      String jsonFrame = FrameSubscribeUtil.buildStockFrame(fullCode).toString();

      this.sendFrame(jsonFrame);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  void dispatchMessage(Message msg) {
    if (msg == null) return;
    int status = msg.arg1;

    // Statuses 103 and 105 both reach handlePushData and 199 reaches handleErrorPush; any other
    // status is ignored.
    switch(status) {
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
   * 处理美股推送数据
   * @param msg Msg对象
   */
  private void handlePushData(Message msg) {
    // The strategy installed by the last subscribe call that was not empty picks the listener set.
    // With neither US strategy installed, nothing is delivered.
    if (pushStrategy instanceof UsGroupPushStrategy && groupListeners != null) {
      List<WsStockData> rspGroupList = WebSocketDataParser.parseGroupStockList((byte[])msg.obj);

      for (WsGroupsListener listener : groupListeners) {
        WebSocketLog.log("groups:美股list收到push数据的通知");
        listener.onGroupsData(msg.arg1, rspGroupList);
      }
    } else if (pushStrategy instanceof UsStockDetailPushStrategy && stockDetailListeners != null) {
      // The payload is converted to text once and the same string is handed to every detail
      // listener.
      String globalData = WebSocketDataParser.parseStockDetailData((byte[])msg.obj);

      if (msg.arg1 == 105 ||
          msg.arg1 == 103) {

        for (WsStockDetailListener listener: stockDetailListeners) {
          WebSocketLog.log("parserNormalData:美股个股底层页收到push数据的通知");
          listener.onStockDetailData(msg.arg1, globalData);
        }
      }
    }
  }

  private void handleErrorPush(Message msg) {
    // Errors follow the same strategy check as data, so only the listener set for the current
    // subscription kind is told.
    WsErrorData errorData = WebSocketDataParser.parseErrorData((byte[])msg.obj);

    if (pushStrategy instanceof UsGroupPushStrategy && groupListeners != null) {
      for (WsGroupsListener listener: groupListeners) {
        listener.onGroupsError(errorData);
      }
    } else if (pushStrategy instanceof UsStockDetailPushStrategy && stockDetailListeners != null) {
      for (WsStockDetailListener listener: stockDetailListeners) {
        listener.onStockDetailError(errorData);
      }
    }
  }
}
