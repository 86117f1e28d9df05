/*
 * Handles Meizu push SDK callbacks. A registration result feeds the same token bookkeeping as the
 * other vendor receivers. A push id that differs from the cached token is reported with type code
 * "3"; otherwise the cached token is re-reported only when the device id has changed. Arrival
 * callbacks only log, while a click parses the message's self-defined content into a PushMessage
 * and passes it to NotificationJumpHelper, which opens the matching page and reports the read. The
 * remaining callbacks are empty overrides.
 */
package com.tencent.portfolio.pushsdk.thirdPush;

import android.content.Context;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.pushsdk.PushLog;
import com.tencent.portfolio.pushsdk.data.PushMessage;

public class MeizuPushMsgReceiver extends MzPushMessageReceiver {

    /**
     * 用来接收服务器向客户端发送的透传消息
     */
    @Override
    public void onMessage(Context context, String message) {
        // Only delegates to the superclass; pass-through messages get no local handling here.
        super.onMessage(context, message);
    }

    /**
     * 注册状态回调，注册成功时可获得pushId
     */
    @Override
    public void onRegisterStatus(Context context, RegisterStatus status) {
        // An empty push id counts as a failed registration, just like a null status.
        if (status != null && !TextUtils.isEmpty(status.getPushId())) {
            QLog.i("MzPushMessageReceiver", "Meizu push register has succeed!");

            String token = status.getPushId();
            String cacheToken = PConfigurationCore.sSharedPreferences.getString(ThirdPushUtil.tokenKey, "");
            // On a first run the cached value is "", so any non-empty push id is reported. Once
            // the server accepts it, later registrations with the same id fall into the else
            // branch.
            if (!token.equals(cacheToken)) {
                ThirdPushUtil.reportThirdToken(token, "3");
                TPSniffer.shared().recordLogForPush("cacheToken为：" + cacheToken + "，上报新的token:" + token);
            } else{
                if(ThirdPushUtil.isDeviceChanged()){
                    ThirdPushUtil.describeCachedToken();
                }
            }
        } else {
            QLog.i("MzPushMessageReceiver", "Meizu push register has failed!");

            // Even after a failed registration, a previously cached token is re-sent if the device
            // id changed, so the server still learns the new mapping.
            if(ThirdPushUtil.isDeviceChanged()){
                ThirdPushUtil.describeCachedToken();
            }
        }
    }

    /**
     * 反注册状态回调
     */
    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {
    }

    /**
     * 检查通知栏和透传消息开关状态回调
     */
    @Override
    public void onPushStatus(Context context, PushSwitchStatus status) {
    }

    /**
     * 设置标签状态的回调
     */
    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus status) {
    }

    /**
     * Empty: alias subscription results are ignored.
     */
    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus status) {
    }

    /**
     * Deprecated callback left empty; the push id is taken from onRegisterStatus instead.
     */
    @Override
    @Deprecated
    public void onRegister(Context context, String pushId) {
    }

    /**
     * Deprecated callback left empty; unregistration results are ignored.
     */
    @Override
    @Deprecated
    public void onUnRegister(Context context, boolean success) {
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        // Arrival only logs. Opening a page happens solely on click.
        QLog.i("MzPushMessageReceiver", "onNotificationArrived title "
                + mzPushMessage.getTitle() + "content "
                + mzPushMessage.getContent() + " selfDefineContentString "
                + mzPushMessage.getSelfDefineContentString() + " notifyId "
                + mzPushMessage.getNotifyId());
    }

    @Override
    public void onNotifyMessageArrived(Context context, String messsage) {
        QLog.i("MzPushMessageReceiver", "onNotifyMessageArrived messsage " + messsage);
    }

    /**
     * 通知点击回调
     */
    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        QLog.i("MzPushMessageReceiver", "onNotificationClicked title "
                + mzPushMessage.getTitle() + "content "
                + mzPushMessage.getContent() + " selfDefineContentString "
                + mzPushMessage.getSelfDefineContentString() + " notifyId "
                + mzPushMessage.getNotifyId());

        PushLog.logInfo("Meizu received push message : " + "| title is " + mzPushMessage.getTitle() + "| content is "+mzPushMessage.getContent() + "| selfDefineContentString is "+mzPushMessage.getSelfDefineContentString());

        // The self-defined content carries the app's own message format. A null result or a
        // missing type means this receiver does not handle the message and returns early, as the
        // log line states.
        PushMessage pushMessage = PushMessage.buildFromString(mzPushMessage.getSelfDefineContentString());
        if(pushMessage==null || pushMessage.type==null){
            QLog.i("MzPushMessageReceiver", "收到来自信鸽的魅族厂商消息，此Receiver不做处理，交由信鸽逻辑处理！");
            return;
        }
        // "Meizu" is not numeric, so NotificationJumpHelper keeps it as the reported channel name;
        // source "2" is reported unchanged.
        NotificationJumpHelper jumpHelper = new NotificationJumpHelper(context,"Meizu","2");
        jumpHelper.handlePushMessage(pushMessage);
    }

}
