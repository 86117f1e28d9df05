/*
 * Routes quote push subscriptions and replies over a shared websocket connection through one
 * lazily created instance. subscribe and unsubscribe register or drop an observer in
 * PeasyTopicObserverManager and then send a subscribe or unsubscribe frame. A stored per-topic
 * digest of the last topic data sent suppresses duplicate subscribe frames. Connection callbacks
 * arrive in onMessage and are sorted by reply type. Data and error replies are re-posted to
 * mHandler, which delivers them to every observer registered for the reply's topic.
 */
package com.tencent.portfolio.websocket.push;

import android.os.Handler;
import android.os.Message;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.utils.pb.PbMsgUtil;
import com.tencent.portfolio.websocket.data.Pgw;
import com.tencent.portfolio.websocket.data.WsErrorData;
import com.tencent.portfolio.websocket.peasy.data.PeasySubDigest;
import com.tencent.portfolio.websocket.peasy.listener.PeasyPgwRespObserver;
import com.tencent.portfolio.websocket.peasy.topic.PeasyTopicObserverManager;

import java.util.Set;

/**
 * 行情推送,websocket连接通道
 */
public class PeasyWebPushChannel implements IConnectionListener {

    private static final String PeasyTagName = "Peasy.PushChannel";
    /**
     * Read once at class load, so changing the configuration flag later does not turn logging on
     * or off.
     */
    private final static boolean printLog = PConfigurationCore.__print_quote_push_web_socket_log;
    private final IConnection mConnection;
    /**
     * Created during the first getInstance call, so it binds to that thread's Looper. All observer
     * callbacks run on that thread.
     */
    private final Handler mHandler = new Handler(this::handleMessage);
    private static volatile PeasyWebPushChannel sInstance;

    /**
     * 私有化构造
     */
    private PeasyWebPushChannel() {
        //注册连接事件
        mConnection = PeasyConnectionManager.getInstance();
        // The instance never removes itself as a listener; it is meant to live for the whole
        // process.
        mConnection.addConnectionListener(this);
    }
    /**
     * Internal message codes: what 0 carries a data reply with its reply type in arg1, and what 1
     * carries an error reply. Returning true marks every message as consumed.
     */
    private boolean handleMessage(Message msg){
        switch (msg.what) {
            case 0:
                dispatchData(msg.arg1, (Pgw.pgwResp) msg.obj);
                break;
            case 1:
                dispatchError((Pgw.pgwResp) msg.obj);
                break;
        }
        return true;
    }

    /**
     * 获取单子实例
     */
    public static PeasyWebPushChannel getInstance() {
        // Double-checked locking. It relies on sInstance being volatile so that other threads
        // never see a partly built instance.
        if (sInstance == null) {
            synchronized (PeasyWebPushChannel.class) {
                if (sInstance == null) {
                    sInstance = new PeasyWebPushChannel();
                }
            }
        }
        return sInstance;
    }

    /**
     * 订阅推送
     *
     * @param topic    推送tokic
     * @param observer 数据回调
     */
    public void subscribe(String topic, PeasyPgwRespObserver observer) {
        //如果观察者为null 忽略订阅请求
        if (null == observer) {
            return;
        }
        //如果订阅参数错误 直接单取消订阅
        if (observer.getSubParam() == null || !observer.getSubParam().isValid()) {
            // An invalid subscription parameter is handled as a removal, so an observer already on
            // this topic is dropped and the server request is rebuilt without it.
            unsubscribe(topic, observer);
            return;
        }
        //添加到观察者
        PeasyTopicObserverManager.getInstance().addObserver(topic, observer);
        //发送订阅请求
        sendSubscribe(topic);
    }

    /**
     * 取消订阅
     * @param topic
     * @param observer
     */
    public void unsubscribe(String topic, PeasyPgwRespObserver observer) {
        // Nothing is sent unless the observer was actually registered, so repeated or stray
        // unsubscribes are no-ops.
        if (PeasyTopicObserverManager.getInstance().removeObserver(topic, observer)) {
            if (!PeasyTopicObserverManager.getInstance().hasObservers(topic)) {
                //如果没有观察者 发送取消订阅
                sendUnsubscribe(topic);
            } else {
                //如果还有观察者 发送订阅
                sendSubscribe(topic);
            }
            if (observer != null && observer.getSubParam() != null) {
                // Reset so that a later subscribe with the same observer starts from a fresh
                // parameter.
                observer.getSubParam().reset();
            }
        }
    }

