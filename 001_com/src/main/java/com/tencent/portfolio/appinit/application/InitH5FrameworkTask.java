/*
 * Registers the share and transaction-code adapters with the H5 JS bridge. The static method lets
 * WebViewProcessStartUpHelper reuse the same registration without running this task.
 */
package com.tencent.portfolio.appinit.application;

import com.example.funch5module.adapter.H5JsbridgeConfigure;
import com.tencent.portfolio.jsBridgeH5Adapter.H5BrideShareAdapter;
import com.tencent.portfolio.jsBridgeH5Adapter.H5TransactionCodeAdapterImpl;
import com.tencent.portfolio.module.launchtask.task.Task;

/**
 * 初始化H5框架
 */

@SuppressWarnings("UnusedDeclaration")
public class InitH5FrameworkTask extends Task {

    /**
     * Adapters are registered by class, not by instance; each call passes the same two classes to
     * addComponent again.
     */
    public static void registerJsbridgeComponents() {
        H5JsbridgeConfigure.INSTANCE.addComponent(H5BrideShareAdapter.class);
        H5JsbridgeConfigure.INSTANCE.addComponent(H5TransactionCodeAdapterImpl.class);
    }

    @Override
    public void run() {
        registerJsbridgeComponents();
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public boolean needWait() {
        return true;
    }
}
