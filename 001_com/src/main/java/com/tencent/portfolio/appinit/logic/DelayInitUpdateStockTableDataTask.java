/*
 * Background launch task that asks SmartDBDataManager to refresh its stock table data, but only
 * when the SmartDB data file already exists on disk.
 */
package com.tencent.portfolio.appinit.logic;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.module.launchtask.task.Task;

public class DelayInitUpdateStockTableDataTask extends Task {
    /**
     * 如果存在智能Box数据文件，才去拉取更新
     */
    @Override
    public void run() {
        // When the file is absent, the task ends with no request and no log.
        if (TPFileSysUtil.isDirFileExist(SmartDBDataModel.shared().getSmartDBFilePath())) {
            QLog.dd("smartDB", "QQStockApplication--onCreate~~", true);
            SmartDBDataManager.shared().updateStockTableData();
        }
    }

    @Override
    public String taskTag() {
        return "启动smartBox升级更新的拉取任务";
    }

    @Override
    public boolean isEnabled() {
        // Returns true unconditionally, so no runtime condition disables this task.
        return true;
    }

    /**
     * False makes the launcher run this task off the main thread.
     */
    @Override
    public boolean runOnMainThread() {
        return false;
    }
}
