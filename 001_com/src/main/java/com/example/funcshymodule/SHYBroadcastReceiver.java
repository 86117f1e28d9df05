/*
 * Forwards local broadcasts to a SHYWebView as subscription events. registerForAction registers
 * this receiver with the app-wide LocalBroadcastManager for one action per call, and
 * unregisterFromLocalBroadcast removes it. Both do nothing while the application context is null.
 * onReceive accepts two payload forms. The first is a String "params" extra, sent with "event" and
 * "package" extras. The second is a HashMap "params" extra, which is turned into JSON and uses the
 * intent action as the event key.
 */
package com.example.funcshymodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.funcshymodule.utils.SHYLog;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.common.utils.DataConvertUtil;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;

import java.util.HashMap;

public class SHYBroadcastReceiver extends BroadcastReceiver {

    private final SHYWebView webView;

    public SHYBroadcastReceiver(SHYWebView mSHYWebView){
        this.webView = mSHYWebView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // An intent with no extras is ignored, so nothing reaches the web view.
        if (bundle == null) {
            return;
        }
        String param = "";
        String subscribeKey = "";
        String packageName = "";
        // The value is read as a plain Object so that its type decides which of the two payload
        // forms applies.
        Object params = bundle.get("params");
        if (params instanceof String) {
            param = (String) params;
            subscribeKey = bundle.getString("event");
            packageName = bundle.getString("package");
        } else if (params instanceof HashMap) {
            //原生消息
            subscribeKey = intent.getAction();
            // A HashMap message has no package extra, so packageName stays "".
            param = DataConvertUtil.parseHashMapToJsonString((HashMap) params);
        }
        // This is still called when params is neither a String nor a HashMap, and then all three
        // arguments are "".
        webView.notifySubscribeHandler(packageName, subscribeKey, param);
        SHYLog.log("SHYWebView", "SHY接受广播 " + subscribeKey + " moduleName: " + packageName + " param: " + param);
    }

    public void registerForAction(String act) {
        IntentFilter locIntentFilter = new IntentFilter(act);
        if (PConfigurationCore.sApplicationContext != null) {
            // Each call adds one more action filter for this same receiver.
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, locIntentFilter);
            SHYLog.log("SHYWebView", "SHY注册广播 " + act);
        }
    }

    public void unregisterFromLocalBroadcast() {
        if (PConfigurationCore.sApplicationContext != null) {
            // Unregistering goes through ReceiverMonitor, which is given the local manager and
            // this receiver.
            ReceiverMonitor.unregisterReceiver(LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext), this);
        }
    }
}
