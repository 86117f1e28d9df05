/*
 * Launch task that configures the SHY hybrid framework. It installs ActivityJump as the page jump
 * handler and sets SHYJSInterface as the default JS interface class. It then registers six JS
 * bridge adapter classes with JsbridgeConfigure, for font switching, payment, login, sharing,
 * stock and push.
 */
package com.tencent.portfolio.appinit.application;

import com.example.funcshymodule.SHYJSInterfaceWrapper;
import com.example.funcshymodule.bridge.JsbridgeConfigure;
import com.example.funcshymodule.utils.SHYJumpTemp;
import com.tencent.portfolio.hkpay.jsbridgeadapter.PayJSAdapter;
import com.tencent.portfolio.hybrid.SHYJSInterface;
import com.tencent.portfolio.module.launchtask.task.Task;
import com.tencent.portfolio.shyJsBridgeAdapter.ShyBridgeFontSwitchAdapter;
import com.tencent.portfolio.shyJsBridgeAdapter.ShyBridgeShareAdapter;
import com.tencent.portfolio.shyJsBridgeAdapter.ShyLoginJsbridgeAdapter;
import com.tencent.portfolio.shyJsBridgeAdapter.ShyPushAdapter;
import com.tencent.portfolio.shyJsBridgeAdapter.ShyStockJsbridgeAdapter;
import com.tencent.portfolio.webview.ActivityJump;

/**
 * @brief ShyFramework初始化
 */
public class InitShyFrameworkTask extends Task {

    @Override
    public void run() {
        // SHY 初始化
        // SHY页面跳转默认组件
        SHYJumpTemp.setJumpHandler(new ActivityJump());
        // SHY 默认组件配置
        SHYJSInterfaceWrapper.mShyJSInterfaceWrapper = SHYJSInterface.class;

        // 组件化加载
        JsbridgeConfigure.INSTANCE.addComponent(ShyBridgeFontSwitchAdapter.class);
        // Registration is by class object rather than by instance. Each addComponent call passes
        // one adapter class in the order written here, and running this task again would pass the
        // same classes a second time.
        JsbridgeConfigure.INSTANCE.addComponent(PayJSAdapter.class);
        JsbridgeConfigure.INSTANCE.addComponent(ShyLoginJsbridgeAdapter.class);
        JsbridgeConfigure.INSTANCE.addComponent(ShyBridgeShareAdapter.class);
        JsbridgeConfigure.INSTANCE.addComponent(ShyStockJsbridgeAdapter.class);
        JsbridgeConfigure.INSTANCE.addComponent(ShyPushAdapter.class);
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
