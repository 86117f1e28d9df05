/*
 * Plugin entry point that prepares shared state and then returns the plugin object. It stores the
 * application context and the plugin context with its class loader, initializes the foundation,
 * environment and module registry from them, and wraps the same class loader in a Plugin.
 */
package com.tencent.portfolio.pf.plugin;

import android.content.Context;
import android.os.IBinder;

import com.tencent.foundation.AppEnvironment;
import com.tencent.foundation.FoundationConfig;
import com.tencent.portfolio.core.module.ModuleRegistry;
import com.tencent.portfolio.financialcalendar.Plugin;
import com.tencent.portfolio.pf.context.ContextHolder;

/**
 * 插件入口类
 */
public class Entry
{

    /**
     * 创建插件对象
     *
     * @param pluginContext 插件上下文
     * @param classLoader   插件的类加载器
     * @return 返回插件实体
     */
    public static IBinder create(Context pluginContext, ClassLoader classLoader)
    {
        // Assigned first because the initialize and init calls below read
        // FoundationConfig.AppContext.
        FoundationConfig.AppContext = pluginContext.getApplicationContext();
        ContextHolder.init(pluginContext, classLoader);

        FoundationConfig.initialize(FoundationConfig.AppContext);
        AppEnvironment.init(FoundationConfig.AppContext);
        ModuleRegistry.getInstance().register(ContextHolder.getContext());
        return new Plugin(classLoader);
    }
}
