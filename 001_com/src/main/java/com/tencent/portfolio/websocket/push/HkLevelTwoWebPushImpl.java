/*
 * Manages the Hong Kong push socket, which serves either a level-two single-stock subscription or
 * a stock-list subscription. Each subscribe call that is not empty installs the matching push
 * strategy. dispatchMessage later checks that strategy with instanceof to choose whether a frame
 * goes to detail listeners or group listeners. Messages carry their status in arg1 and a
 * byte-array payload in obj. Subscription frames include login parameters with a market=hk suffix.
 */
package com.tencent.portfolio.websocket.push;

import android.os.Message;

import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.utils.LoginReportManagerUtil;
import com.tencent.portfolio.websocket.FrameSubscribeUtil;
import com.tencent.portfolio.websocket.HkGroupPushListener;
import com.tencent.portfolio.websocket.HkLevelTwoDetailListener;
import com.tencent.portfolio.websocket.data.WebSocketDataParser;
import com.tencent.portfolio.websocket.data.WsErrorData;
import com.tencent.portfolio.websocket.data.WsStockData;
import com.tencent.portfolio.websocket.push.strategy.HkGroupPushStrategy;
import com.tencent.portfolio.websocket.push.strategy.HkLevelTwoPushStrategy;
import com.tencent.portfolio.websocket.utils.PushUrlConstants;
import com.tencent.portfolio.websocket.utils.WebSocketLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

/**
 * 港股二档推送接口实现
 */

class HkLevelTwoWebPushImpl extends WebSocketManager {
  /**
   * Both sets are HashSets, so listeners are called in no defined order, and a listener added
   * twice is stored once.
   */
  private Set<HkGroupPushListener> groupListeners;
  private Set<HkLevelTwoDetailListener> detailListeners;

  HkLevelTwoWebPushImpl() {

    super();
    groupListeners = new HashSet<>();
    detailListeners = new HashSet<>();
  }

  /**
   * The contains check matches HashSet's own duplicate handling, so adding the same listener again
   * leaves one entry.
   */
  void addDetailListener(HkLevelTwoDetailListener listener) {
    if (detailListeners == null) return;
    if (!detailListeners.contains(listener)) detailListeners.add(listener);
  }

  void removeDetailListener(HkLevelTwoDetailListener listener) {
    if (detailListeners == null) return;
    if (detailListeners.contains(listener)) detailListeners.remove(listener);
  }

  void addGroupListener(HkGroupPushListener listener) {
    if (groupListeners == null) return;
    if (!groupListeners.contains(listener)) groupListeners.add(listener);
  }

  void removeGroupListener(HkGroupPushListener listener) {
    if (groupListeners == null) return;
    if (groupListeners.contains(listener)) groupListeners.remove(listener);
  }

  /**
   * 180 * 1000 gives 180000 for the base class's reconnect delay; the heartbeat interval below is
   * 150000, so it is shorter.
   */
  @Override
  long getReconnectDelay() {
    return 180 * 1000;
  }

  @Override
  long getHeartbeatInterval() {
    return 150 * 1000;
  }

  @Override
  String getServerUrl() {
    WebSocketLog.log("当前连接的WebSocket服务器地址为: " + PushUrlConstants.getHkServerUrl());
    return PushUrlConstants.getHkServerUrl();
  }

  @Override
  void dispatchMessage(Message msg) {
    // Only the status in arg1 picks a handler; statuses other than 103, 105, 106 and 199 are
    // dropped without notice.
    if (msg == null) return;
    int status = msg.arg1;

    switch (status) {
      case 103:
        handlePushData(msg);
        break;
      case 105:
        handleGroupPushData(msg);
        break;
      case 106:
        handleDetailPushData(msg);
        break;
      case 199:
        handleErrorPush(msg);
        break;
      default:
        break;
    }
  }

  /**
   * 处理订阅回复数据
   * @param msg Message对象
   */
  private void handlePushData(Message msg) {
    // The payload bytes are decoded with the platform default charset.
    String globalData = new String((byte[])msg.obj);

    // Detail listeners get the raw text and group listeners get a list parsed from the bytes. The
    // list is parsed only when at least one group listener exists. With no strategy installed,
    // neither branch runs.
    if (pushStrategy instanceof HkLevelTwoPushStrategy) {
      for (HkLevelTwoDetailListener listener: detailListeners) {
        listener.onLevelTwoData(msg.arg1, globalData);
      }
    } else if (pushStrategy instanceof HkGroupPushStrategy) {
      if (groupListeners.size() > 0) {
        List<WsStockData> rspGroupList = WebSocketDataParser.parseHkGroupSubscribeList((byte[])msg.obj);

        for (HkGroupPushListener listener : groupListeners) {
          WebSocketLog.log("groups:港股list收到push订阅回复");
          listener.onHkGroupData(msg.arg1, rspGroupList);
        }
      }
    }
  }

