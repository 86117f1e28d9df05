/*
 * Fetches the global notification for the groups page and decides whether it should be shown.
 * requestNotification issues the request with this singleton as the callback.
 * onNotificationReceived compares the result with the id stored when the user last closed a
 * message, then calls onShow or onHide on INotifyShowListener. saveCloseState stores the shown
 * message's id in preferences, so the same message stays hidden on later fetches.
 */
package com.tencent.portfolio.groups;

import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.request.DataRequestCallCenter;
import com.tencent.portfolio.groups.request.callback.IReqGetNotificationCallBack;
import com.tencent.portfolio.utils.TPPreferenceUtil;

class MyGroupGlobalNotifyManager implements IReqGetNotificationCallBack {

    private INotifyShowListener showListener;
    //请求ID
    private int requestId = -1;
    //最新的消息提示
    private GlobalNotificationData.GlobalNotification latestNotification;
    private MyGroupGlobalNotifyManager() {

    }

    //单例，避免数据混乱
    private static class SingleInstance{
        /**
         * Holder class: the instance is created on the first getInstance call, and class
         * initialization ensures only one instance is ever built.
         */
        private static MyGroupGlobalNotifyManager instance = new MyGroupGlobalNotifyManager();
    }


    //获取单例
    static MyGroupGlobalNotifyManager getInstance() {
        return SingleInstance.instance;
    }


    void requestNotification() {
        // Cancels the request started by the previous call (passing -1 on the first call) before
        // starting a new one.
        DataRequestCallCenter.Shared.cancelStockDataRequest(requestId);
        requestId = DataRequestCallCenter.Shared.getGroupGlobalNotification(this);
    }



    @Override
    public void onNotificationReceived(GlobalNotificationData globalNotificationData) {
        QLog.de("GlobalNotificationManager", "onReqGetNotificationComplete: " + globalNotificationData);
        if (globalNotificationData != null) {
            if (globalNotificationData.code == 0) {
                //接口调用成功
                GlobalNotificationData.GlobalNotification notification = globalNotificationData.data;
                if (TextUtils.isEmpty(notification.messageId) && TextUtils.isEmpty(notification.messageContent)) {
                    //说明不需要展示消息提醒，直接影藏view
                    notifyHidden();
                }
                if (!TextUtils.isEmpty(notification.messageId) && !TextUtils.isEmpty(notification.messageContent)) {
                    //不为空的话，就要判断本地是否已经关闭过了
                    if (isNewNotification(notification)) {
                        //当前是一个新的消息提醒，需要显示
                        latestNotification = notification;
                        String text = notification.messageContent;
                        if (showListener != null) {
                            showListener.onShow(text);
                        }
                    } else {
                        //该消息已经关闭过，直接影藏view就可以了
                        notifyHidden();
                    }
                }
            }
        }
    }

    @Override
    public void onNotificationError(int connectError, int dataError) {
        QLog.de("GlobalNotificationManager", "onReqGetNotificationFailed: connectionError" + connectError);
        QLog.de("GlobalNotificationManager", "onReqGetNotificationFailed: dataError" + dataError);
    }

    private void notifyHidden() {
        if (showListener != null) {
            showListener.onHide();
        }
    }

    void setShowListener(INotifyShowListener showListener) {
        this.showListener = showListener;
    }


    //主动关闭消息通知
    void saveCloseState() {

        if (latestNotification != null && !TextUtils.isEmpty(latestNotification.messageId)) {
            String messageId = latestNotification.messageId;
            TPPreferenceUtil.commitString("latest_close_notify_id", messageId);
            QLog.dd("GlobalNotificationManager", "用户主动关闭消息提醒:" + messageId);
        }
    }

    /**
     * Example: with "A" stored, an incoming id "A" returns false and "B" returns true. With
     * nothing stored, the sentinel default comes back and any id counts as new.
     */
    private boolean isNewNotification(GlobalNotificationData.GlobalNotification notification) {
        boolean isNew;
        String latestId = TPPreferenceUtil.getString("latest_close_notify_id",
                "no_latest_close_notify_id");
        if ("no_latest_close_notify_id".equals(latestId)) {
            isNew = true;
            QLog.dd("GlobalNotificationManager", "之前从未关闭过消息通知");
        } else if (notification.messageId.equals(latestId)) {
            QLog.dd("GlobalNotificationManager", "该消息用户已经读取过，并且主动关闭了，无需再次显示");
            isNew = false;
        } else {
            isNew = true;
            QLog.dd("GlobalNotificationManager", "当前消息用户未读取过或者未关闭过，需要显示");
        }

        return isNew;
    }



    interface INotifyShowListener {
        //消息提醒需要显示
        void onShow(String notifyContent);
        //消息提醒需要被影藏
        void onHide();
    }

}
