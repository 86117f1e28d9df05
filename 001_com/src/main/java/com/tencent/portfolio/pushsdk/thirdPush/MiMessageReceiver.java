/*
 * Handles Xiaomi push SDK callbacks, and only two of them do any work. A successful "register"
 * command result reports the registration id as the vendor token with type code "1". A
 * notification click parses the message content into a PushMessage and passes it to
 * NotificationJumpHelper. All other callbacks only log.
 */
package com.tencent.portfolio.pushsdk.thirdPush;

import android.content.Context;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.pushsdk.data.PushMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 小米推送的消息回调
 */
public class MiMessageReceiver extends PushMessageReceiver {

    private String tag = "MiMessageReceiver";
    /**
     * Holds the registration id last reported; it is set only on a successful register command.
     */
    private String mRegId;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        QLog.dd(tag, "onReceivePassThroughMessage is called. " +
                message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        QLog.dd(tag, "onNotificationMessageClicked is called. " +
                message.toString());
        String body = message.getContent();
        QLog.dd(tag, "body: " + message.toString());

        // Content that does not parse into a message with a type is left to other handling, and
        // the method returns before any page is opened.
        PushMessage pushMessage = PushMessage.buildFromString(body);
        if(pushMessage==null || pushMessage.type==null){
            QLog.dd(tag, "收到来自信鸽的小米厂商消息，此Receiver不做处理，交由信鸽逻辑处理！");
            return;
        }

        // "XiaoMi" is not numeric, so it is reported as the channel name unchanged.
        NotificationJumpHelper jumpHelper = new NotificationJumpHelper(context,"XiaoMi","2");
        jumpHelper.handlePushMessage(pushMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        QLog.dd(tag, "onNotificationMessageArrived is called. " +
                message.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        QLog.dd(tag, "onCommandResult is called. " +
                message.toString());
        String command = message.getCommand();
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        QLog.dd(tag, "thread: " + Thread.currentThread().getName() + " onReceiveRegisterResult is called. " +
                message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The registration id is the first command argument; it is null when the argument list is
        // missing or empty.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // A result code of 0 means success; other commands or codes report nothing. Unlike the
            // Huawei and Meizu receivers, the id is reported without comparing it to the cached
            // token.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                ThirdPushUtil.reportThirdToken(mRegId,"1");
            }
        }
    }
}