  /**
   * 处理港股Group类型推送
   * @param msg Message对象
   */
  private void handleGroupPushData(Message msg) {
    // Under the level-two strategy a 105 message goes to detail listeners as raw text. Under the
    // group strategy it is parsed with the push-list parser, not the subscribe-list parser used
    // for 103.
    if (pushStrategy instanceof HkLevelTwoPushStrategy && detailListeners != null) {
      String globalData = new String((byte[])msg.obj);

      for (HkLevelTwoDetailListener listener: detailListeners) {
        listener.onLevelTwoData(msg.arg1, globalData);
      }
    } else if (pushStrategy instanceof HkGroupPushStrategy && detailListeners != null) {
      List<WsStockData> rspGroupList = WebSocketDataParser.parseHkGroupPushList((byte[])msg.obj);

      for (HkGroupPushListener listener : groupListeners) {
        WebSocketLog.log("groups:港股list收到push数据的通知");
        listener.onHkGroupData(msg.arg1, rspGroupList);
      }
    }
  }

  /**
   * 处理港股二档推送数据
   * @param msg Message对象
   */
  private void handleDetailPushData(Message msg) {
    // Status 106 reaches listeners only under the level-two strategy; under the group strategy it
    // is ignored.
    if (pushStrategy instanceof HkLevelTwoPushStrategy && detailListeners != null) {
      String globalData = new String((byte[])msg.obj);

      for (HkLevelTwoDetailListener listener: detailListeners) {
        listener.onLevelTwoData(msg.arg1, globalData);
      }
    }
  }

  /**
   * 处理港股报错推送
   * @param msg Message对象
   */
  private void handleErrorPush(Message msg) {
    // The error payload is parsed before the strategy check, so it is parsed even when no listener
    // branch matches.
    WsErrorData errorData = WebSocketDataParser.parseErrorData((byte[])msg.obj);
    if (pushStrategy instanceof HkLevelTwoPushStrategy && detailListeners != null) {
      for (HkLevelTwoDetailListener listener: detailListeners) {
        listener.onLevelTwoError(errorData);
      }
    } else if (pushStrategy instanceof HkGroupPushStrategy && groupListeners != null) {
      for (HkGroupPushListener listener: groupListeners) {
        listener.onHkGroupError(errorData);
      }
    }
  }

  void subscribeStock(String fullCode) {
    // An empty code marks the subscription empty and keeps the previous strategy, but a frame is
    // still built and sent. A null code throws NullPointerException from equals.
    this.emptySubscription = fullCode.equals("");

    if (!this.emptySubscription) {
      HkLevelTwoPushStrategy strategy = new HkLevelTwoPushStrategy();
      setPushStrategy(strategy);
    }

    try {
      String jsonFrame = FrameSubscribeUtil.buildStockFrame(fullCode, buildLoginParams()).toString();
      sendFrame(jsonFrame);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  void subscribeGroups(List<String> stockCodes) {
    // A null or empty list marks the subscription empty. An empty non-null list still sends a
    // frame, while null sends nothing.
    this.emptySubscription = (stockCodes == null || stockCodes.size() <= 0);

    if (!this.emptySubscription) {
      HkGroupPushStrategy strategy = new HkGroupPushStrategy();
      setPushStrategy(strategy);
    }

    try {
      if (stockCodes != null) {
        String jsonFrame = FrameSubscribeUtil.buildGroupFrame(stockCodes, buildLoginParams()).toString();

        sendFrame(jsonFrame);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns an empty string when no login component is registered. Otherwise it returns what
   * appendLoginParams builds from an empty base, followed by "&market=hk".
   */
  private String buildLoginParams() {
    PortfolioLogin loginObserver =
        (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    if (loginObserver == null) return "";

    StringBuilder sb = new StringBuilder();
    sb.append(LoginReportManagerUtil.appendLoginParams("")).append("&market=hk");

    return sb.toString();
  }
}
