package com.tencent.portfolio.pushsdk.thirdPush;

import android.content.Context;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.pushsdk.data.PushMessage;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

/**
 * vivo通知点击跳转接收类
 */
public class VivoPushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    public static final String TAG = VivoPushMessageReceiverImpl.class.getSimpleName();

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        String skipContent = msg.getSkipContent();
        String pushMsg = null;
        // Any other skip content leaves pushMsg null, which then yields no message with a type.
        if ("qqstock://?from=vivo".equals(skipContent)) {
            Map<String, String> params = msg.getParams();
            if (null != params) {
                pushMsg = params.get("VIVOPUSH");
            }
        }
        String info = "通知点击 msgId " + msg.getMsgId() + " ;skipContent= " +  skipContent + " ;data= " + pushMsg;
        QLog.d(TAG, info);

        // 先构建一下数据
        PushMessage pushMessageModel = PushMessage.buildFromString(pushMsg);
        // Both a null result and a message without a type fall through to the else branch and are
        // not handled here.
        if (pushMessageModel != null && pushMessageModel.type != null) {
            // 做业务，跳转
            NotificationJumpHelper notificationJumpHelper = new NotificationJumpHelper(context, "Vivo", "2");
            notificationJumpHelper.handlePushMessage(pushMessageModel);
        } else {
            QLog.d(TAG, "收到来自信鸽的vivo厂商消息，此Receiver不做处理，交由信鸽逻辑处理！");
        }
    }

    @Override
    public void onReceiveRegId(Context context, String regId){
        String responseString = "onReceiveRegId regId change to = " + regId;
        QLog.d(TAG, responseString);
    }

}
