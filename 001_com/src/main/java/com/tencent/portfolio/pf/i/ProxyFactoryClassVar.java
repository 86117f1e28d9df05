package com.tencent.portfolio.pf.i;

import java.lang.reflect.Method;

/**
 * Cache of Factory methods filled by PluginFramework.initFactory; every field stays null until
 * init succeeds.
 */
class ProxyFactoryClassVar {
    static Method startActivity;                 // 代理方法 Factory.startActivity()
    static Method createActivityContext;         // 代理方法 Factory.createActivityContext()
    static Method activityBeforeOnCreate;        // 代理方法 Factory.activityBeforeOnCreate()
    static Method activityOnCreate;              // 代理方法 Factory.activityOnCreate()
    static Method activityOnDestroy;             // 代理方法 Factory.activityOnDestroy()
    static Method activityRestoreInstanceState;  // 代理方法 Factory.activityRestoreInstanceState()
}
