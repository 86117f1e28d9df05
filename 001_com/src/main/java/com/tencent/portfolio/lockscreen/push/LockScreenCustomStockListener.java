/*
 * Handles custom-stock websocket frames. Frame type 103 is only logged, and only when the push-log
 * flag is on. Type 105 is handed to the receiver together with the stock codes, and any other type
 * is ignored. Errors are only logged.
 */
package com.tencent.portfolio.lockscreen.push;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.websocket.WsCustomStockListener;
import com.tencent.portfolio.websocket.data.WsErrorData;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class LockScreenCustomStockListener implements WsCustomStockListener {

    /**
     * Passed to the receiver unchanged with every push; the list is kept by reference.
     */
    private List<String> stockCodes;
    /**
     * Held weakly so this listener does not keep the receiver alive. Once the receiver is
     * collected, type 105 data is dropped.
     */
    private WeakReference<ILockScreenPushedDataReceiver> receiverRef;
    /**
     * Only changes the level number printed in the 103 log line.
     */
    private boolean isLevel2;

    public LockScreenCustomStockListener(ILockScreenPushedDataReceiver receiver, List<String> stockCodes, boolean level2) {
        super();
        this.receiverRef = new WeakReference<>(receiver);
        this.stockCodes = stockCodes;
        this.isLevel2 = level2;
    }


    @Override
    public void onCustomStockData(int i, JSONObject jsonObject) {
        switch (i) {
            // 订阅回复
            case 103:
                if (PConfigurationCore.__print_quote_push_web_socket_log) {
                    QLog.dd("LockScreenCustomStockListener",
                            String.format(Locale.getDefault(), "Level%d 客户端收到了订阅回复帧: %s", isLevel2 ? 2 : 1, jsonObject));
                }
                break;

            // 推送数据
            case 105:
                ILockScreenPushedDataReceiver receiver = receiverRef.get();
                if (receiver != null) {
                    receiver.onCustomStockPushedDataReceived(jsonObject, stockCodes);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCustomStockError(WsErrorData wsErrorData) {
        QLog.dd("LockScreenCustomStockListener", "errormsg:" + wsErrorData.errorMessage + ", errorCode:" + wsErrorData.errorCode);
    }
}
