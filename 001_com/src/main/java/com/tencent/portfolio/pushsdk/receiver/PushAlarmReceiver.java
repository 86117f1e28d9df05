/*
 * Starts RemotePushService on every broadcast it receives, whatever its action or extras; a
 * refused start is logged and skipped.
 */
package com.tencent.portfolio.pushsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.pushsdk.service.RemotePushService;

public class PushAlarmReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        // No extras are passed; the service gets a bare explicit intent.
        Intent in = new Intent(context, RemotePushService.class);
        try{    
            context.startService(in);
        }
        catch (IllegalStateException ex){
            QLog.e("PushAlarmReceiver", "onReceive: startService cause exception!!!");
        }
    }

}
