/*
 * Receives responses from a Peasy gateway connection for one lock-screen stock subscription and
 * forwards decoded quote replies to a receiver. The constructor fixes the receiver, the subscribed
 * codes and the level flag. Each incoming response is dispatched by its command id, and quote
 * payloads are unpacked and handed on together with the same code list.
 */
package com.tencent.portfolio.lockscreen.push;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.utils.pb.PbMsgUtil;
import com.tencent.portfolio.websocket.data.Pgw;
import com.tencent.portfolio.websocket.data.Quote;
import com.tencent.portfolio.websocket.data.WsErrorData;
import com.tencent.portfolio.websocket.peasy.listener.PeasyPgwRespListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class LockScreenPeasyCustomStockListener implements PeasyPgwRespListener {

    private static final String TAG = "LockScreenPeasyCustomStockListener";

    /**
     * Held weakly so this listener does not keep the receiver alive; once the receiver is
     * collected, quote frames are dropped without notice.
     */
    private WeakReference<ILockScreenPushedDataReceiver> receiverRef;
    private List<String> stockCodes;
    /**
     * Used only to label log output as Level 2 or Level 1.
     */
    private boolean isSecondLevel;

    public LockScreenPeasyCustomStockListener(ILockScreenPushedDataReceiver receiver, List<String> stockCodes, boolean isSecondLevel) {
        this.receiverRef = new WeakReference<>(receiver);
        this.stockCodes = stockCodes;
        this.isSecondLevel = isSecondLevel;
    }

    @Override
    public void onPeasyReceiveData(int source, Pgw.pgwResp data) {

        if (data == null) {
            return;
        }

        // Command 101 is only logged, and only when the quote-push log flag is on. 201 carries a
        // packed qtSubReply. Any other id is ignored.
        switch (data.getCmdId()) {
            case 101:
                if (PConfigurationCore.__print_quote_push_web_socket_log) {
                    QLog.dd(TAG, String.format(Locale.getDefault(), "Level%d 客户端收到了订阅回复帧: %s", isSecondLevel ? 2 : 1, PbMsgUtil.toJson(data)));
                }
                break;
            case 201: {
                // An unpack or receiver failure is caught and logged, so it does not propagate out
                // of onPeasyReceiveData.
                try {
                    Quote.qtSubReply reply = data.getTopicData().unpack(Quote.qtSubReply.class);
                    ILockScreenPushedDataReceiver receiver = receiverRef.get();
                    if (receiver != null) {
                        receiver.onPeasyCustomStockPushedDataReceived(reply, stockCodes);
                    }
                } catch (Exception e) {
                    QLog.e(TAG, e);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPeasyError(WsErrorData errorData) {
        QLog.dd(TAG,"errormsg:" + errorData.errorMessage + ", errorCode:" + errorData.errorCode);
    }
}