    /**
     * 发送订阅
     */
    private void sendSubscribe(String topic) {
        // Any exception while building or sending is printed and swallowed, and the digest is left
        // unchanged.
        try {
            Pgw.pgwReq pushReq = PeasyTopicObserverManager.getInstance().buildPushRequestDefault(topic);
            byte[] pushPgwReqStr = pushReq.toByteArray();
            byte[] topicData = pushReq.getTopicData().toByteArray();
            if (pushPgwReqStr != null && pushPgwReqStr.length > 0) {
                PeasySubDigest oldDigest = PeasyTopicObserverManager.getInstance().getDigest(topic);
                PeasySubDigest newDigest = PeasySubDigest.fromBytes(topicData);
                // Sends only when nothing was sent for the topic yet or the topic data changed.
                // The digest is stored before the send, so a second call with identical data is
                // skipped.
                if (null == oldDigest || !oldDigest.equals(newDigest)) {
                    if (printLog) {
                        QLog.d(PeasyTagName, "[peasy]行情push::订阅帧详情:\n" + PbMsgUtil.toJson(pushReq));
                    }
                    PeasyTopicObserverManager.getInstance().putDigest(topic, newDigest);
                    mConnection.sendSubscribe(pushPgwReqStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送取消订阅
     */
    private void sendUnsubscribe(String topic) {
        try {
            byte[] unSubPgwReqBytes = PeasyTopicObserverManager.getInstance().buildUnsubscribeBytes(topic);
            if (unSubPgwReqBytes != null && unSubPgwReqBytes.length > 0) {
                // Dropping the digest means the next subscribe to this topic is always sent, even
                // with the same topic data as before.
                PeasyTopicObserverManager.getInstance().removeDigest(topic);
                mConnection.sendUnsubscribe(unSubPgwReqBytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 数据处理
     */
    private void dispatchData(int action, Pgw.pgwResp pgwResp) {
        if (null == pgwResp) {
            return;
        }
        // The topic from the reply selects the observer set. Replies for topics with no observers
        // are dropped.
        Set<PeasyPgwRespObserver> observers = PeasyTopicObserverManager.getInstance().getObservers(pgwResp.getTopic());
        synchronized (PeasyTopicObserverManager.class) {
            if (null != observers) {
                for (PeasyPgwRespObserver observer : observers) {
                    observer.onPeasyReceiveData(action, pgwResp);
                }
            }
        }
    }

    /**
     * 错误处理
     */
    private void dispatchError(Pgw.pgwResp pgwResp) {
        if (null == pgwResp) {
            return;
        }
        //构造错误数据
        WsErrorData error = new WsErrorData();
        // Each observer of the topic receives its own WsErrorData built only from the reply's
        // retCode and msg.
        error.retCode = pgwResp.getRetCode();
        error.msg = pgwResp.getMsg();
        Set<PeasyPgwRespObserver> observers = PeasyTopicObserverManager.getInstance().getObservers(pgwResp.getTopic());
        synchronized (PeasyTopicObserverManager.class) {
            if (null != observers) {
                for (PeasyPgwRespObserver observer : observers) {
                    observer.onPeasyError(error);
                }
            }
        }
    }

    @Override
    public void onMessage(Message msg) {
        if (msg != null) {
            // Only the four listed reply types are handled; any other arg1 value is ignored.
            switch (msg.arg1) {
                case 101: //订阅包回包
                    handleSubscribeReply(msg);
                    break;
                case 102: //取消订阅包回包
                    handleCancelReply(msg);
                    break;
                case 201: //数据包回包
                    forwardToHandler(msg);
                    break;
                case 901: //时时行情错误包
                    handlePushError(msg);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 处理订阅回包
     */
    private void handleSubscribeReply(Message msg) {
        if (msg.obj instanceof Pgw.pgwResp) {
            Pgw.pgwResp pgwResp = (Pgw.pgwResp) msg.obj;
            //订阅失败清理订阅摘要
            if (pgwResp.getRetCode() != 0) {
                PeasyTopicObserverManager.getInstance().removeDigest(pgwResp.getTopic());
            }
            if (printLog) {
                QLog.d(
                        PeasyTagName,
                        "[peasy]行情push::收到订阅回包" +
                                ", topic:" + pgwResp.getTopic() +
                                ", retCode:" + pgwResp.getRetCode() +
                                ", msg:" + pgwResp.getMsg()
                );
            }
        }
    }

    /**
     * 处理取消订阅回包
     */
    private void handleCancelReply(Message msg) {
        if (msg.obj instanceof Pgw.pgwResp) {
            if (printLog) {
                Pgw.pgwResp pgwResp = (Pgw.pgwResp) msg.obj;
                QLog.d(
                        PeasyTagName,
                        "[peasy]行情push::收到取消订阅回包" +
                                ", topic:" + pgwResp.getTopic() +
                                ", retCode:" + pgwResp.getRetCode() +
                                ", msg:" + pgwResp.getMsg()
                );
            }
        }
    }

    /**
     * 所有数据转调到handler
     */
    private void forwardToHandler(Message msg) {
        if (msg.obj instanceof Pgw.pgwResp) {
            Pgw.pgwResp pgwResp = (Pgw.pgwResp) msg.obj;
            Message tmpMgs = Message.obtain();
            tmpMgs.what = 0;
            // arg1 is always 201 here, since only data replies reach this method. It becomes the
            // action passed to onPeasyReceiveData.
            tmpMgs.arg1 = msg.arg1;
            tmpMgs.obj = pgwResp;
            mHandler.sendMessage(tmpMgs);
        }
    }

    /**
     * 处理行情推送错误包
     */
    private void handlePushError(Message msg) {
        // Non-pgwResp payloads are ignored. Valid ones are logged and then handed to dispatchError
        // on the handler's thread.
        if (msg.obj instanceof Pgw.pgwResp) {
            Pgw.pgwResp pgwResp = (Pgw.pgwResp) msg.obj;
            if (printLog) {
                QLog.e(PeasyTagName, "[peasy]行情push::收到push错误回包:" + PbMsgUtil.toJson(pgwResp));
            }
            Message tmpMgs = Message.obtain();
            tmpMgs.what = 1;
            tmpMgs.obj = pgwResp;
            mHandler.sendMessage(tmpMgs);
        }
    }

}
