/*
 * Startup task that initializes the boss report component with the app's package name and then
 * initializes and refreshes the OmgID through CBossReporter; unlike the other tasks here, needWait
 * returns true.
 */
package com.tencent.portfolio.appinit.application;

import com.example.libinterfacemodule.MDMG;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.module.launchtask.task.Task;

public class InitBossReportTask extends Task {

    @Override
    public String taskTag() {
        return "BossReport初始化MTA";
    }

    @Override
    public void run() {
        MDMG.getBossReportComponent().init(getPackageNameForReport());
        CBossReporter.initAndRefreshOmgID();
    }

    private String getPackageNameForReport() {
        // mContext is not declared here, so it comes from Task and must be set before run is
        // called.
        return mContext.getPackageName();
    }

    @Override
    public boolean needWait() {
        return true;
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
