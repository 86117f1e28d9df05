/*
 * Launch task that reloads HK pay user rights, initialises the Level2 expiry notice and sets up
 * the pay environment, in that order. It names InitPortfolioLoginTask as its dependency and
 * DispatcherExecutor's executor as its runOn executor.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.portfolio.hkpay.MidasPayCenter;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.module.launchtask.task.Task;
import com.tencent.portfolio.module.launchtask.utils.DispatcherExecutor;
import com.tencent.portfolio.operation.level2.Level2ExpiredNotice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * @brief Midas支付SDK初始化
 */
public class InitMidasPaySdkTask extends Task {

    @Override
    public void run() {
        HKPayManager.getInstance().reloadUserRights();
        Level2ExpiredNotice.INSTANCE.init();
        MidasPayCenter.getInstance().initMidasEnv(1001);
    }

    @Override
    public boolean onlyInMainProcess() {
        // Returns false, while every other task in this package that overrides this method returns
        // true.
        return false;
    }

    @Override
    public boolean needWait() {
        return true;
    }

    @Override
    public List<Class<? extends Task>> dependsOn() {
        // A fresh one-element list is built on every call.
        List<Class<? extends Task>> list = new ArrayList<>();
        list.add(InitPortfolioLoginTask.class);
        return list;
    }

    @Override
    public ExecutorService runOn() {
        return DispatcherExecutor.getExecutor();
    }
}
