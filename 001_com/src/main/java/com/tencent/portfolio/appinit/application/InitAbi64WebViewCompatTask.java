/*
 * Launch task that runs Abi64WebViewCompat.init on the main thread and reports needWait as true to
 * the launch framework.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.portfolio.module.launchtask.task.Task;
import com.tencent.portfolio.utils.Abi64WebViewCompat;

/**
 * 初始化64位ABI下的WebView兼容处理
 */
@SuppressWarnings("UnusedDeclaration")
public class InitAbi64WebViewCompatTask extends Task {

    @Override
    public void run() {
        Abi64WebViewCompat.init();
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
