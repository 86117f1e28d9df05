/*
 * Startup MainTask with a single action: it calls FullEditorManager's ensureCommentSystemPackage
 * each time the task runs.
 */
package com.tencent.portfolio.appinit.logic;

import com.example.funcshymodule.FullEditorManager;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.module.launchtask.task.MainTask;

public class DelayInitFullScreenEditorTask extends MainTask {

    @Override
    public void run() {

        QLog.dd("DispatcherLog", "延迟初始化任务DelayInitFullScreenEditorTask开始执行!");
        //检测全屏编辑器升级
        FullEditorManager.getInstance().ensureCommentSystemPackage();
    }
}
