/*
 * Runs the Peasy push WebSocket as a process-wide singleton. It connects to the push URL with a
 * channel parameter, serializes every socket event into Messages handled by PeasyManagerHandler,
 * and restarts when the login state changes. On open it clears its queue, resends one subscribe
 * frame per observed topic built by PeasyTopicObserverManager, and starts a heartbeat that
 * reschedules itself. Incoming bytes are parsed as pgwResp, and those with the listed cmd ids are
 * copied to parserHandler. On close, pending work and all topic digests are cleared and a delayed
 * reconnect is scheduled from retryDelays. Failed heartbeats and subscribes also trigger
 * reconnects.
 */
package com.tencent.portfolio.websocket.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.foundation.connection.PMIGReport;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.utils.pb.PbMsgUtil;
import com.tencent.portfolio.websocket.FrameSubscribeUtil;
import com.tencent.portfolio.websocket.data.Pgw;
import com.tencent.portfolio.websocket.peasy.topic.PeasyTopicObserverManager;
import com.tencent.portfolio.websocket.utils.PushUrlConstants;

import java.util.List;

/**
 * peasy websocket 连接管理器
 */
public class PeasyConnectionManager extends LegacyWebSocketManager implements PortfolioLoginStateListener {

    /**
     * Holder-class initialization creates the instance lazily on the first getInstance call, and
     * the JVM's class-init rules make that happen once across threads. As a result, the login
     * listener below is registered only once.
     */
    private static class SingletonHolder {
        private static PeasyConnectionManager instance = new PeasyConnectionManager();
    }

    public static PeasyConnectionManager getInstance() {
        return SingletonHolder.instance;
    }

    private PeasyConnectionManager() {
        // 监听登录状态
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        // Without a LoginComponent no listener is added, and the connection never restarts on
        // login changes.
        if (loginComponent != null) {
            loginComponent.addLoginStateListener(this);
        }
    }

    @Override
    String getServerUrl() {
        return PushUrlConstants.getPushUrl();
    }

    @Override
    Handler createManagerHandler(Looper targetLooper) {
        return new PeasyManagerHandler(targetLooper);
    }

    @Override
    protected void onConnectionOpen() {
        QLog.d("Peasy.ConnMgr", "[peasy]行情Push::WebSocket onConnOpen()方法回调，连接成功!");
        retryCount = 0;
        // Same order as the parent class: pending work is dropped, then resubscription (1004) is
        // queued ahead of the first heartbeat (1002).
        managerHandler.removeCallbacksAndMessages(null);
        managerHandler.sendEmptyMessage(1004); // 请求订阅数据
        managerHandler.sendEmptyMessage(1002); // 发送第一次心跳包
        lastSendTime = System.currentTimeMillis();
        lastReceiveTime = System.currentTimeMillis();
    }

