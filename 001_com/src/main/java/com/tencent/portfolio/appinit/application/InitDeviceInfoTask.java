/*
 * Launch task that calls DeviceInfo.init() when run; isEnabled always returns true, and needWait
 * returns true.
 */
package com.tencent.portfolio.appinit.application;

import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.portfolio.module.launchtask.task.MainTask;

// 设备信息初始化
public class InitDeviceInfoTask extends MainTask {

    @Override
    public String taskTag() {
        return "DeviceInfo设备信息初始化";
    }

    @Override
    public void run() {
        DeviceInfo.init();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
    @Override
    public boolean needWait() {
        return true;
    }
}
