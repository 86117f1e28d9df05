/*
 * Receives the three message kinds the push SDK's PushService delivers, which are command, app and
 * pass-through messages. It only logs each message's content under one tag and does nothing else
 * with it.
 */
package com.tencent.portfolio.pushsdk.thirdPush;

import android.content.Context;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;
import com.tencent.foundation.utility.QLog;

public class OppoPushMessageService extends PushService {

    private static final String TAG = "pushmessageservice";

    /**
     * These overrides are callbacks from the SDK base class, so they run only when the SDK
     * delivers a message.
     */
    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        QLog.d(TAG, "the command message is " + commandMessage.getContent());
    }

    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        QLog.d(TAG, "the normal message is " + appMessage.getContent());
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        QLog.d(TAG, "the passthrough message is " + sptDataMessage.getContent());
    }
}