    @Override
    protected void onBinaryMessage(byte[] data) {
        Pgw.pgwResp pgwResp = null;
        try {
            pgwResp = Pgw.pgwResp.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (pgwResp != null) {
            Message msg = Message.obtain();
            msg.what = 1005;
            // forwardMessage filters on the cmd id in arg1. The parsed pgwResp, not the raw bytes,
            // travels in obj.
            msg.arg1 = pgwResp.getCmdId();
            msg.obj = pgwResp;
            managerHandler.sendMessage(msg);
            if (logEnabled) {
                QLog.d("Peasy.ConnMgr",
                        "[peasy]行情Push::WebSocket onConnBinaryMessage()方法回调, 后台发过来的数据详情:\n"
                                + PbMsgUtil.toJson(pgwResp));
            }
        }
    }

    @Override
    protected void onConnectionClosed(int code, String reason) {
        QLog.e("Peasy.ConnMgr", "[peasy]行情Push::WebSocket onConnClose()方法回调，code为:" + code + ", reason:" + reason);
        if (!managerHandler.hasMessages(1006)) {
            managerHandler.removeCallbacksAndMessages(null);
            // Digests are cleared at the same moment the reconnect is scheduled, so getDigest
            // returns null for every topic until putDigest is called again.
            PeasyTopicObserverManager.getInstance().clearDigests();
            managerHandler.sendEmptyMessageDelayed(1006, retryDelays[retryCount] * 1000);
            retryCount++;
        }
    }

    @Override
    public void sendSubscribeMessage(Object obj) {
        // Only byte[] payloads, such as the output of buildPushBytes or buildUnsubscribeBytes, are
        // queued. Null and other types are ignored.
        if (!(obj instanceof byte[])) {
            return;
        }
        // A subscribe frame still waiting in the queue is replaced by this one.
        managerHandler.removeMessages(1001);
        Message msg = Message.obtain();
        msg.what = 1001;
        msg.obj = obj;
        managerHandler.sendMessage(msg);
    }

    @Override
    public void sendUnsubscribeMessage(Object obj) {
        if (!(obj instanceof byte[])) {
            return;
        }
        managerHandler.removeMessages(1008);
        Message msg = Message.obtain();
        msg.what = 1008;
        msg.obj = obj;
        managerHandler.sendMessage(msg);
    }

    /**
     * 连接地址加上 channel 参数
     */
    @Override
    protected String buildConnectUrl(String baseUrl) {
        // The channel parameter is appended with '&' to the URL that PMIGReport.combineUrl
        // returns.
        return PMIGReport.combineUrl(baseUrl) + "&channelType=main";
    }

    /**
     * 对接收到的推送数据进行业务判断
     */
    @Override
    protected void forwardMessage(Message incomeMsg) {
        if (incomeMsg != null) {
            // Only these cmd ids reach the parser. Any other response stops here, after 1005 has
            // already updated lastReceiveTime.
            switch (incomeMsg.arg1) {
                case 101:
                case 102:
                case 103:
                case 201:
                case 202:
                case 203:
                case 901:
                    // Message.obtain(Message) copies what, arg1 and obj into a new message. The
                    // original is still being dispatched by the manager handler and is recycled by
                    // the Looper when handleMessage returns, so it cannot be queued again itself.
                    Message msg = Message.obtain(incomeMsg);
                    parserHandler.sendMessage(msg);
                    break;
            }
        }
    }

    /**
     * 用户登录状态改变时的回调
     */
    @Override
    public void onPortfolioLoginStateChanged(final int state) {
        // Only these three state values restart the connection; any other state is ignored.
        if (state == 1284 || state == 1282 || state == 1281) {
            restart();
        }
    }

    @Override
    long getHeartbeatTimeout() {
        // Shorter than the 90 s the legacy class uses.
        return 55 * 1000;
    }

    ///////////////////////////////////////////////////////////////////
    // start websocket manager handler

    protected class PeasyManagerHandler extends Handler {
        public PeasyManagerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Defaults to an empty array when obj is not a byte array, as in 1005, whose obj is a
            // pgwResp. Only 1001 and 1008 send this data.
            byte[] data = new byte[0];
            if (msg.obj instanceof byte[]) {
                data = (byte[]) msg.obj;
            }
            switch (msg.what) {
                case 1001: // 发送订阅消息
                    if (isConnectionReady()) {
                        QLog.d("Peasy.ConnMgr", "[peasy]行情Push::发送订阅帧");
                        connection.sendBinaryMessage(data);
                        // Records the subscribe state that was current when this frame went out.
                        sentSubscribeState = subscribeState;
                        lastSendTime = System.currentTimeMillis();
                    } else { // 网络连接有问题
                        // A reconnect starts only if none is in progress or already queued, and a
                        // still-open socket is disconnected first. Unlike a close callback, this
                        // path does not advance retryCount.
                        if (!connection.isConnecting() && !managerHandler.hasMessages(1006)) {
                            QLog.w("Peasy.ConnMgr", "[peasy]行情Push::订阅帧未发送，尝试重连");
                            if (connection.isConnected()) {
                                connection.disconnect();
                            }
                            sendEmptyMessage(1006);
                        }
                    }
                    break;
                case 1002: { // 发送心跳数据
                    if (isConnectionReady()) {
                        Pgw.pgwReq heartBeatFrame = FrameSubscribeUtil.buildHeartbeatFrame();
                        connection.sendBinaryMessage(heartBeatFrame.toByteArray());
                        lastSendTime = System.currentTimeMillis();
                        QLog.d("Peasy.ConnMgr", "[peasy]行情Push::发送heartbeat帧");
                        // Removing before re-queuing keeps exactly one heartbeat pending, so sends
                        // stay heartbeatInterval apart.
                        removeMessages(1002);
                        sendEmptyMessageDelayed(1002, heartbeatInterval);
                    } else { // 网络连接有问题
                        if (connection.isConnected()) {
                            connection.disconnect();
                        }
                        // When the connection is not ready, the reconnect is queued immediately
                        // with no delay, and the heartbeat chain stops until the next open queues
                        // 1002 again.
                        sendEmptyMessage(1006);
                        QLog.e("Peasy.ConnMgr", "[peasy]行情Push::连接有问题，heartbeat未发送");
                    }
                }
                break;
                case 1003: // 断开
                    if (logEnabled) {
                        QLog.e("Peasy.ConnMgr",
                                "[peasy]行情Push::断开链接 MSG_EXIT checkConnection():" + connection.isConnected());
                    }
                    if (connection.isConnected()) {
                        connection.exit();
                    }
                    // Clearing the queue after exit stops any heartbeat, check-alive probe or
                    // reconnect still pending.
                    removeCallbacksAndMessages(null);
                    break;
                case 1004: { // send subscription message
                    QLog.d("Peasy.ConnMgr", "[peasy]行情Push::查看本地是否有订阅帧数据，以便主动进行重新订阅：");
                    List<byte[]> pushBytesList = PeasyTopicObserverManager.getInstance().buildAllPushBytes();
                    // Frames go straight to the connection, and only when isConnected() is true.
                    // With no observed topics nothing is sent.
                    if (connection.isConnected() && pushBytesList != null && pushBytesList.size() > 0) {
                        for (byte[] pushBytes : pushBytesList) {
                            if (pushBytes != null && pushBytes.length > 0) {
                                connection.sendBinaryMessage(pushBytes);
                            }
                        }
                    } else {
                        QLog.d("Peasy.ConnMgr", "[peasy]行情Push::本地无订阅帧");
                    }
                    break;
                }
                case 1005: // 收到后台数据, 转发处理
                    lastReceiveTime = System.currentTimeMillis();
                    forwardMessage(msg);
                    // Each received frame pushes the check-alive probe back, so it fires only
                    // after checkAliveDelay ms pass with nothing received. A delay of zero or less
                    // disables the probe.
                    removeMessages(1007);
                    if (checkAliveDelay > 0) {
                        sendEmptyMessageDelayed(1007, checkAliveDelay);
                    }
                    break;
                case 1006: // 尝试重连
                    // Drops every pending message, including a queued heartbeat, before
                    // connecting.
                    removeCallbacksAndMessages(null);
                    QLog.d("Peasy.ConnMgr", "[peasy]行情Push::准备连接服务器");
                    // Trace with three delays: successive closes schedule delays[0], [1] and [2]
                    // while retryCount goes to 1, 2 and 3. The 1006 after the third close sees 3,
                    // does not connect, and resets the count to 0, so a later reconnect request
                    // starts again from delays[0].
                    if (retryCount >= 0 && retryCount < retryDelays.length) {
                        connect();
                    } else {
                        QLog.d("Peasy.ConnMgr", "[peasy]行情Push::重连次数超限，不再连接");
                        retryCount = 0;
                    }
                    break;
                case 1007: { // check alive 发送检查后台链接活性的帧
                    // Unlike 1002, this probe does not reschedule itself; the next one is queued
                    // only when another frame arrives.
                    if (isConnectionReady()) {
                        Pgw.pgwReq heartBeatFrame = FrameSubscribeUtil.buildHeartbeatFrame();
                        connection.sendBinaryMessage(heartBeatFrame.toByteArray());
                        lastSendTime = System.currentTimeMillis();
                        QLog.d("Peasy.ConnMgr", "[peasy]行情Push::发送check alive帧");
                    }
                }
                break;
                case 1008:
                    // Unsubscribe frames are dropped when the connection is not ready, with no
                    // retry and no reconnect.
                    if (isConnectionReady()) {
                        QLog.d("Peasy.ConnMgr", "[peasy]行情Push::发送取消订阅帧");
                        connection.sendBinaryMessage(data);
                        lastSendTime = System.currentTimeMillis();
                    } else { // 网络连接有问题
                        QLog.e("Peasy.ConnMgr", "[peasy]行情Push::网络连接有问题，取消订阅帧未发送");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
