/*
 * Receives the activity broadcast that CBossReporter.reportActive2 sends from non-main processes
 * and replays it through the BossReportComponent obtained from MDMG. The extras carry an activity
 * type and a flag. Flag 1 forwards the type to setReportType, and flag 2 calls setLaunchMode(0).
 * Any other flag value, a missing bundle or a different action does nothing.
 */
package com.tencent.portfolio.bossreport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.libinterfacemodule.MDMG;
import com.tencent.foundation.utility.QLog;
import com.tencent.qmethod.pandoraex.monitor.AutoStartMonitor;

public class BossReportReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AutoStartMonitor.receiveOnReceive(this, context, intent);
        if (intent == null)
            return;

        if (intent.getAction().equals("com.tencent.portfolio.bossreport.INVOKEACTION")) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }

            // getInt returns 0 for a missing key, so an intent without the flag falls through both
            // branches.
            int activeType = bundle.getInt("start_active_type");
            int activeFromPush = bundle.getInt("NewsGoingActiveFromPush");
            if (activeFromPush == 1) {
                QLog.e("activeReport", "onReceive() ==> MDMG.getBossReportComponent().reportActive");
                MDMG.getBossReportComponent().setReportType(activeType);
            } else if (activeFromPush == 2) {
                QLog.d("activeReport", "onReceive() ==> MDMG.getBossReportComponent().reportDeactive");
                MDMG.getBossReportComponent().setLaunchMode(0);
            }
        }
    }
}
