/*
 * Handles broadcasts with the bossreport invoke action by reading two ints from the extras:
 * CBossReporter.reportActive2 gets the start type when NewsGoingActiveFromPush is 1,
 * CBossReporter.reserved(0) is called when it is 2, and any other value, a null intent or absent
 * extras leave everything untouched.
 */
package com.example.func_bossreportmodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.foundation.utility.QLog;

public class BossReportReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.getAction().equals("com.tencent.portfolio.bossreport.INVOKEACTION")) {
                Bundle bundlePush = intent.getExtras();
                if (bundlePush != null) {
                    int activeType = bundlePush.getInt("start_active_type");
                    // Bundle.getInt returns 0 for an absent key, so a push without this flag
                    // matches neither branch.
                    int newsGoingActive = bundlePush.getInt("NewsGoingActiveFromPush");
                    if (newsGoingActive == 1) {
                        QLog.e("activeReport", "onReceive() ==> CBossReporter.reportActive");
                        CBossReporter.reportActive2(activeType);
                    } else if (newsGoingActive == 2) {
                        QLog.d("activeReport", "onReceive() ==> CBossReporter.reportDeactive");
                        CBossReporter.reserved(0);
                    }
                }
            }
        }
    }

}
