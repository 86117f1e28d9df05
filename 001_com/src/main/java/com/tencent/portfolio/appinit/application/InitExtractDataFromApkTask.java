/*
 * Main-thread launch task that extracts SmartDB data bundled in the APK, but only when
 * SmartDBDataModel reports that extraction is needed.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.module.launchtask.task.Task;

public class InitExtractDataFromApkTask extends Task {
    @Override
    public void run() {
        if (SmartDBDataModel.shared().isNeedExtractData()) {
            // The debug log is written only on the branch that extracts, just before the
            // extraction starts.
            QLog.dd("smartDB", "QQStockApplication-extarct", true);
            SmartDBDataModel.shared().extractDataFromApk();
        }
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public boolean needWait() {
        return true;
    }

    @Override
    public String taskTag() {
        return "首次安装解压smartBox的任务";
    }
}
