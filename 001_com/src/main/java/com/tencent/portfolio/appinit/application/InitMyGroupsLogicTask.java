/*
 * Launch task that loads user data through MyGroupsLogic and then initialises the group minute
 * settings manager; it returns true for onlyInMainProcess and needWait.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.minute.GroupMinuteSettingManager;
import com.tencent.portfolio.module.launchtask.task.Task;

/**
 * @brief  自选Logic 初始化
 */
public class InitMyGroupsLogicTask extends Task {

    @Override
    public void run() {
        MyGroupsLogic.INSTANCE.initUserData();
        GroupMinuteSettingManager.INSTANCE.init();
    }

    @Override
    public boolean onlyInMainProcess() {
        return true;
    }

    @Override
    public boolean needWait() {
        return true;
    }
}
