/*
 * Receives the boss-invoker broadcast and routes it to CBossReporter. Command 1 calls reportActive
 * with the bundled active type, and command 2 calls reportDeactive(0). Any other command, another
 * action or an intent without extras is ignored. CBossReporter.reportActive sends this broadcast
 * from other processes so the main process keeps the activation state.
 */
package com.tencent.portfolio.common.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.foundation.utility.QLog;

public class BossReportReceiver extends BroadcastReceiver {

    /**
     * Must match the action CBossReporter.reportActive sends, and that send also requires the
     * com.tencent.portfolio.permission.BROADCAST_RECEIVER permission.
     */
    public static final String ACTION_BROADCAST_BOSS_INVOKER = "com.tencent.portfolio.bossreport.INVOKEACTION";

    //方法调用名称
    public static final String BUNDLE_PARAMS_CMD = "NewsGoingActiveFromPush";

    //启动的方式，普通启动或push启动
    public static final String BUNDLE_PARAMS_ACTIVE_TYPE = "start_active_type";

    //命令编号 - 唤起
    public static final int CMD_GOING_ACTIVE = 1;

    //命令编号 - 休眠
    public static final int CMD_GOING_DEACTIVE = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction().equals(BossReportReceiver.ACTION_BROADCAST_BOSS_INVOKER)){
            Bundle bundle = intent.getExtras();
            if (bundle != null){
                // Bundle.getInt returns 0 for a missing key. A missing command matches neither
                // branch, and a missing type passes 0, which reportActive counts but never records
                // as the active type.
                int activeType = bundle.getInt(BUNDLE_PARAMS_ACTIVE_TYPE);
                int cmd = bundle.getInt(BUNDLE_PARAMS_CMD);
                if (cmd == CMD_GOING_ACTIVE){
                    //唤起
                    QLog.e("activeReport","onReceive() ==> CBossReporter.reportActive");
                    CBossReporter.reportActive(activeType);
                }else if(cmd == CMD_GOING_DEACTIVE){
                    //休眠
                    QLog.d("activeReport","onReceive() ==> CBossReporter.reportDeactive");
                    CBossReporter.reportDeactive(0);
                }
            }
        }
    }
}
